// Stand-in for the game engine's Java side (not rebuilt here): an Activity with the one member
// that the project calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * The engine runs the task on its GL thread; this stand-in has none and runs it on the main
     * thread.
     */
    public void runOnGLThread(Runnable task) {
        // Called on the main thread, this runs the task at once, whereas the engine queues it.
        runOnUiThread(task);
    }
}
