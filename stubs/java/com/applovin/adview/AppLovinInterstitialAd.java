// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import standin.StandIn;

public class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /** The context must be the Activity the ad is shown over. */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // This stub ignores the sdk argument, which the AppLovin SDK uses to show the ad.
        return new AdDialog((Activity) context);
    }

    private static class AdDialog implements AppLovinInterstitialAdDialog {
        private final Activity activity;
        private AppLovinAdClickListener clickListener;
        private AppLovinAdDisplayListener displayListener;

        AdDialog(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        /** Opens the ad over the activity: tap -> adClicked, dismiss -> adHidden. */
        @Override
        public void showAndRender(final AppLovinAd ad) {
            StandIn.showFullScreen(activity, String.valueOf(ad), () -> {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }, () -> {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            });
            StandIn.later(() -> {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
            });
        }
    }
}
