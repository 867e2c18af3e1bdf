/*
 * Starts the real AppActivity with Robolectric, so XDSDK runs from onCreate, then calls XDSDK's
 * static methods as the game's JS would. Checks read three logs: the JS lines, the HbAd tag and
 * the SDK's tag. Each test begins with FreshProcess.reset(), a fully set-up activity and idle(),
 * so the first reward video has already loaded.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prirarel.Ut;
import com.prirarel.adapter.helper.HelperBanner;

import dsdx.mei.AdConfig;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.cocos2dx.javascript.FreshProcess.count;
import static org.cocos2dx.javascript.FreshProcess.idle;
import static org.cocos2dx.javascript.FreshProcess.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's calls into XDSDK, made as its JS makes them, on the app started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The JS lines are counted under the bridge's own tag.
     */
    private static final String JS = Cocos2dxJavascriptJavaBridge.TAG;
    private static final String LOG = "HbAd";
    private static final String SDK = "TTAdSdk";

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        FreshProcess.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void startInitialisesTheSdkAndLoadsTheFirstVideo() {
        // The init is the SDK's first logged line, before the first reward video load.
        assertEquals("init appId=5000000, appName=Game, debug=true", logs(SDK).get(0));
        assertEquals(1, count(SDK, "load reward video: codeId=100000673"));
        assertNotNull(XDSDK.hbBannerAd);
        assertNotNull(XDSDK.hbInterstitialAd);
        assertNotNull(XDSDK.hbInfeedAd);
        assertNotNull(XDSDK.hbFeedAd);
        // The startup load has finished, so a video is ready before the game asks.
        assertTrue(XDSDK.hbVideoAd.isReady());
    }

    @Test
    public void bannerShowsAtTheBottomAndHidesAndShowsAgain() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner's height is a 7.5th of the screen width in dp: on a 360 dp wide screen, 48
        // dp.
        int height = Ut.dip2px(activity, (int) (screenWidthDp() / 7.5f));
        expressAd(XDSDK::showBanner, XDSDK::setBannerInvisibility, XDSDK::setBannerVisibility,
                Gravity.BOTTOM, width, height, "banner ad show");
    }

    @Test
    public void infeedShowsInItsPlaceAndHidesAndShowsAgain() {
        // The panel HbAd adds at the bottom must end up centered here, so the adapter has moved
        // it.
        expressAd(XDSDK::showInfeedAd, XDSDK::setInfeedInvisibility, XDSDK::setInfeedVisibility,
                Gravity.CENTER_VERTICAL, Ut.dip2px(activity, 300), Ut.dip2px(activity, 250), "infeed ad show");
    }

    @Test
    public void feedShowsInItsPlaceAndHidesAndShowsAgain() {
        expressAd(XDSDK::showFeedAd, XDSDK::setFeedInvisibility, XDSDK::setFeedVisibility,
                Gravity.TOP, Ut.dip2px(activity, 360), Ut.dip2px(activity, 120), "feed ad show");
    }

    @Test
    public void interstitialLoadsAndShowsEachTime() {
        // Each call loads and then shows, and each round logs one show and one dismiss.
        XDSDK.showInterstitialAd();
        idle();
        assertEquals(1, count(LOG, "insert ad show"));
        assertEquals(1, count(LOG, "insert ad dismiss"));

        XDSDK.showInterstitialAd();
        idle();
        assertEquals(2, count(LOG, "insert ad show"));
        assertEquals(2, count(LOG, "insert ad dismiss"));
    }

    @Test
    public void readyVideoRewardsItsPositionAndLoadsTheNext() {
        // A finished video tells the game's GameManager the position given, 7, and starts the next
        // load: two loads in all.
        XDSDK.showVideoAd(7);
        idle();
        assertEquals(Arrays.asList("cc.find('Canvas').getComponent('GameManager').NotifyVideo(7)"), logs(JS));
        assertEquals(2, count(SDK, "load reward video"));
        assertTrue(XDSDK.hbVideoAd.isReady());

        // A skipped video sends nothing to the game but still loads the next one: three loads.
        TTRewardVideoAd.userSkips = true;
        XDSDK.showVideoAd(8);
        idle();
        assertEquals(1, logs(JS).size());
        assertEquals(3, count(SDK, "load reward video"));
    }

    @Test
    public void videoNotReadyLoadsThenAsksToWait() {
        XDSDK.showVideoAd(1);
        XDSDK.showVideoAd(2);
        // The first call shows the ready video and starts the next load; calls made while that
        // load is pending start no other load.
        assertEquals(2, count(SDK, "load reward video"));
        XDSDK.showVideoAd(3);
        assertEquals(2, count(SDK, "load reward video"));
        idle();
        // Once the pending load finishes, the game is told to delay the last position asked, 3.
        assertTrue(logs(JS).contains("cc.find('Canvas').getComponent('GameManager').DelayShowVideo(3)"));
    }

    @Test
    public void failedVideoTellsTheGame() throws Exception {
        XDSDK.showVideoAd(1);
        // The SDK has lost its start, so the next video's load fails.
        FreshProcess.reset(TTAdSdk.class);
        idle();
        // A failed load reaches the game as PlayVideoAdFailed, with no position.
        assertTrue(logs(JS).contains("cc.find('Canvas').getComponent('GameManager').PlayVideoAdFailed()"));
    }

    @Test
    public void lifecycleAsksPermissionsAndDestroyReleasesTheAdsForANewActivity() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request holds every SDK permission, since none has been granted yet.
        assertArrayEquals(AdConfig.SDK_PERMISSIONS, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, count(LOG, "permissions granted: [" + AdConfig.SDK_PERMISSIONS[0] + ", "
                + AdConfig.SDK_PERMISSIONS[2] + "], denied: [" + AdConfig.SDK_PERMISSIONS[1] + "]"));

        XDSDK.showBanner();
        idle();
        View ad = shownPanel().getChildAt(0);
        ad.performClick();
        assertEquals(1, count(LOG, "banner ad click"));

        // Destroy exits the entry once; a click on the old banner view is then no longer logged.
        controller.pause().stop().destroy();
        assertEquals(1, count(LOG, "ad sdk entry exit"));
        ad.performClick();
        assertEquals(1, count(LOG, "banner ad click"));

        // A new activity can show a banner again, in its own content.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        XDSDK.showBanner();
        idle();
        assertNotNull(shownPanel());
    }

    private float screenWidthDp() {
        // Screen width in dp, converted the way HelperBanner converts it.
        return HelperBanner.px2dip(activity,
                activity.getResources().getDisplayMetrics().widthPixels);
    }

    private void expressAd(Runnable show, Runnable hide, Runnable unhide, int gravity, int width, int height,
                           String shown) {
        // No ad view is in the content before the show; the empty panel HbAd added does not count.
        assertNull(shownPanel());
        show.run();
        idle();
        ViewGroup panel = shownPanel();
        assertEquals(gravity, ((FrameLayout.LayoutParams) panel.getLayoutParams()).gravity);
        assertEquals(width, panel.getChildAt(0).getLayoutParams().width);
        assertEquals(height, panel.getChildAt(0).getLayoutParams().height);
        assertEquals(1, count(LOG, shown));

        // Hiding and showing act on the panel, not on the ad view inside it.
        hide.run();
        assertEquals(View.GONE, panel.getVisibility());
        unhide.run();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** The panel over the activity's content that holds an ad's view; null when none does. */
    private ViewGroup shownPanel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Only a group with a child counts, so the empty panels HbAd adds at construction are
            // skipped.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                return (ViewGroup) child;
            }
        }
        return null;
    }
}
