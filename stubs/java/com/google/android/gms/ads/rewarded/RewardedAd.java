// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.StandIn;

public class RewardedAd {
    private final Context context;
    private final String adUnitId;
    private RewardItem rewardItem;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.online(context)) {
                if (callback != null) {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
                return;
            }
            // Every online load fills here with a fixed reward of 10 coins, unlike the real SDK,
            // which requests an ad and can fail with no fill.
            rewardItem = new RewardItem() {
                @Override
                public String getType() {
                    return "coins";
                }

                @Override
                public int getAmount() {
                    return 10;
                }
            };
            loaded = true;
            if (callback != null) {
                callback.onRewardedAdLoaded();
            }
        });
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The immersive flag is ignored in this stub.
     */
    public void show(Activity activity, RewardedAdCallback callback, boolean immersive) {
        if (!loaded) {
            // 1 = ad already shown, 2 = ad not ready (AdMob's show error codes).
            final int error = rewardItem != null ? 1 : 2;
            StandIn.later(() -> {
                if (callback != null) {
                    callback.onRewardedAdFailedToShow(error);
                }
            });
            return;
        }
        loaded = false;
        final RewardItem item = rewardItem;
        StandIn.showFullScreen(activity, "Rewarded " + adUnitId, () -> {
        }, () -> {
            if (callback != null) {
                // The reward is granted on every dismissal here, even when the ad is closed at
                // once.
                callback.onUserEarnedReward(item);
                callback.onRewardedAdClosed();
            }
        });
        StandIn.later(() -> {
            if (callback != null) {
                callback.onRewardedAdOpened();
            }
        });
    }
}
