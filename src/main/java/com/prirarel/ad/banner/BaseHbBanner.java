/*
 * Base of express ad adapters. Subclasses supply show and visibility, while load and readiness are
 * fixed here, so HbAd treats every express ad as loaded on demand.
 */
package com.prirarel.ad.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

/**
 * An express ad whose view goes into a panel over the activity's content. It loads as it shows,
 * so load shows it and it is always ready to be shown.
 */
public abstract class BaseHbBanner implements IHbAd {

    @Override
    public void load(Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, IHbAdListener listener) {
        // So HbAd.loadAd shows an express ad at once, with the same panel and listener.
        show(activity, adPanel, adId, jObj, listener);
    }

    @Override
    public boolean isReady() {
        // Always true, so HbAd.showAd never takes its load-then-show path for these ads.
        return true;
    }

    /**
     * Places the panel, full width, by the slot's "gravity": "top", "center", or else the bottom
     * of the screen.
     */
    protected void genLayoutParams(ViewGroup adPanel, JSONObject jObj) {
        // optString gives an empty string when the key is absent, and the match is case sensitive,
        // so a missing key or "Top" means the bottom.
        String gravity = jObj.optString("gravity");
        int vertical = Gravity.BOTTOM;
        if ("top".equals(gravity)) {
            vertical = Gravity.TOP;
        } else if ("center".equals(gravity)) {
            vertical = Gravity.CENTER_VERTICAL;
        }
        adPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, vertical));
    }
}
