/*
 * Names the adapter, its version and permission list, and initializes the TTAdSdk when the
 * application is created, reporting the outcome to mInitListener. The checks run in order: init
 * parameters present, SDK class loadable, app id present. The first one that fails reports error
 * 111 or 112 and returns before TTAdSdk.init. Test mode is on only when the debug value equals
 * AdConfig.DEBUG_ON.
 */
package com.prirarel.adapter.helper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;

import dsdx.mei.AdConfig;

public class HelperEntry extends BaseHbAdEntry {

    public HelperEntry() {
        sdkNm = "Helper";
        sdkVer = "2.5.3.2";

        sdkPermission = AdConfig.SDK_PERMISSIONS;
    }

    @Override
    public void exit(Activity act) {

    }

    @Override
    public void onActivityCreate(Activity act) {

    }

    @Override
    public void onApplicationCreate() {
        if (mInitParams == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new HbAdError(111, AdConfig.NO_INIT_PARAMS_MSG));
            }
            return;
        }

        // The SDK class is looked up by name through the context's class loader before any TTAdSdk
        // call, so an app without the SDK gets error 112.
        if (Ut.getCls(mContext.getClassLoader(), AdConfig.SDK_CLASS_NAME) == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new HbAdError(112, AdConfig.SDK_NOT_FOUND_MSG));
            }
            return;
        }

        String appId = mInitParams.optString(AdConfig.APP_ID_KEY);

        if (Ut.isStringEmpty(appId)) {
            if (mInitListener != null) {
                mInitListener.onFail(new HbAdError(111, "appid is null!!"));
            }

            return;
        }

        String isTestStr = mInitParams.optString(AdConfig.DEBUG_KEY);

        boolean isTest = isTestStr != null && AdConfig.DEBUG_ON.equals(isTestStr);

        //初始化TTAdSdk
        TTAdSdk.init(mContext.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appId)
                .appName(Ut.getAppName(mContext))
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .debug(isTest)
                .directDownloadNetworkType(4, 3, 5)
                .build());

        // Success is reported as soon as TTAdSdk.init returns.
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }
}
