// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoStarted();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem item);
}
