// Stand-in for the InMobi SDK, used so the library builds and runs under Robolectric.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads later on the main looper: fails when offline or not initialised, else fills. */
    public void load() {
        StandIn.later(() -> {
            if (!StandIn.online(context)) {
                fail(InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE, "The network is unreachable");
            } else if (!InMobiSdk.isSDKInitialized()) {
                fail(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "InMobi SDK is not initialised");
            } else {
                // Any online load after init fills in this stub, whereas the real SDK can also
                // fail with no fill.
                ready = true;
                if (listener != null) {
                    listener.onAdReceived(this);
                    listener.onAdLoadSucceeded(this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Opens the ad over the activity: tap -> onAdClicked, dismiss -> reward then onAdDismissed. */
    public void show() {
        ready = false;
        StandIn.showFullScreen((Activity) context, "InMobi ad for placement " + placementId, () -> {
            if (listener != null) {
                Map<Object, Object> params = new HashMap<>();
                params.put("placementId", placementId);
                listener.onAdClicked(this, params);
            }
        }, () -> {
            if (listener != null) {
                Map<Object, Object> rewards = new HashMap<>();
                // Every dismissal unlocks a fixed 10 coins here, whatever the placement type.
                rewards.put("coins", 10);
                listener.onRewardsUnlocked(this, rewards);
                listener.onAdDismissed(this);
            }
        });
        StandIn.later(() -> {
            if (listener != null) {
                listener.onAdWillDisplay(this);
                listener.onAdDisplayed(this);
            }
        });
    }

    private void fail(InMobiAdRequestStatus.StatusCode code, String message) {
        ready = false;
        if (listener != null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(code, message));
        }
    }
}
