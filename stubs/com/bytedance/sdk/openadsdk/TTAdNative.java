// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load("banner express ad", slot, listener::onError,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load("full screen video", slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            TTAdSdk.later(listener::onFullScreenVideoCached);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load("reward video", slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            TTAdSdk.later(listener::onRewardVideoCached);
        });
    }

    /**
     * This stub answers with an ad made on the spot. The real SDK requests the ad over the network
     * instead.
     */
    private void load(String kind, AdSlot slot, ErrorListener error, Runnable loaded) {
        Log.i(TTAdSdk.TAG, "load " + kind + ": " + slot);
        boolean initialised = TTAdSdk.config != null;
        TTAdSdk.later(() -> {
            if (!initialised) {
                error.onError(1, "the sdk is not initialised");
            } else if (slot.codeId == null || slot.codeId.isEmpty()) {
                error.onError(2, "the code id is empty");
            } else {
                loaded.run();
            }
        });
    }
}
