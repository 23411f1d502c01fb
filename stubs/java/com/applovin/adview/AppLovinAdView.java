// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAd currentAd;
    private boolean destroyed;

    /**
     * This stub ignores the size argument, while the AppLovin SDK uses it to size the banner.
     */
    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setOnClickListener(v -> {
            if (currentAd != null && clickListener != null) {
                clickListener.adClicked(currentAd);
            }
        });
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /** Loads later on the main looper: -1009 when offline, otherwise the view shows the ad. */
    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (destroyed) {
                    return;
                }
                currentAd = ad;
                // This stub shows the ad's toString text in a grey TextView, whereas the AppLovin
                // SDK renders the ad's creative.
                TextView content = new TextView(getContext());
                content.setText(ad.toString());
                content.setTextColor(Color.WHITE);
                content.setBackgroundColor(Color.DKGRAY);
                content.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (loadListener != null) {
                    loadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!destroyed && loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        currentAd = null;
        clickListener = null;
        loadListener = null;
        removeAllViews();
    }
}
