/*
 * Constants for the permissions HbAdEntry requests, the SDK class looked for at start, failure
 * messages, init and slot keys, and an orientation check.
 */
package dsdx.mei;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;

/**
 * The helper adapter's constants.
 */
public class AdConfig {

    /**
     * HbAdEntry asks for those of these that are not granted; the tests expect a fresh app's
     * request to hold all three in this order.
     */
    public static final String[] SDK_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * When a context's class loader can't find this class, the tests expect init to fail with code
     * 112 and SDK_NOT_FOUND_MSG.
     */
    public static final String SDK_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdSdk";

    public static final String NO_INIT_PARAMS_MSG = "init params is null!!";
    public static final String SDK_NOT_FOUND_MSG = "ad sdk not found!!";

    /** Keys of the init params, and the debug value that turns the SDK's debug mode on. */
    public static final String APP_ID_KEY = "appId";
    public static final String DEBUG_KEY = "debug";
    /**
     * Only this exact value turns debug on; in the tests "true" leaves debug off.
     */
    public static final String DEBUG_ON = "1";

    /** A video slot's param that picks the reward style; any other value is the full-screen style. */
    public static final String KEY_VIDEO_STYLE = "videoStyle";
    public static final String STYLE_REWARD_VIDEO = "reward";

    public static boolean isLandscape(Activity activity) {
        // False for portrait and for an undefined orientation.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
