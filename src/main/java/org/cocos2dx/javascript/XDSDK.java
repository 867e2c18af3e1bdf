/*
 * Connects a Cocos2d-x JavaScript game to the HbAd ad SDK. init runs with the game activity,
 * registers it with the SDK entry and builds five static HbAd instances (banner, interstitial,
 * video, infeed, feed), each with a listener that mostly logs. Activity lifecycle, permission and
 * result callbacks are passed on to the SDK entry and to every ad that exists. Public static show
 * and visibility methods drive the ads. Video outcomes go back to the script side through
 * SendMsg2JS, which runs script strings on the GL thread. init must run before any of them,
 * because SendMsg2JS needs the activity that init stores.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.hb.api.HbAd;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class XDSDK extends SDKClass {

    /**
     * The activity given to init, cast to Activity for every HbAd constructor and for the SDK
     * entry calls in init and onDestroy.
     */
    private Context context;
    /**
     * Static so the static SendMsg2JS can reach the activity's GL thread; init must set it before
     * any message is sent.
     */
    private static AppActivity app;

    /**
     * Each ad field is null until its Init method runs, and again after onDestroy. The lifecycle,
     * show and visibility methods skip an ad whose field is null.
     */
    public static HbAd hbBannerAd;
    public static HbAd hbInterstitialAd;
    public static HbAd hbVideoAd;
    public static HbAd hbInfeedAd;
    public static HbAd hbFeedAd;

    /**
     * Holds a System.currentTimeMillis value in milliseconds; 0 means showVideoAd has not started
     * a load yet.
     */
    private static long lastVideoLoadTime = 0;//记录2次点击播放视频的间隔
    /**
     * Kept static because the reward callback arrives later and has no argument; it holds the
     * position from the latest showVideoAd call.
     */
    private static int adPosition = 0; //视频播放位置

    @Override
    public void init(Context _context){
        context = _context;
        // The context must be an AppActivity, otherwise this cast throws ClassCastException.
        app = (AppActivity)_context;

        // The SDK entry is told about the activity before any HbAd is built on it.
        HbAdEntry.onActivityCreate((Activity) context);

        // Only the video ad starts loading during init; the other four are only constructed here
        // and are loaded and shown through showAd.
        InitInterstitialAd();
        InitVideoAd();
        InitBannerAd();
        InitFeedAd();
        InitInfeedAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after the base class so the SDK sees every result the activity receives.
        HbAdEntry.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HbAdEntry.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls reach only the ads that were created; the same null checks repeat in
        // onPause and onStop.
        if ( hbBannerAd!=null ) {
            hbBannerAd.onResume();
        }
        if ( hbInterstitialAd!=null ) {
            hbInterstitialAd.onResume();
        }
        if ( hbVideoAd!=null ) {
            hbVideoAd.onResume();
        }
        if ( hbInfeedAd!=null ) {
            hbInfeedAd.onResume();
        }
        if ( hbFeedAd!=null ) {
            hbFeedAd.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if ( hbBannerAd!=null ) {
            hbBannerAd.onPause();
        }
        if ( hbInterstitialAd!=null ) {
            hbInterstitialAd.onPause();
        }
        if ( hbVideoAd!=null ) {
            hbVideoAd.onPause();
        }
        if ( hbInfeedAd!=null ) {
            hbInfeedAd.onPause();
        }
        if ( hbFeedAd!=null ) {
            hbFeedAd.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ( hbBannerAd!=null ) {
            hbBannerAd.onStop();
        }
        if ( hbInterstitialAd!=null ) {
            hbInterstitialAd.onStop();
        }
        if ( hbVideoAd!=null ) {
            hbVideoAd.onStop();
        }
        if ( hbInfeedAd!=null ) {
            hbInfeedAd.onStop();
        }
        if ( hbFeedAd!=null ) {
            hbFeedAd.onStop();
        }
    }

    /**
     * The SDK entry is destroyed before the individual ads; the static fields are then cleared, so
     * the next init builds the ads for its own activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HbAdEntry.onDestory((Activity) context);

        if ( hbBannerAd!=null ) {
            hbBannerAd.onDestory();
            hbBannerAd = null;
        }
        if ( hbInterstitialAd!=null ) {
            hbInterstitialAd.onDestory();
            hbInterstitialAd = null;
        }
        if ( hbVideoAd!=null ) {
            hbVideoAd.onDestory();
            hbVideoAd = null;
        }
        if ( hbInfeedAd!=null ) {
            hbInfeedAd.onDestory();
            hbInfeedAd = null;
        }
        if ( hbFeedAd!=null ) {
            hbFeedAd.onDestory();
            hbFeedAd = null;
        }
    }

    private void InitBannerAd() {
        // A non-null field is kept, so calling init again does not replace an existing banner or
        // its listener.
        if(null == hbBannerAd){
            hbBannerAd = new HbAd((Activity)context, new IHbAdListener() {

                @Override
                public void onAdShow() {
                    Ut.logD("banner ad show");
                }

                @Override
                public void onAdFailed(HbAdError ec) {
                    Ut.logD("banner show fail:" + ec.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("banner ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("banner ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("banner ad dismiss");
                }

                // The banner listener does nothing on reward, and neither do the interstitial,
                // infeed and feed listeners.
                @Override
                public void onAdReward() {

                }
            }, HbAdType.BANNER);
        }
    }

    private void InitInterstitialAd(){
        if(null == hbInterstitialAd) {
            hbInterstitialAd = new HbAd((Activity) context, new IHbAdListener() {

                @Override
                public void onAdShow() {
                    Ut.logD("insert ad show");
                }

                @Override
                public void onAdFailed(HbAdError ec) {
                    Ut.logD("insert show fail:" + ec.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("insert ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("insert ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("insert ad dismiss");
                }

                @Override
                public void onAdReward() {

                }
            }, HbAdType.INTERSTIAL);
        }
    }

    private void InitVideoAd(){
        if(null == hbVideoAd) {
            hbVideoAd = new HbAd((Activity) context, new IHbAdListener() {

                @Override
                public void onAdShow() {
                    Ut.logD("Video onAdShow...");
                }

                @Override
                public void onAdFailed(HbAdError ec) {
                    Ut.logD("Video onAdFailed:" + ec.toString());
                    // String.format with no arguments returns the script unchanged; the game's
                    // GameManager is told that the video ad failed.
                    String msg = String.format("cc.find('Canvas').getComponent('GameManager').PlayVideoAdFailed()");
                    XDSDK.SendMsg2JS(msg);
                }

                @Override
                public void onAdReady() {
                    Ut.logD("Video onAdReady");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("Video onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("Video onAdDismissed");
                    //视频观看完成后，加载下一个视频广告资源
                    loadVideoAd();
                }

                @Override
                public void onAdReward() {
                    Ut.logD("Video onAdReward");
                    // The reward carries the stored position, so showVideoAd(3) followed by a
                    // reward sends NotifyVideo(3).
                    String msg = String.format("cc.find('Canvas').getComponent('GameManager').NotifyVideo(%d)", XDSDK.adPosition);
                    SendMsg2JS(msg);
                    Log.i("soapwar_h5", "onAdReward msg:" + msg);
                }
            }, HbAdType.VIDEO);
        }
        //开始加载视频广告资源
        Ut.logD("加载视频广告...");
        // Runs even when hbVideoAd already existed, so every init starts a video load with the
        // same id string that showVideoAd uses.
        hbVideoAd.loadAd("100000673");
    }

    private void InitInfeedAd(){
        if(null == hbInfeedAd) {
            hbInfeedAd= new HbAd((Activity) context, new IHbAdListener() {

                @Override
                public void onAdShow() {
                    Ut.logD("infeed ad show");
                }

                @Override
                public void onAdFailed(HbAdError ec) {
                    Ut.logD("infeed show fail:" + ec.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("infeed ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("infeed ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("infeed ad dismiss");
                }

                @Override
                public void onAdReward() {

                }
            }, HbAdType.INFEED);
        }
    }

    private void InitFeedAd() {
        if(null == hbFeedAd) {
            hbFeedAd = new HbAd((Activity) context, new IHbAdListener() {

                @Override
                public void onAdShow() {
                    Ut.logD("feed ad show");
                }

                @Override
                public void onAdFailed(HbAdError ec) {
                    Ut.logD("feed show fail:" + ec.toString());
                }

                @Override
                public void onAdReady() {
                    Ut.logD("feed ad ready");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("feed ad click");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("feed ad dismiss");
                }

                @Override
                public void onAdReward() {

                }
            }, HbAdType.FEED);
        }
    }

    public static void showBanner() {
        /*展示广告*/
        Ut.logD("展示横幅广告---->");
        if(null != hbBannerAd) {
            // Each ad type shows with its own id string; showing has no effect when init has not
            // created the ad.
            hbBannerAd.showAd("100000670");
        }
    }

    public static void setBannerVisibility(){
        if(null != hbBannerAd){
            // Only changes the visibility of the banner view; nothing is loaded or shown again.
            hbBannerAd.setVisibility(true);
        }
    }

    public static void setBannerInvisibility(){
        if(null != hbBannerAd){
            hbBannerAd.setVisibility(false);
        }
    }

    public static void showInterstitialAd() {
        if(null != hbInterstitialAd){
            Ut.logD("展示插屏---->");
            hbInterstitialAd.showAd("100000671");
        }
    }

    public static void loadVideoAd() {
        // Skips the load when an ad is already ready. This path does not update lastVideoLoadTime,
        // so showVideoAd's throttle does not count loads started here.
        if(!hbVideoAd.isReady()){
            hbVideoAd.loadAd("100000673");
        }
    }

    public static void showVideoAd(int position) {
        // Stored before the null check, so the position is recorded even when no video ad exists.
        XDSDK.adPosition = position;
        if(null != hbVideoAd ){
            if (hbVideoAd.isReady()){
                Ut.logD("展示视频广告...");
                // A ready ad is shown with no message to the script side; the result comes back
                // later through onAdReward, onAdFailed or onAdDismissed.
                hbVideoAd.showAd("100000673");
            }else {
                Ut.logI("video ad is not ready");
                long curTime = System.currentTimeMillis();
                // Starts at most one load per 3000 ms window; the first request always loads
                // because lastVideoLoadTime is 0. Example: calls at 10000, 12000 and 13001 ms give
                // a load, then DelayShowVideo (2000 is not over 3000), then a load.
                boolean isLoad = 0 == lastVideoLoadTime || curTime - lastVideoLoadTime > 3 * 1000;
                if (isLoad) {
                    // lastVideoLoadTime is updated only when a load is started, so repeated
                    // throttled calls do not extend the window.
                    lastVideoLoadTime = curTime;
                    hbVideoAd.loadAd("100000673");
                } else {
                    // Inside the throttle window the game gets DelayShowVideo with the same
                    // position instead of a second load.
                    String msg = String.format("cc.find('Canvas').getComponent('GameManager').DelayShowVideo(%d)", XDSDK.adPosition);
                    SendMsg2JS(msg);
                }
            }
        }
    }

    public static void showInfeedAd() {
        Ut.logD("展示贴片广告---->");
        if(null != hbInfeedAd){
            // Infeed and feed ads are shown the same way, each with its own id string.
            hbInfeedAd.showAd("100000674");
        }
    }

    public static void setInfeedVisibility(){
        if(null != hbInfeedAd){
            hbInfeedAd.setVisibility(true);
        }
    }

    public static void setInfeedInvisibility(){
        if(null != hbInfeedAd){
            hbInfeedAd.setVisibility(false);
        }
    }

    public static void showFeedAd() {
        Ut.logD("展示feed广告---->");
        if(null != hbFeedAd){
            hbFeedAd.showAd("100000675");
        }
    }

    public static void setFeedVisibility(){
        if(null != hbFeedAd){
            Log.i("soapwar_h5", "显示被隐藏的广告view..... 1");
            // Only the visibility of an existing feed ad changes; the log lines on both sides mark
            // when the call starts and finishes.
            hbFeedAd.setVisibility(true);
            Log.i("soapwar_h5", "显示被隐藏的广告view..... 1.1");
        }
    }

    public static void setFeedInvisibility(){

        if(null != hbFeedAd){
            Log.i("soapwar_h5", "显示被隐藏的广告view..... 2");
            hbFeedAd.setVisibility(false);
            Log.i("soapwar_h5", "显示被隐藏的广告view..... 2.2");
        }
    }

    /**
     * Cocos2dxJavascriptJavaBridge.evalString must run on the GL thread, so the string is queued
     * with runOnGLThread; this lets SDK callbacks call it from any thread. msg is final so the
     * anonymous Runnable can capture it.
     */
    public static void  SendMsg2JS(final String msg){
        app.runOnGLThread(new Runnable(){
            @Override
            public void run(){
                Cocos2dxJavascriptJavaBridge.evalString(msg);
            }
        });
    }


}
