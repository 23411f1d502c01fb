package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * A video ad that the ad core shows as an interstitial.
 */
public abstract class DAUVideoIntersAdapter extends DAUInterstitialAdapter {

    /**
     * Takes the interstitial config and listener, so its events reach the interstitial core.
     */
    public DAUVideoIntersAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(ctx, config, adPlatConfig, coreListener);
    }
}
