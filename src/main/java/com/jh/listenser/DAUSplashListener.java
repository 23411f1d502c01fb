/*
 * Splash events for the app: load outcome, show and close, no click.
 */
package com.jh.listenser;

public interface DAUSplashListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onCloseAd();
}
