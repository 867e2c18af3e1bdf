// Stand-in for the game engine's Java side (not rebuilt here): the engine would run the script in
// the game's JS; this stand-in logs it under its own tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
