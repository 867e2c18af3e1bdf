/*
 * Loads one template banner ad through the TTAdSdk and puts its rendered view into the caller's
 * panel, reporting load, render, show, click and dismiss events to an IHbAdListener. show
 * initializes the SDK, takes over the panel, works out the requested view size in dp from the
 * screen width or from the JSON options, then asks for one ad. The load callback keeps the ad in
 * expressAd, wires its listeners and calls render, and the render-success callback adds the view.
 * The container and visible fields are shared by show, the asynchronous callbacks and
 * setVisibility, so a visibility set before rendering finishes is applied once the view is added.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.banner.BaseHbBanner;

import dsdx.mei.SdkInitializer;

import java.util.List;

import org.json.JSONObject;

public class HelperBanner extends BaseHbBanner {

    private TTNativeExpressAd expressAd;
    private ViewGroup container;
    private boolean visible = true;

    /**
     * Divides pixels by display density and rounds half up, e.g. 1080 px at density 3.0 gives
     * (int)(360 + 0.5) = 360 dp. A non-positive density returns the pixel value unchanged, which
     * also avoids dividing by zero.
     */
    public static int px2dip(Context context, int pxValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale > 0)
        {
            return (int)(pxValue / scale + 0.5f);
        }

        return pxValue;
    }

    @Override
    public void show(final Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, final IHbAdListener listener) {

        SdkInitializer.init(activity);

        // Empties the panel of an earlier show before the field is pointed at the new panel; on
        // the first call container is null and nothing is removed.
        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.container = adPanel;
        genLayoutParams(container, jObj);

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        //穿山甲banner的宽高比例是7.5:1
        float defaultWidth = px2dip(activity, dm.widthPixels);
        // The default width is already a whole dp value, so a 360 dp wide screen gives a default
        // height of 48 dp.
        float defaultHeight = defaultWidth / 7.5f;

        float expressViewWidth = defaultWidth;
        float expressViewHeight = defaultHeight;

        // Width and height are parsed in separate try blocks, so a malformed width does not
        // discard a valid height; a missing key gives an empty string and a parse error keeps the
        // screen-based default.
        try {
            String expressViewWidthStr = jObj.optString("expressViewWidth");
            if (!Ut.isStringEmpty(expressViewWidthStr)) {
                expressViewWidth = Float.parseFloat(expressViewWidthStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String expressViewHeightStr = jObj.optString("expressViewHeight");
            if (!Ut.isStringEmpty(expressViewHeightStr)) {
                expressViewHeight = Float.parseFloat(expressViewHeightStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String intervalTimeStr = jObj.optString("slideIntervalTime");
        // The interval is in seconds, 30 by default, and a non-numeric value leaves it at 30; it
        // is turned into milliseconds when set on the ad, e.g. "15" becomes 15000.
        int bannerSlideIntervalTime = 30;
        if (!Ut.isStringEmpty(intervalTimeStr)) {
            try {
                bannerSlideIntervalTime = Integer.parseInt(intervalTimeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Copied into a final local so the anonymous load callback can capture it.
        final int slideIntervalTime = bannerSlideIntervalTime;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        // The load is asynchronous, so show returns before any of these callbacks run.
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onAdFailed(new HbAdError(i, s));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                if (list != null && list.size() != 0) {
                    // Only the first ad is used, matching setAdCount(1). It replaces and releases
                    // the ad of an earlier show.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = list.get(0);
                    expressAd.setSlideIntervalTime(slideIntervalTime * 1000);

                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {

                            if (listener != null) {
                                listener.onAdFailed(new HbAdError(i, s));
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (listener != null) {
                                listener.onAdReady();
                            }

                            // Removes whatever the panel holds so only this ad's view is shown;
                            // the reported dp size is truncated to int and converted back to
                            // pixels for the layout.
                            container.removeAllViews();
                            container.addView(view, Ut.dip2px(activity, (int)width), Ut.dip2px(activity, (int)height));

                            // Reapplies the stored flag so a setVisibility(false) made while the
                            // ad was loading or rendering still hides the panel.
                            setVisibility(visible);
                        }
                    });

                    // Choosing a dislike reason removes the banner and reports a dismissal;
                    // cancelling the dialog leaves the banner in place.
                    expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                        @Override
                        public void onSelected(int position, String s) {
                            Ut.logI("position: " + position + " ,value: " + s);
                            if (container != null) {
                                container.removeAllViews();
                            }

                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    // Rendering ends in onRenderSuccess or onRenderFail, so onAdReady is reported
                    // only after a successful render.
                    expressAd.render();
                } else {
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError("list is empty"));
                    }
                }
            }
        });
    }

    @Override
    public void setVisibility(boolean visible) {
        // Stored even when there is no container yet, so the render callback can apply it later.
        this.visible = visible;

        if (this.container != null) {
            if (visible) {
                this.container.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
                this.container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestory(Activity activity) {
        // Releases the most recently loaded ad, if there is one.
        if (expressAd != null) {
            expressAd.destroy();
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
}
