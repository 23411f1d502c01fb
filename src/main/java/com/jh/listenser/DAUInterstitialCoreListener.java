package com.jh.listenser;

import com.jh.adapters.DAUInterstitialAdapter;

/**
 * What an interstitial adapter tells the ad core; each call names the adapter it comes from.
 */
public interface DAUInterstitialCoreListener {
    /**
     * Called after the adapter cancels its request time-out.
     */
    void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

    void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error);

    void onShowAd(DAUInterstitialAdapter adapter);

    void onClickAd(DAUInterstitialAdapter adapter);

    void onCloseAd(DAUInterstitialAdapter adapter);
}
