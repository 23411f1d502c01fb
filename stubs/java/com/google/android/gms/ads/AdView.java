// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import standin.StandIn;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which throws when the ad unit id or size is unset, this stub loads with a
     * null id and a default banner size, and shows a local text view.
     */
    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        StandIn.later(() -> {
            if (!StandIn.online(getContext())) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView content = new TextView(getContext());
            content.setText("Ad " + unitId);
            content.setTextColor(Color.WHITE);
            content.setBackgroundColor(Color.rgb(0, 120, 60));
            content.setGravity(Gravity.CENTER);
            removeAllViews();
            addView(content, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        AdListener l = listener;
        if (!loaded || l == null) {
            return handled;
        }
        l.onAdClicked();
        l.onAdOpened();
        l.onAdLeftApplication();
        return true;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
    }

    public String getMediationAdapterClassName() {
        return AdMobAdapter.class.getName();
    }
}
