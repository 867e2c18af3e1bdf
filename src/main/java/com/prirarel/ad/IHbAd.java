/*
 * The calls HbAd makes on an adapter: load and show with activity, panel, id and params, isReady
 * to choose between them, visibility, and four lifecycle hooks.
 */
package com.prirarel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One ad network's adapter for one kind of ad. adPanel is where an express ad's view goes; adId is
 * the network's code id; jObj holds the slot's params.
 */
public interface IHbAd {

    void show(Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, IHbAdListener listener);

    void load(Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, IHbAdListener listener);

    boolean isReady();

    void setVisibility(boolean visible);

    void onDestory(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
