// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
