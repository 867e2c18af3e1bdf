/*
 * Static helpers for class lookup, strings, the app's label, density conversion and logging under
 * one tag.
 */
package com.prirarel;

import android.content.Context;
import android.util.Log;

public class Ut {

    private static final String TAG = "HbAd";

    /**
     * Returns null instead of throwing when the class is absent.
     */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            // false: the class is found but its static initializers are not run.
            return Class.forName(name, false, loader);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isStringEmpty(String str) {
        // A string of spaces counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * The application's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 33 dip is 49.5 + 0.5, so 50 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }
}
