/*
 * Receives an ad's events from an adapter; HbAd.showAd forwards all six through its own listener
 * when it must load first.
 */
package com.prirarel.ad;

public interface IHbAdListener {

    void onAdShow();

    void onAdFailed(HbAdError ec);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    /**
     * Empty by default, so a listener may leave it out; HelperVideo then treats the listener as
     * one that wants the ad shown as soon as it loads.
     */
    default void onAdReward() {
    }
}
