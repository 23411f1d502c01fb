package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

/**
 * What a banner adapter tells the ad core; each call names the adapter it comes from.
 */
public interface DAUBannerCoreListener {
    /**
     * Called after the adapter cancels its request time-out.
     */
    void onReceiveAdSuccess(DAUBannerAdapter adapter);

    void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

    void onShowAd(DAUBannerAdapter adapter);

    void onClickAd(DAUBannerAdapter adapter);

    void onCloseAd(DAUBannerAdapter adapter);
}
