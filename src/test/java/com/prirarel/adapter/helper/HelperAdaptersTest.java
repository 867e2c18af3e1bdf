/*
 * Drives the helper entry and adapters directly on a Robolectric activity, with no HbAd between
 * them. The checks are on the exact order of listener events and on lines counted under the SDK's
 * tag. Each test starts with FreshProcess.reset() and a new activity, and most checks follow a
 * call to idle(). The expected strings are exact, so any change to HbAdError.toString or to an
 * adapter's logged text breaks these tests.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.common.game.GameParam;

import dsdx.mei.SdkInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.FreshProcess;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.cocos2dx.javascript.FreshProcess.count;
import static org.cocos2dx.javascript.FreshProcess.idle;
import static org.junit.Assert.assertEquals;

/**
 * The adapter's calls that the mediation layer makes, and the rules that XDSDK rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperAdaptersTest {

    /**
     * The tag the SDK's lines are counted under.
     */
    private static final String SDK = "TTAdSdk";

    /** Records each callback; it leaves out onAdReward, as a plain listener does. */
    static class Plain implements IHbAdListener, BaseHbAdEntry.InitListener {
        /**
         * Every callback in arrival order as text; failures carry the error's toString.
         */
        final List<String> events = new ArrayList<>();

        public void onAdShow() { events.add("show"); }
        public void onAdFailed(HbAdError ec) { events.add("failed " + ec); }
        public void onAdReady() { events.add("ready"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onSuccess() { events.add("success"); }
        public void onFail(HbAdError error) { events.add("fail " + error); }
    }

    /**
     * Adds onAdReward, so adapters see a listener that takes rewards.
     */
    static class Rewarded extends Plain {
        @Override
        public void onAdReward() { events.add("reward"); }
    }

    private Activity activity;

    @Before
    public void start() throws Exception {
        FreshProcess.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void entryRefusesMissingParamsAppIdOrSdkAndDebugsOnlyForDebugOn() throws Exception {
        Plain listener = new Plain();
        HelperEntry entry = new HelperEntry();
        // Null params give the first failure, code 111.
        entry.attach(activity, null, listener);
        entry.onApplicationCreate();
        // debug alone, with no appId, gives code 111 for the missing app id.
        entry.attach(activity, new JSONObject("{\"debug\":\"1\"}"), listener);
        entry.onApplicationCreate();
        // A class loader with no parent and no classes can't find the SDK class, which gives code
        // 112.
        Context withoutSdk = new ContextWrapper(activity) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) { };
            }
        };
        entry.attach(withoutSdk, new JSONObject("{\"appId\":\"42\"}"), listener);
        entry.onApplicationCreate();
        assertEquals(Arrays.asList("fail HbAdError{code=111, msg='init params is null!!'}",
                "fail HbAdError{code=111, msg='appid is null!!'}",
                "fail HbAdError{code=112, msg='ad sdk not found!!'}"), listener.events);
        // None of the three failures reached the SDK's init.
        assertEquals(0, count(SDK, "init"));

        // "true" is not AdConfig.DEBUG_ON, so debug is logged as false; the success is the fourth
        // event, after the three failures.
        entry.attach(activity, new JSONObject("{\"appId\":\"42\",\"debug\":\"true\"}"), listener);
        entry.onApplicationCreate();
        assertEquals("success", listener.events.get(3));
        assertEquals(1, count(SDK, "init appId=42, appName=Game, debug=false"));
    }

    @Test
    public void bannerTakesSizeAndIntervalKeepsAnEarlyHideAndGoesOnDislike() throws Exception {
        Plain listener = new Plain();
        LinearLayout panel = new LinearLayout(activity);
        HelperBanner banner = new HelperBanner();
        // Sizes are dip strings and the interval is in seconds: 200x50 dip become dip2px pixels,
        // and 5 s is logged as 5000 ms.
        banner.show(activity, panel, "b1", new JSONObject(
                "{\"expressViewWidth\":\"200\",\"expressViewHeight\":\"50\",\"slideIntervalTime\":\"5\"}"), listener);
        // Hidden before idle(), while the ad's view is not yet in the panel; the panel must still
        // be GONE afterwards.
        banner.setVisibility(false);
        idle();
        View ad = panel.getChildAt(0);
        assertEquals(Ut.dip2px(activity, 200), ad.getLayoutParams().width);
        assertEquals(Ut.dip2px(activity, 50), ad.getLayoutParams().height);
        assertEquals(1, count(SDK, "slide interval 5000 ms"));
        assertEquals(View.GONE, panel.getVisibility());

        // A long click removes the view from the panel, and dismissed follows ready and show.
        ad.performLongClick();
        assertEquals(0, panel.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "dismissed"), listener.events);
    }

    @Test
    public void fullVideoFailsBeforeLoadAndAfterItsShow() {
        Rewarded listener = new Rewarded();
        HelperFullVideo full = new HelperFullVideo();
        // Shown before any load: fails with code 110.
        full.show(activity, null, "f1", new JSONObject(), listener);
        full.load(activity, null, "f1", new JSONObject(), listener);
        idle();
        full.show(activity, null, "f1", new JSONObject(), listener);
        // Two shows of one load: the second fails at once with code -1, before the first one's
        // show, reward and dismissed arrive, so one load plays once.
        full.show(activity, null, "f1", new JSONObject(), listener);
        idle();
        assertEquals(Arrays.asList("failed HbAdError{code=110, msg='The full video has not been loaded.'}",
                "ready", "failed HbAdError{code=-1, msg='The full video is not ready.'}",
                "show", "reward", "dismissed"), listener.events);
    }

    @Test
    public void rewardVideoLoadAndShowPutsGameParamsOnTheSlot() {
        SdkInitializer.init(activity);
        Map<String, String> game = new HashMap<>();
        game.put(GameParam.REWARD_NAME.getValue(), "coin");
        game.put(GameParam.REWARD_AMOUNT.getValue(), "5");
        game.put(GameParam.USER_ID.getValue(), "u1");
        game.put(GameParam.EXTRA.getValue(), "x");
        Rewarded listener = new Rewarded();
        // Each GameParam reaches the slot under the SDK's name: userId as userID and extra as
        // mediaExtra.
        new HelperRewardVideo().loadAndShow(activity, null, "r1", new JSONObject(), listener, game);
        idle();
        assertEquals(1, count(SDK, "rewardName=coin, rewardAmount=5, userID=u1, mediaExtra=x"));
        assertEquals(1, count("HbAd", "onRewardVerify: truerewardAmount: 5rewardName: coin"));
        // The reward comes after dismissed, once the SDK's verification is logged.
        assertEquals(Arrays.asList("ready", "show", "dismissed", "reward"), listener.events);

        // A non-numeric amount reaches the slot as 0.
        game.put(GameParam.REWARD_AMOUNT.getValue(), "many");
        new HelperRewardVideo().loadAndShow(activity, null, "r1", new JSONObject(), listener, game);
        assertEquals(1, count(SDK, "rewardName=coin, rewardAmount=0, userID=u1, mediaExtra=x"));
        // A skipped video gives no reward: this round ends at dismissed.
        TTRewardVideoAd.userSkips = true;
        idle();
        assertEquals(Arrays.asList("ready", "show", "dismissed", "reward", "ready", "show", "dismissed"),
                listener.events);

        // A load-and-show whose load fails leaves a later plain load plain.
        Plain plain = new Plain();
        // An empty code id makes the load fail with code 110 and the SDK's message.
        new HelperRewardVideo().loadAndShow(activity, null, "", new JSONObject(), plain, game);
        idle();
        new HelperRewardVideo().load(activity, null, "r2", new JSONObject(), plain);
        idle();
        // The fresh adapter's plain load carries none of the earlier game params: name and extra
        // are null, the amount 0 and the user id empty.
        assertEquals(1, count(SDK, "codeId=r2, expressViewSize=0.0x0.0, rewardName=null, rewardAmount=0, userID="
                + ", mediaExtra=null"));
        assertEquals(Arrays.asList("failed HbAdError{code=110, msg='reward video error. fail code: 2msg: the code id is empty'}",
                "ready"), plain.events);
    }

    @Test
    public void videoShowsAPlainListenerAdAsSoonAsItLoads() throws Exception {
        SdkInitializer.init(activity);
        // Full-screen style: the completed video counts as shown; reward style: the close does.
        String[][] cases = {{"{}", "show", "dismissed"}, {"{\"videoStyle\":\"reward\"}", "dismissed", "show"}};
        for (String[] style : cases) {
            Plain listener = new Plain();
            // Plain has no onAdReward of its own, so the ad is shown as soon as it loads; in both
            // styles ready comes after the show and the close.
            new HelperVideo().show(activity, null, "v1", new JSONObject(style[0]), listener);
            idle();
            // The style's JSON is the failure message, so a failing case names itself.
            assertEquals(style[0], Arrays.asList(style[1], style[2], "ready"), listener.events);
        }
    }
}
