// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** One plain colour a code id, so that slots tell apart. */
    private static final int[] COLOURS = {0xFF3F51B5, 0xFF43A047, 0xFFFB8C00, 0xFFD81B60};
    private static final int TYPE = 1;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Only logs the interval, whereas the real banner rotates its ads on it.
     */
    public void setSlideIntervalTime(int intervalMillis) {
        Log.i(TTAdSdk.TAG, "slide interval " + intervalMillis + " ms");
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislike) {
        this.dislike = dislike;
    }

    /**
     * Makes the ad's view, a solid block of the slot's express size in dp: a click on it is the
     * ad's click, a long click the dislike's choice.
     */
    public void render() {
        TTAdSdk.later(() -> {
            if (destroyed || listener == null) {
                return;
            }
            // The real SDK renders the ad's own content, while this is a plain block whose click
            // and long click stand in for the user.
            View view = new View(context);
            if (slot.expressViewWidth <= 0 || slot.expressViewHeight <= 0) {
                listener.onRenderFail(view, "the express view size is empty", 3);
                return;
            }
            view.setBackgroundColor(COLOURS[(slot.codeId.hashCode() & 0x7fffffff) % COLOURS.length]);
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdClicked(v, TYPE);
                }
            });
            view.setOnLongClickListener(v -> {
                if (!destroyed && dislike != null) {
                    dislike.onSelected(0, "not interested");
                }
                return true;
            });
            listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
            listener.onAdShow(view, TYPE);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
