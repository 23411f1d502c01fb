// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;

import standin.StandIn;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No check here that an ad unit id is set, unlike the SDK's loadAd, which throws when it is
     * missing; online loads always fill.
     */
    public void loadAd(AdRequest request) {
        StandIn.later(() -> {
            if (!StandIn.online(context)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.showFullScreen((Activity) context, "Interstitial " + adUnitId, () -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        StandIn.later(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
    }

    public String getMediationAdapterClassName() {
        return AdMobAdapter.class.getName();
    }
}
