/*
 * Connects the activity's create, permission result, activity result and destroy to the ad SDK's
 * entry. onActivityCreate must come first: it stores the entry that onDestory later exits, and it
 * sends the only permission request whose result is read here.
 */
package com.hb.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;

import dsdx.mei.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity's calls into the ad SDK's entry.
 */
public class HbAdEntry {

    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Null until onActivityCreate runs, so an onDestory before it does nothing.
     */
    private static BaseHbAdEntry entry;

    /**
     * Starts the SDK, then asks for the SDK's permissions that are not granted yet.
     */
    public static void onActivityCreate(Activity act) {
        entry = SdkInitializer.init(act);
        entry.onActivityCreate(act);

        // Only permissions not yet granted are asked for; when all are granted no request is sent.
        List<String> missing = new ArrayList<>();
        for (String permission : entry.getSdkPermission()) {
            if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            act.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of the activity's other permission requests are ignored.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Bounded by the shorter array. E.g. three permissions with results granted, denied,
        // granted log the first and third as granted and the second as denied.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        Ut.logI("permissions granted: " + granted + ", denied: " + denied);
    }

    /**
     * The SDK starts no activity for a result, so this is only logged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ut.logD("onActivityResult: " + requestCode + ", " + resultCode);
    }

    public static void onDestory(Activity act) {
        if (entry != null) {
            entry.exit(act);
            Ut.logI("ad sdk entry exit");
        }
    }
}
