/*
 * Puts app and SDK classes back to the static state of a new process and lets a test observe them.
 * reset zeroes their changeable statics. idle runs the answers the stub SDK posts to the main
 * looper. logs and count read back, by tag, what ShadowLog recorded.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hb.api.HbAdEntry;
import com.prirarel.adapter.helper.HelperFullVideo;
import com.prirarel.adapter.helper.HelperRewardVideo;
import com.prirarel.adapter.helper.HelperVideo;

import dsdx.mei.SdkInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps the app's static fields from test to test; this puts them back as a new
 * process has them, and reads what the app logged.
 */
public class FreshProcess {

    /**
     * With no arguments, the default set below is reset. Each static field that is not final gets
     * false, 0L or 0 if it is boolean, long or int, and null if it has any other type.
     */
    public static void reset(Class<?>... classes) throws IllegalAccessException {
        for (Class<?> cls : classes.length > 0 ? classes : new Class<?>[]{XDSDK.class, SdkInitializer.class,
                HbAdEntry.class, HelperFullVideo.class, HelperVideo.class, HelperRewardVideo.class, TTAdSdk.class,
                TTRewardVideoAd.class}) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final statics are skipped, because Field.set cannot change them, so they keep
                // the values from class initialisation.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    Object none = null;
                    if (type == boolean.class) {
                        none = false;
                    } else if (type == long.class) {
                        none = 0L;
                    } else if (type == int.class) {
                        none = 0;
                    }
                    field.set(null, none);
                }
            }
        }
    }

    /**
     * Runs every task already posted to the main looper, which includes the stub SDK's load and
     * show answers. A test sees their callbacks and logs after this call.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts matching log entries, not occurrences of the text. An entry counts once if its
     * message contains the text anywhere, so "load" matches both "load reward video: …" and "load
     * banner express ad: …".
     */
    public static int count(String tag, String message) {
        int count = 0;
        for (String logged : logs(tag)) {
            if (logged.contains(message)) {
                count++;
            }
        }
        return count;
    }
}
