/*
 * Interstitial events for the app, without the adapter the core listener gets.
 */
package com.jh.listenser;

public interface DAUInterstitialListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
