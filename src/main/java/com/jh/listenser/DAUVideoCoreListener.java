package com.jh.listenser;

import com.jh.adapters.DAUVideoAdapter;

/**
 * What a rewarded-video adapter tells the ad core; each call names the adapter it comes from.
 */
public interface DAUVideoCoreListener {
    /**
     * Called after the time-out is cancelled; later video events don't touch it.
     */
    void onReceiveAdSuccess(DAUVideoAdapter adapter);

    void onReceiveAdFailed(DAUVideoAdapter adapter, String error);

    void onVideoStarted(DAUVideoAdapter adapter);

    void onVideoCompleted(DAUVideoAdapter adapter);

    void onVideoRewarded(DAUVideoAdapter adapter, String rewardType);

    void onVideoAdClosed(DAUVideoAdapter adapter);

    void onClickAd(DAUVideoAdapter adapter);
}
