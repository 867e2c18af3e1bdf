// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {

    static final String TAG = "TTAdSdk";

    /** Null until init; a load before it ends in onError. */
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        // Only keeps the config, whereas the real init also starts the SDK's own setup.
        config = adConfig;
        Log.i(TAG, "init " + adConfig);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Answers never come inside the call that asked. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
