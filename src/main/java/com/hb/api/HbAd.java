/*
 * Runs one ad through the IHbAd adapter its type makes. The constructor reads the settings'
 * "slots" object once. For adapters that extend BaseHbBanner, it also adds an empty panel to the
 * activity's content. Every later call hands the adapter the same activity, that panel (null for
 * other adapters) and the params for the id. showAd either shows at once or loads through a
 * forwarding listener that shows on ready. The lifecycle calls pass straight through.
 */
package com.hb.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.banner.BaseHbBanner;

import dsdx.mei.SdkInitializer;

import org.json.JSONObject;

/**
 * One ad of one type in an activity, run through its type's adapter. The id of each call is the
 * network's code id, and the slot's params are the settings file's for that id. An express ad gets
 * a panel of its own over the activity's content, where the adapter puts the ad's view.
 */
public class HbAd {

    private final Activity activity;
    private final IHbAdListener listener;
    private final IHbAd adapter;
    private final ViewGroup panel;
    /**
     * Read only here; a missing or unreadable file, or one without "slots", leaves an empty
     * object, so every id then gets empty params.
     */
    private final JSONObject slots;

    public HbAd(Activity activity, IHbAdListener listener, HbAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.adapter = type.newAdapter();

        JSONObject slots = SdkInitializer.settings(activity).optJSONObject("slots");
        this.slots = slots == null ? new JSONObject() : slots;

        // Only express adapters get a panel, one per HbAd. It starts full width and wrapping its
        // content at the bottom, and holds nothing until the adapter puts the ad's view in it.
        if (adapter instanceof BaseHbBanner) {
            LinearLayout adPanel = new LinearLayout(activity);
            adPanel.setGravity(Gravity.CENTER_HORIZONTAL);
            activity.addContentView(adPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            this.panel = adPanel;
        } else {
            this.panel = null;
        }
    }

    /**
     * Never returns null, so adapters can read keys without a null check; an id absent from the
     * slots gives an empty object.
     */
    private JSONObject params(String id) {
        JSONObject params = slots.optJSONObject(id);
        return params == null ? new JSONObject() : params;
    }

    public void loadAd(String id) {
        adapter.load(activity, panel, id, params(id), listener);
    }

    /**
     * Shows the ad when it is ready; else loads it and shows it as soon as it is ready.
     */
    public void showAd(final String id) {
        if (adapter.isReady()) {
            adapter.show(activity, panel, id, params(id), listener);
            return;
        }
        // Not ready yet: the load's callbacks come through this listener, which forwards each of
        // them to the caller's listener.
        adapter.load(activity, panel, id, params(id), new IHbAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdFailed(HbAdError ec) {
                listener.onAdFailed(ec);
            }

            @Override
            public void onAdReady() {
                listener.onAdReady();
                // The show gets the caller's listener itself, so the show's own callbacks skip
                // this wrapper and cannot start a second show.
                adapter.show(activity, panel, id, params(id), listener);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdReward() {
                listener.onAdReward();
            }
        });
    }

    public boolean isReady() {
        return adapter.isReady();
    }

    public void setVisibility(boolean visible) {
        adapter.setVisibility(visible);
    }

    public void onResume() {
        adapter.onResume(activity);
    }

    public void onPause() {
        adapter.onPause(activity);
    }

    public void onStop() {
        adapter.onStop(activity);
    }

    public void onDestory() {
        adapter.onDestory(activity);
    }
}
