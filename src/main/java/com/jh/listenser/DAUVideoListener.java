/*
 * Rewarded-video events for the app; the reward arrives as a type string.
 */
package com.jh.listenser;

public interface DAUVideoListener {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String rewardType);

    void onVideoAdClosed();
}
