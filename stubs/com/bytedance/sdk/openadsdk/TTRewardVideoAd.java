// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    /** What the user does with each video shown: when set, skips it; else watches it through. */
    public static boolean userSkips;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the video through and grants the slot's reward: shown, completed, verified, closed; or,
     * when the user skips, shown, skipped, closed.
     */
    public void showRewardVideoAd(Activity activity) {
        // Ignores the activity and opens no screen, unlike the real SDK, which plays the video in
        // its own activity.
        TTAdSdk.later(() -> {
            if (listener != null) {
                listener.onAdShow();
                if (userSkips) {
                    listener.onSkippedVideo();
                } else {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                }
                listener.onAdClose();
            }
        });
    }
}
