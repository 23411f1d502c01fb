package com.jh.listenser;

import com.jh.adapters.DAUNativeAdapter;
import com.jh.adapters.DAUNativeAdsInfo;

import java.util.List;

/**
 * What a native adapter tells the ad core; each call names the adapter it comes from.
 */
public interface DAUNativeCoreListener {
    /**
     * Gets the adapter's list as built, after its time-out is cancelled.
     */
    void onReceiveNativeAdSuccess(DAUNativeAdapter adapter, List<DAUNativeAdsInfo> nativeAds);

    void onReceiveNativeAdFailed(DAUNativeAdapter adapter, String error);

    void onShowNativeAd(DAUNativeAdapter adapter);

    void onClickNativeAd(DAUNativeAdapter adapter);
}
