// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
