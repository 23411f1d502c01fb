// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import standin.StandIn;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /**
     * The request is ignored and every online load fills one native ad, while withNativeAdOptions
     * drops its options; the SDK loads from its ad server under those options.
     */
    public void loadAd(AdRequest request) {
        StandIn.later(() -> {
            if (!StandIn.online(context)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
                return;
            }
            if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, adListener));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
