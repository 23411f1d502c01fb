// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final AdListener listener;
    private final NativeAd.Image icon = image(Color.BLUE);
    private final List<NativeAd.Image> images = Collections.singletonList(image(Color.GRAY));
    private final Bundle extras = new Bundle();

    // Built by the stand-in AdLoader; clicks go to the loader's AdListener.
    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    /**
     * Headline, body, price, store, call to action and images are fixed or built from the unit id
     * here; the SDK fills them from the served ad.
     */
    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getBody() {
        return "Stand-in native ad body";
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Google Play";
    }

    public Bundle getExtras() {
        return extras;
    }

    void click() {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }

    private static NativeAd.Image image(int color) {
        final Drawable drawable = new ColorDrawable(color);
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
