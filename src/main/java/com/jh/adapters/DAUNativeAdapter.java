/*
 * Base for native network adapters: subclasses request ads and report them as a list of
 * DAUNativeAdsInfo through the notify methods, which pass this adapter to the core listener and,
 * on success or failure, cancel the time-out.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.listenser.DAUNativeCoreListener;

import java.util.List;

public abstract class DAUNativeAdapter extends DAUAdapter {
    private final DAUNativeCoreListener coreListener;

    public DAUNativeAdapter(Context ctx, DAUNativeConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUNativeCoreListener coreListener) {
        super(ctx, config, adPlatConfig);
        this.coreListener = coreListener;
    }

    /**
     * Requests currentRequestAdNum native ads.
     */
    public abstract boolean startRequestAd(int currentRequestAdNum);

    /**
     * DAUAdapter.handle calls this form, so a request started through handle always asks for one
     * ad.
     */
    @Override
    public boolean startRequestAd() {
        return startRequestAd(1);
    }

    public void notifyRequestAdSuccess(List<DAUNativeAdsInfo> nativeAds) {
        requestAnswered();
        coreListener.onReceiveNativeAdSuccess(this, nativeAds);
    }

    public void notifyRequestAdFail(String error) {
        requestAnswered();
        coreListener.onReceiveNativeAdFailed(this, error);
    }

    public void notifyShowAd() {
        coreListener.onShowNativeAd(this);
    }

    public void notifyClickAd() {
        coreListener.onClickNativeAd(this);
    }
}
