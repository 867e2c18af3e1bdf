/*
 * Each override calls the superclass first and then the matching XDSDK method, so XDSDK acts only
 * after the engine's activity has done that step.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it sets XDSDK going and hands it the activity's lifecycle and results.
 */
public class AppActivity extends Cocos2dxActivity {

    private XDSDK xdsdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; the tests expect this start to init the ad SDK and load
        // the first reward video.
        xdsdk = new XDSDK();
        xdsdk.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        xdsdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        xdsdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        xdsdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tests expect this to exit the SDK entry, after which clicks on the old banner are no
        // longer reported.
        xdsdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        xdsdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the ad permission request's result is logged as granted and denied.
        xdsdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
