// Stand-in for the ironSource SDK (demand-only API), used so the library builds and runs under
// Robolectric.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static Activity activity;
    private static boolean initialized;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();

    /**
     * The mediation type is ignored in this stub.
     */
    public static void setMediationType(String mediationType) {
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... units) {
        IronSource.activity = activity;
        // Any app key and unit list initialise here a moment later, while the real SDK validates
        // the key with its servers and can fail.
        StandIn.later(() -> initialized = true);
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        // Loads here fail only when not initialised or offline, checked at call time, and
        // otherwise always fill; the real SDK can also return no fill.
        final IronSourceError error = loadError();
        StandIn.later(() -> {
            if (error == null) {
                readyInterstitials.add(instanceId);
            }
            if (interstitialListener == null) {
                return;
            }
            if (error == null) {
                interstitialListener.onInterstitialAdReady(instanceId);
            } else {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        StandIn.later(() -> {
            if (!ready) {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, showError());
                }
                return;
            }
            StandIn.showFullScreen(activity, "ironSource interstitial " + instanceId, () -> {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClicked(instanceId);
                }
            }, () -> {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed(instanceId);
                }
            });
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdOpened(instanceId);
            }
        });
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        final IronSourceError error = loadError();
        StandIn.later(() -> {
            if (error == null) {
                readyVideos.add(instanceId);
            }
            if (rewardedListener == null) {
                return;
            }
            if (error == null) {
                rewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
            } else {
                rewardedListener.onRewardedVideoAdLoadFailed(instanceId, error);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ready = readyVideos.remove(instanceId);
        StandIn.later(() -> {
            if (!ready) {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoAdShowFailed(instanceId, showError());
                }
                return;
            }
            StandIn.showFullScreen(activity, "ironSource rewarded video " + instanceId, () -> {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoAdClicked(instanceId);
                }
            }, () -> {
                if (rewardedListener != null) {
                    // Every finished show is rewarded in this stub, even when the video is closed
                    // at once.
                    rewardedListener.onRewardedVideoAdRewarded(instanceId);
                }
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoAdClosed(instanceId);
                }
            });
            if (rewardedListener != null) {
                rewardedListener.onRewardedVideoAdOpened(instanceId);
            }
        });
    }

    public static void onResume(Activity activity) {
        IronSource.activity = activity;
    }

    /**
     * Does nothing in this stub.
     */
    public static void onPause(Activity activity) {
    }

    /** The error a load made now would fail with, or null when it fills. */
    private static IronSourceError loadError() {
        if (!initialized) {
            return new IronSourceError(508, "Call initSDK first");
        }
        if (!StandIn.online(activity)) {
            return new IronSourceError(520, "No Internet connection");
        }
        return null;
    }

    private static IronSourceError showError() {
        return new IronSourceError(509, "No ads to show");
    }
}
