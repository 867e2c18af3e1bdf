/*
 * Holds the process's single ad SDK entry and reads the ad settings from the app's assets. init
 * creates and starts the entry on its first call and hands back the same object afterwards.
 * settings reads the file again on every call, by init for "init" and by HbAd for "slots".
 */
package dsdx.mei;

import android.app.Activity;
import android.content.Context;

import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;
import com.prirarel.adapter.helper.HelperEntry;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Starts the ad network's SDK once, before any adapter asks the SDK for its ad manager.
 */
public class SdkInitializer {

    /** "init" holds the entry's init params; "slots" holds each slot's params under its id. */
    private static final String SETTINGS_FILE = "hb_ad_settings.json";

    private static BaseHbAdEntry entry;

    /**
     * The first call creates the entry and runs its onApplicationCreate; every call returns it.
     */
    public static BaseHbAdEntry init(Activity activity) {
        if (entry == null) {
            entry = new HelperEntry();
            // The application context is given, so the entry doesn't keep the first activity; a
            // missing "init" object passes null, which the entry reports as a failure.
            entry.attach(activity.getApplicationContext(), settings(activity).optJSONObject("init"),
                    new BaseHbAdEntry.InitListener() {
                        @Override
                        public void onSuccess() {
                            Ut.logI("ad sdk init success");
                        }

                        @Override
                        public void onFail(HbAdError error) {
                            Ut.logI("ad sdk init fail: " + error);
                        }
                    });
            // Runs once per process: a failed start still leaves entry set, so later calls don't
            // retry it.
            entry.onApplicationCreate();
        }
        return entry;
    }

    /**
     * The settings file from the app's assets; empty when it can't be read.
     */
    public static JSONObject settings(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            // The \A delimiter makes next return the whole stream; an empty file makes next throw,
            // which, like a JSON error, lands in the catch and gives an empty object.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Ut.logI("settings not read: " + e);
            return new JSONObject();
        }
    }
}
