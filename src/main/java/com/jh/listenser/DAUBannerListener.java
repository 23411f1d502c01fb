/*
 * Banner events for the app; unlike DAUBannerCoreListener, no adapter argument.
 */
package com.jh.listenser;

public interface DAUBannerListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
