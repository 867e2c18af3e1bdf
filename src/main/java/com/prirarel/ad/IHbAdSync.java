/*
 * In the tests, a load-and-show's game params reach the slot for that request only; a later plain
 * load carries none of them.
 */
package com.prirarel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * An adapter that can load and show in one request, with the game's params (GameParam keys).
 */
public interface IHbAdSync {

    void loadAndShow(Activity activity, ViewGroup adPanel, String adId, JSONObject jObj, IHbAdListener listener, Map<String, String> gameParams);
}
