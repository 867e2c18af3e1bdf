/*
 * Loads and later shows a full-screen video ad through the TTAdSdk in two steps: load requests the
 * ad and show plays it. The ad and its ready flag are static, so all instances share one ad and
 * the latest load replaces it. load stores the ad on arrival but keeps ready false until the video
 * is cached, then reports onAdReady. show plays only when both hold and clears ready, so each
 * loaded video plays once; otherwise it reports a failure. Completing the video is reported to the
 * listener as a reward.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import dsdx.mei.AdConfig;
import dsdx.mei.SdkInitializer;

import org.json.JSONObject;

public class HelperFullVideo implements IHbAd {

    /**
     * Shared by all instances and set on each successful load; it is not cleared after a show, so
     * show can tell "never loaded" (code 110) apart from "loaded but not ready".
     */
    private static TTFullScreenVideoAd fullVideoAd;

    /**
     * Set only once the video is cached; cleared after a show, when a new ad loads and on any load
     * failure.
     */
    private static boolean ready = false;

    @Override
    public void setVisibility(boolean visible) {

    }

    @Override
    public void show(Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, IHbAdListener listener) {

        SdkInitializer.init(activity);

        if (fullVideoAd != null) {
            if (ready) {
                fullVideoAd.showFullScreenVideoAd(activity);
                // Cleared right after playing, so a second show reports "not ready" until a new
                // load caches another video.
                ready = false;
            } else {
                if (listener != null) {
                    listener.onAdFailed(new HbAdError("The full video is not ready."));
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(110, "The full video has not been loaded."));
            }
        }
    }

    @Override
    public boolean isReady() {
        // The same two conditions show checks before playing.
        return fullVideoAd != null && ready;
    }

    @Override
    public void load(final Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, final IHbAdListener listener) {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);

        // 1: portrait, 2: landscape
        int orientation = 1;

        // The requested orientation follows the activity, so the video matches the current screen.
        if (AdConfig.isLandscape(activity)) {
            orientation = 2;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {

                // The SDK's code goes only into the message text; the reported error always uses
                // code 110.
                String failMsg = "full video error. fail code: " + code + "msg: " + msg;

                Ut.logI(failMsg);

                ready = false;

                if (listener != null) {
                    listener.onAdFailed(new HbAdError(110, failMsg));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    Ut.logI("full video ad obj is null");
                    ready = false;

                    if (listener != null) {
                        listener.onAdFailed(new HbAdError(110, "ttFullScreenVideoAd is null"));
                    }
                } else {
                    fullVideoAd = ad;
                    // Reset for the new ad even if an earlier ad was ready, so nothing is reported
                    // ready until this ad's video is cached.
                    ready = false;
                    fullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Ut.logI("full video ad onVideoComplete");

                            // 视频播放完成回调
                            if (listener != null) {
                                // Only a completed video gives a reward; a skipped video is just
                                // logged.
                                listener.onAdReward();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Ut.logI("full video ad onSkippedVideo");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Ut.logI("full video ad onFullScreenVideoCached");

                // The only place ready becomes true, so onAdReady is reported only after caching
                // and never on the load callback alone.
                ready = true;

                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    @Override
    public void onDestory(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
