/*
 * Base of one ad network's entry. attach hands it the context, init params and listener, and
 * onApplicationCreate then starts the SDK with them and reports to that listener. onActivityCreate
 * and exit follow the activity. The tests call attach again before each retry of
 * onApplicationCreate.
 */
package com.prirarel.ad;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * One ad network's entry: it starts the network's SDK and names the permissions that the SDK
 * needs.
 */
public abstract class BaseHbAdEntry {

    public interface InitListener {
        void onSuccess();

        void onFail(HbAdError error);
    }

    protected String sdkNm;
    protected String sdkVer;
    /**
     * Filled by the subclass; getSdkPermission returns this array itself, which HbAdEntry walks to
     * find the permissions to request.
     */
    protected String[] sdkPermission;

    protected Context mContext;
    protected JSONObject mInitParams;
    protected InitListener mInitListener;

    /**
     * Hands the entry what onApplicationCreate needs; params may be null.
     */
    public void attach(Context context, JSONObject params, InitListener listener) {
        mContext = context;
        mInitParams = params;
        mInitListener = listener;
    }

    public String[] getSdkPermission() {
        return sdkPermission;
    }

    public abstract void onApplicationCreate();

    public abstract void onActivityCreate(Activity act);

    public abstract void exit(Activity act);
}
