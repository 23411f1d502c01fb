// Stand-in for the Unity Ads 3 SDK, used so the library builds and runs under Robolectric.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    /**
     * Only these two placements ever become ready, whatever the game id, while the real SDK takes
     * placements from the game's configuration.
     */
    private static final String[] DEFAULT_PLACEMENTS = { "video", "rewardedVideo" };

    private static boolean initialized;
    private static IUnityAdsExtendedListener listener;
    private static Set<String> ready = new HashSet<>();

    public static boolean isSupported() {
        // Always true in this stub; the real SDK checks whether the device is supported.
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener) {
        UnityAds.listener = listener;
        final boolean online = StandIn.online(activity);
        StandIn.later(() -> {
            if (!online) {
                if (UnityAds.listener != null) {
                    UnityAds.listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No network connection");
                }
                return;
            }
            initialized = true;
            for (String placementId : DEFAULT_PLACEMENTS) {
                becomeReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(final Activity activity, final String placementId) {
        final boolean wasReady = ready.remove(placementId);
        StandIn.later(() -> {
            if (!wasReady) {
                if (listener != null) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                }
                return;
            }
            final boolean[] skipped = { false };
            Dialog dialog = StandIn.showFullScreen(activity, "Unity Ads " + placementId, () -> {
                if (listener != null) {
                    listener.onUnityAdsClick(placementId);
                }
            }, () -> {
                if (listener != null) {
                    listener.onUnityAdsFinish(placementId, skipped[0] ? FinishState.SKIPPED : FinishState.COMPLETED);
                }
                // A shown placement refills right after finishing here, with no network check.
                StandIn.later(() -> becomeReady(placementId));
            });
            dialog.setOnCancelListener(d -> skipped[0] = true);
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            }
        });
    }

    /**
     * Only onUnityAdsReady is sent; this stub never reports placement state changes.
     */
    private static void becomeReady(String placementId) {
        ready.add(placementId);
        if (listener != null) {
            listener.onUnityAdsReady(placementId);
        }
    }
}
