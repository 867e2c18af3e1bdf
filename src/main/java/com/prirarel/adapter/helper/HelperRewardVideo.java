/*
 * Loads and shows rewarded video ads through the ad SDK and reports each stage to an
 * IHbAdListener. load builds an ad slot and requests a reward video. The load callback stores the
 * ad and attaches an interaction listener, and the cache callback marks it ready. show plays the
 * stored ad only when it is both loaded and cached, then clears the ready flag, so each ready mark
 * allows one show. loadAndShow sets a flag and stores game parameters, so load adds reward details
 * to the slot and the cache callback calls show at once. All state is static, so every instance
 * shares one pending ad.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.IHbAdSync;
import com.prirarel.common.game.GameParam;

import dsdx.mei.AdConfig;
import dsdx.mei.SdkInitializer;

import java.util.Map;

import org.json.JSONObject;

public class HelperRewardVideo implements IHbAd, IHbAdSync {

    /**
     * Holds the last ad delivered by a successful load. Each later load replaces it, and nothing
     * clears it after showing.
     */
    private static TTRewardVideoAd rewardVideoAd;
    /**
     * True only from the cache callback until the next show or load failure. A new ad from
     * onRewardVideoAdLoad resets it to false until its video is cached.
     */
    private static boolean rewardReady;

    /**
     * Set by loadAndShow and kept across later calls. load reads it only while loadAndShow is set.
     */
    private static Map<String, String> gameParams;
    /**
     * Set by loadAndShow so the cache callback shows the ad on its own. show and both load-failure
     * paths clear it.
     */
    private static boolean loadAndShow;

    @Override
    public void show(final Activity activity, ViewGroup adContainer, String codeId, JSONObject adParam, final IHbAdListener listener) {
        // Clearing the flag first means the automatic show from onRewardVideoCached runs once. The
        // cache callback of a later plain load will then not show the ad on its own.
        if (loadAndShow) {
            loadAndShow = false;
        }
        SdkInitializer.init(activity);
        // There are three outcomes. A loaded and cached ad is played. A loaded but uncached ad
        // fails with a message only. No ad at all fails with code 110.
        if (rewardVideoAd != null) {
            if (rewardReady) {
                rewardVideoAd.showRewardVideoAd(activity);
                // Clearing readiness after playing means a second show without a new cached load
                // reports not ready rather than replaying.
                rewardReady = false;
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
    }

    @Override
    public void load(final Activity activity, ViewGroup adContainer, String codeId, final JSONObject adParam, final IHbAdListener listener) {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
        // 2 = landscape, 1 = portrait
        int orientation = AdConfig.isLandscape(activity) ? 2 : 1;
        // Requests a 1080 by 1920 image size with deep links allowed, in the activity's current
        // orientation.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation);
        Ut.logD("isLoadAndShow:" + loadAndShow + " - gameParams:" + gameParams);
        // Reward name, amount, user id and extra data are attached only when the call came through
        // loadAndShow with parameters. Otherwise the user id is set to an empty string.
        if (loadAndShow && gameParams != null) {
            builder.setRewardName(gameParams.get(GameParam.REWARD_NAME.getValue())); //奖励的名称
            // A missing or non-numeric amount makes Integer.valueOf throw. The exception is
            // printed and the slot is built without an amount, so the load still goes ahead.
            try {
                builder.setRewardAmount(Integer.valueOf(gameParams.get(GameParam.REWARD_AMOUNT.getValue()))); //奖励的数量
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            builder.setUserID(gameParams.get(GameParam.USER_ID.getValue())); //用户id
            builder.setMediaExtra(gameParams.get(GameParam.EXTRA.getValue())); //附加参数
        } else {
            builder.setUserID("");
        }

        adNativeLoader.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errormsg = "reward video error. fail code: " + code + "msg: " + message;
                Ut.logI(errormsg);
                rewardReady = false;
                // Clearing loadAndShow here stops the flag from showing the result of a later
                // plain load on its own.
                loadAndShow = false;
                if (listener != null) {
                    listener.onAdFailed(new HbAdError(110, errormsg));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A null ad is handled like a load error: both flags are cleared and a failure is
                // reported.
                if (ttRewardVideoAd == null) {
                    Ut.logI("reward video ad obj is null");
                    rewardReady = false;
                    loadAndShow = false;
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError(110, "ttRewardVideoAd is null"));
                    }
                } else {
                    // The new ad replaces any earlier one, and readiness stays false until
                    // onRewardVideoCached reports its video is cached.
                    rewardVideoAd = ttRewardVideoAd;
                    rewardReady = false;
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        // The reward is earned only by a verified video that was not skipped.
                        private boolean rewardVerified;
                        // Both flags belong to this listener object, so each loaded ad starts with
                        // no verification and no skip.
                        private boolean skipped;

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
                            // onAdDismissed always comes first. onAdReward follows only if
                            // onRewardVerify reported true and onSkippedVideo never ran. For
                            // example, a verified but skipped video gives onAdDismissed alone.
                            if (listener != null && rewardVerified && !skipped) {
                                listener.onAdReward();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Ut.logI("reward video ad onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            if (listener != null) {
                                listener.onAdFailed(new HbAdError(110, "onVideoError"));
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
                }
            }

            @Override
            public void onRewardVideoCached() {
                Ut.logI("reward video ad onRewardVideoCached");
                // Marks the ad showable and tells the listener. When loadAndShow is set, show then
                // plays the ad using the arguments captured from this load.
                rewardReady = true;
                if (listener != null) {
                    listener.onAdReady();
                }
                if (loadAndShow) {
                    show(activity, adContainer, codeId, adParam, listener);
                }
            }
        });
    }

    @Override
    public void loadAndShow(final Activity activity, ViewGroup adContainer, String codeId, final JSONObject adParam, final IHbAdListener listener, Map<String, String> gameParams) {
        Ut.logD("loadAndShow....");
        // The flag must be set before load so that load attaches the reward parameters to the
        // slot.
        loadAndShow = true;
        HelperRewardVideo.gameParams = gameParams;
        load(activity, adContainer, codeId, adParam, listener);
    }

    @Override
    public boolean isReady() {
        // These are the same two checks show makes, so true here means show will play the ad.
        return rewardVideoAd != null && rewardReady;
    }

    /**
     * The visibility and lifecycle hooks do nothing for this ad type.
     */
    @Override
    public void setVisibility(boolean isVisibility) {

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
