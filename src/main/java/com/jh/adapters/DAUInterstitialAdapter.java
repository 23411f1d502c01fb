/*
 * Base for interstitial network adapters: subclasses load and show the ad and report each step
 * through the notify methods, which pass this adapter to the core listener; success and failure
 * also cancel the request's time-out.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

public abstract class DAUInterstitialAdapter extends DAUAdapter {
    private final DAUInterstitialCoreListener coreListener;

    public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(ctx, config, adPlatConfig);
        this.coreListener = coreListener;
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public void notifyRequestAdSuccess() {
        requestAnswered();
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String error) {
        requestAnswered();
        coreListener.onReceiveAdFailed(this, error);
    }

    /**
     * Show, click and close do not touch the time-out.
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
