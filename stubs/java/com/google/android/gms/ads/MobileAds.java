// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Collections;
import java.util.Map;

import standin.StandIn;

public class MobileAds {
    private static RewardedVideo rewardedVideo;

    private MobileAds() {
    }

    /**
     * Reports one adapter as ready with zero latency; the SDK reports the state of each adapter it
     * initialises.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final AdapterStatus adapterStatus = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "Ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        final Map<String, AdapterStatus> map = Collections.singletonMap(AdMobAdapter.class.getName(), adapterStatus);
        StandIn.later(() -> {
            if (listener != null) {
                listener.onInitializationComplete(() -> map);
            }
        });
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideo == null) {
            rewardedVideo = new RewardedVideo();
        }
        rewardedVideo.context = context;
        return rewardedVideo;
    }

    private static final class RewardedVideo implements RewardedVideoAd {
        private Context context;
        private RewardedVideoAdListener listener;
        private String adUnitId;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            this.adUnitId = adUnitId;
            final Context ctx = context;
            StandIn.later(() -> {
                if (!StandIn.online(ctx)) {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            StandIn.showFullScreen((Activity) context, "Rewarded video " + adUnitId, () -> {
                if (listener != null) {
                    listener.onRewardedVideoAdLeftApplication();
                }
            }, () -> {
                if (listener != null) {
                    // The reward is fixed at 10 coins here; the SDK takes type and amount from the
                    // ad unit's reward settings.
                    listener.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return "coins";
                        }

                        @Override
                        public int getAmount() {
                            return 10;
                        }
                    });
                }
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }
            });
            StandIn.later(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                }
                if (listener != null) {
                    listener.onRewardedVideoStarted();
                }
            });
        }

        /**
         * resume and pause do nothing in this stub; the SDK forwards them to the loaded ad.
         */
        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }

        @Override
        public String getMediationAdapterClassName() {
            return AdMobAdapter.class.getName();
        }
    }
}
