// Stand-in for the ironSource SDK, used so the library builds and runs under Robolectric.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyRewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String instanceId);

    void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error);

    void onRewardedVideoAdOpened(String instanceId);

    void onRewardedVideoAdClosed(String instanceId);

    void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error);

    void onRewardedVideoAdRewarded(String instanceId);

    void onRewardedVideoAdClicked(String instanceId);
}
