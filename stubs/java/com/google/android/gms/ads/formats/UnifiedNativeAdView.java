// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View storeView;
    private View priceView;
    private View imageView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getStoreView() {
        return storeView;
    }

    /**
     * Only wires clicks on the views set so far to the ad's click callbacks and never reports an
     * impression; the SDK also tracks impressions.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        View[] views = {callToActionView, mediaView, iconView, headlineView, bodyView, storeView, priceView, imageView};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(ad == null ? null : v -> ad.click());
            }
        }
    }
}
