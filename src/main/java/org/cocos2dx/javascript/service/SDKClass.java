/*
 * Defines the hooks an activity calls on a bridge: init once at start, then one call per lifecycle
 * step, activity result and permission result, with the arguments the activity received.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

/**
 * The base of the game's SDK bridges: the activity hands each of them its start, lifecycle and
 * results. Every hook does nothing unless a bridge overrides it.
 */
public abstract class SDKClass {

    public void init(Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
