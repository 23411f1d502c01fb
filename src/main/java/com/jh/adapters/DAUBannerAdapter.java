/*
 * Base for banner network adapters: a subclass loads a view and hands it to addAdView, which swaps
 * it into the shared rootView, and reports through the notify methods, which pass this adapter to
 * the core listener. Success and failure also call requestAnswered, cancelling DAUAdapter's
 * time-out, so only a request left unanswered ends by time-out.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

public abstract class DAUBannerAdapter extends DAUAdapter {
    // Tag of the close button the ad core may put into rootView.
    public static final String CLOSE_BTN_TAG = "dau_banner_close";

    public ViewGroup rootView;
    private final DAUBannerCoreListener coreListener;
    /**
     * The view this adapter last added, so the next one replaces it instead of stacking.
     */
    private View adView;

    public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(ctx, config, adPlatConfig);
        this.rootView = rootView;
        this.coreListener = coreListener;
    }

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Puts the loaded banner view into rootView in place of the one added before.
     */
    public void addAdView(View view) {
        if (adView != null) {
            rootView.removeView(adView);
        }
        adView = view;
        rootView.addView(view);
    }

    /**
     * Requires ctx to be an Activity; the lookup runs on the UI thread, and nothing happens when
     * rootView is null or holds no view with that tag.
     */
    public void hideCloseBtn() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View closeBtn = rootView == null ? null : rootView.findViewWithTag(CLOSE_BTN_TAG);
                if (closeBtn != null) {
                    closeBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    public void notifyRequestAdSuccess() {
        requestAnswered();
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String error) {
        requestAnswered();
        coreListener.onReceiveAdFailed(this, error);
    }

    /**
     * Show, click and close leave the time-out alone; only the request's outcome cancels it.
     */
    public void notifyShowAd() {
        coreListener.onShowAd(this);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        coreListener.onCloseAd(this);
    }
}
