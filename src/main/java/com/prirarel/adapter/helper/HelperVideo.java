/*
 * Loads and shows either a rewarded video or a full-screen video ad, chosen by the video style in
 * adParam, and reports each stage to an IHbAdListener. A reflection check of whether the
 * listener's own class declares onAdReward splits two modes. Listeners that declare it use a
 * separate load and then show. For other listeners, show starts a load that plays the ad as soon
 * as it arrives. Loaded ads and their ready flags are static and shared by all instances, while
 * the mode and listener are per instance. SDK callbacks report to whichever listener the instance
 * holds when they fire.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import dsdx.mei.AdConfig;
import dsdx.mei.SdkInitializer;

import org.json.JSONObject;

public class HelperVideo implements IHbAd {

    /**
     * Most recently loaded reward ad. It is static, so one instance can show an ad that another
     * instance loaded.
     */
    private static TTRewardVideoAd rewardVideoAd;
    /**
     * Most recently loaded full-screen ad, shared across instances the same way.
     */
    private static TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Set true by the matching cache callback and cleared by show, a load error or a new load.
     * Each cached ad can therefore be shown once through show.
     */
    private static boolean rewardVideoReady;
    private static boolean fullScreenVideoReady;
    /**
     * Per instance, unlike the ads. An instance that has never loaded or shown reports the
     * readiness of the full-screen ad.
     */
    private boolean rewardMode;

    /**
     * Replaced by every load and show, and read when a callback fires rather than captured. A
     * later call on the same instance therefore redirects the events of an earlier ad.
     */
    private IHbAdListener listener;

    @Override
    public void show(final Activity activity, ViewGroup adContainer, String codeId, JSONObject adParam, IHbAdListener listener) {
        SdkInitializer.init(activity);
        // A listener without its own onAdReward gets load instead, which plays the ad once it
        // arrives. In that case show never checks readiness.
        if (!isHasRewardMethod(listener)) {
            load(activity, adContainer, codeId, adParam, listener);
        } else {
            this.listener = listener;
            // optString gives an empty string rather than null for a missing key, so a missing
            // style selects full-screen. adParam itself must not be null.
            String style = adParam.optString(AdConfig.KEY_VIDEO_STYLE);
            rewardMode = style != null && AdConfig.STYLE_REWARD_VIDEO.equals(style);
            // Each kind has the same three outcomes. A loaded and cached ad plays and its flag is
            // cleared. A loaded but uncached ad fails with a message. Nothing loaded fails with
            // code 110.
            if (rewardMode) {
                if (rewardVideoAd != null) {
                    if (rewardVideoReady) {
                        rewardVideoAd.showRewardVideoAd(activity);
                        rewardVideoReady = false;
                    } else {
                        if (listener != null) {
                            listener.onAdFailed(new HbAdError("The reward video is not ready."));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError(110, "The reward video has not been loaded."));
                    }
                }
            } else {
                if (fullScreenVideoAd != null) {
                    if (fullScreenVideoReady) {
                        fullScreenVideoAd.showFullScreenVideoAd(activity);
                        fullScreenVideoReady = false;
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
        }
    }

    @Override
    public void load(final Activity activity, ViewGroup adContainer, String codeId, JSONObject adParam, final IHbAdListener listener) {
        // The listener is stored before loading so every callback below, including the
        // play-on-arrival path, reports to it. The mode is recomputed here the same way as in
        // show.
        this.listener = listener;
        String style = adParam.optString(AdConfig.KEY_VIDEO_STYLE);
        rewardMode = style != null && AdConfig.STYLE_REWARD_VIDEO.equals(style);

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
        // 2 = landscape, 1 = portrait
        int orientation = AdConfig.isLandscape(activity) ? 2 : 1;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation);
        // Only the reward slot gets an empty user id; the full-screen slot gets none.
        if (rewardMode) {
            builder.setUserID("");
        }
        AdSlot adSlot = builder.build();

        // Callbacks report to the listener currently held by this instance
        if (rewardMode) {
            adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    String errormsg = "reward video error. fail code: " + code + "msg: " + message;
                    Ut.logI(errormsg);
                    rewardVideoReady = false;
                    if (HelperVideo.this.listener != null) {
                        HelperVideo.this.listener.onAdFailed(new HbAdError(110, errormsg));
                    }
                }

                @Override
                public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                    // A null ad reports failure but leaves the ready flag and any earlier ad
                    // unchanged.
                    if (ttRewardVideoAd == null) {
                        Ut.logI("reward video ad obj is null");
                        if (HelperVideo.this.listener != null) {
                            HelperVideo.this.listener.onAdFailed(new HbAdError(110, "ttRewardVideoAd is null"));
                        }
                    } else {
                        // Replaces the shared reward ad and holds readiness false until
                        // onRewardVideoCached marks it.
                        rewardVideoAd = ttRewardVideoAd;
                        rewardVideoReady = false;
                        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // The reward is earned only by a verified video that was not skipped.
                            private boolean rewardVerified;
                            // Both flags start fresh for each loaded ad, because each load
                            // attaches a new interaction listener.
                            private boolean skipped;

                            @Override
                            public void onAdShow() {
                                // Listeners without their own onAdReward get no onAdShow here;
                                // they get it on close instead.
                                if (HelperVideo.this.listener != null && isHasRewardMethod(HelperVideo.this.listener)) {
                                    HelperVideo.this.listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if (HelperVideo.this.listener != null) {
                                    HelperVideo.this.listener.onAdClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (HelperVideo.this.listener != null) {
                                    HelperVideo.this.listener.onAdDismissed();
                                }
                                // After dismissal, a listener that declares onAdReward gets the
                                // reward only if it was verified and not skipped. Any other
                                // listener gets onAdShow at close whatever happened. For example,
                                // a verified but skipped video gives the first kind onAdDismissed
                                // alone, and the second kind onAdDismissed then onAdShow.
                                if (HelperVideo.this.listener != null) {
                                    if (isHasRewardMethod(HelperVideo.this.listener)) {
                                        if (rewardVerified && !skipped) {
                                            HelperVideo.this.listener.onAdReward();
                                        }
                                    } else {
                                        HelperVideo.this.listener.onAdShow();
                                    }
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                Ut.logI("reward video ad onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                if (HelperVideo.this.listener != null) {
                                    HelperVideo.this.listener.onAdFailed(new HbAdError(110, "onVideoError"));
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                                       String rewardName) {
                                Ut.logI("onRewardVerify: " + rewardVerify + "rewardAmount: " + rewardAmount + "rewardName: " + rewardName);
                                rewardVerified = rewardVerify;
                            }

                            @Override
                            public void onSkippedVideo() {
                                skipped = true;
                            }
                        });

                        // In the load-and-play mode the ad is shown as soon as it arrives, ahead
                        // of onRewardVideoCached, so it skips the readiness check in show.
                        if (!isHasRewardMethod(HelperVideo.this.listener)){
                            ttRewardVideoAd.showRewardVideoAd(activity);
                        }
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    Ut.logI("reward video ad onRewardVideoCached");
                    // onAdReady is sent in both modes, including when the ad was already played on
                    // arrival.
                    rewardVideoReady = true;
                    if (HelperVideo.this.listener != null) {
                        HelperVideo.this.listener.onAdReady();
                    }
                }
            });
        } else {
            //加载全屏视频广告
            adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    String errormsg = "full video error. fail code: " + code + "msg: " + message;
                    Ut.logI(errormsg);
                    fullScreenVideoReady = false;
                    if (HelperVideo.this.listener != null) {
                        HelperVideo.this.listener.onAdFailed(new HbAdError(110, errormsg));
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    if (ttFullScreenVideoAd == null) {
                        Ut.logI("full video ad obj is null");
                        if (HelperVideo.this.listener != null) {
                            HelperVideo.this.listener.onAdFailed(new HbAdError(110, "ttFullScreenVideoAd is null"));
                        }
                    } else {
                        // Replaces the shared full-screen ad; readiness waits for
                        // onFullScreenVideoCached.
                        fullScreenVideoAd = ttFullScreenVideoAd;
                        fullScreenVideoReady = false;
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            // Only listeners that declare onAdReward get onAdShow when the ad
                            // appears; others get it when the video completes.
                            @Override
                            public void onAdShow() {
                                if (HelperVideo.this.listener != null) {
                                    if (isHasRewardMethod(HelperVideo.this.listener)) {
                                        HelperVideo.this.listener.onAdShow();
                                    }
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if (HelperVideo.this.listener != null) {
                                    HelperVideo.this.listener.onAdClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (HelperVideo.this.listener != null) {
                                    HelperVideo.this.listener.onAdDismissed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                // For a full-screen video, completion counts as the reward. A
                                // listener that declares onAdReward gets onAdReward, and any other
                                // gets onAdShow. onSkippedVideo only logs, so a skip sets no flag
                                // here.
                                Ut.logI("full video ad onVideoComplete");
                                if (HelperVideo.this.listener != null) {
                                    if (isHasRewardMethod(HelperVideo.this.listener)) {
                                        HelperVideo.this.listener.onAdReward();
                                    } else {
                                        HelperVideo.this.listener.onAdShow();
                                    }
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                Ut.logI("full video ad onSkippedVideo");
                            }
                        });

                        // Same play-on-arrival behaviour as the reward path, for listeners without
                        // their own onAdReward.
                        if (!isHasRewardMethod(HelperVideo.this.listener)){
                            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                        }
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                    Ut.logI("full video ad onFullScreenVideoCached");
                    fullScreenVideoReady = true;
                    if (HelperVideo.this.listener != null) {
                        HelperVideo.this.listener.onAdReady();
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Goes by the mode from this instance's last load or show, so the answer depends on which
        // style was used last.
        if (rewardMode) {
            return rewardVideoAd != null && rewardVideoReady;
        } else {
            return fullScreenVideoAd != null && fullScreenVideoReady;
        }
    }

    /**
     * The visibility and lifecycle hooks do nothing for these ads.
     */
    @Override
    public void setVisibility(boolean isVisibility) {

    }

    /**
     * getDeclaredMethod looks only at the listener's own class, not at superclasses or interfaces,
     * and only for a no-argument onAdReward. A listener that inherits onAdReward from a base class
     * therefore counts as lacking it. A null listener throws NullPointerException, which is caught
     * and gives false.
     */
    public boolean isHasRewardMethod(IHbAdListener listener) {
        try {
            listener.getClass().getDeclaredMethod("onAdReward");
            return true;
        } catch (Exception ex) {
            return false;
        }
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

    @Override
    public void onDestory(Activity activity) {

    }
}
