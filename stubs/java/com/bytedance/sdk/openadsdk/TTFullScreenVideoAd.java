// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity) {
        StandIn.later(() -> {
            // onSkippedVideo is never called here, since the shown ad has no skip; the SDK calls
            // it when the user skips.
            StandIn.showFullScreen(activity, "Pangle full-screen video " + slot.codeId, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
