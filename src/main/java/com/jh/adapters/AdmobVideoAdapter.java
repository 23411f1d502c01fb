/*
 * Loads and shows an AdMob rewarded video for the ad mediation layer. startRequestAd checks the
 * configured id list, then builds a fresh RewardedAd on the UI thread and loads it with a request
 * whose extras depend on GDPR state. The load callback sets the shared loaded flag and reports
 * success or failure. startShowAd shows the ad on the UI thread only if the SDK still reports it
 * loaded, and adCallback passes open, close, reward and show-failure events on to the base
 * adapter's notify methods.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

public class AdmobVideoAdapter extends DAUVideoAdapter {
    private String mPid;
    public static final int ADPLAT_ID = 108;
    private RewardedAd mVideoAd = null;

    /**
     * Set true only by the load callback. It is cleared when a new request starts, when a load
     * fails and when the ad opens, so one loaded ad counts as available only once.
     */
    private boolean loaded = false;
    private RewardItem item;

    public AdmobVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener mgr) {
        super(ctx, adzConfig, adPlatConfig, mgr);
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] objectIds = adPlatConfig.adIdVals.split(",");
        // Needs two comma-separated ids, as the other AdMob adapters do; only the first is used.
        if (objectIds.length < 2) {
            return false;
        }
        // Reset before the asynchronous load so isLoaded reports false until the new load callback
        // runs.
        loaded = false;
        mPid = objectIds[0];
        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid))
            return false;
        // ctx must be an Activity, since it is cast here for isFinishing and runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd = null;
                }
                log("RewardedVideo:初始化Video");
                // Each request replaces the previous RewardedAd instance, so mVideoAd always
                // refers to the most recent load.
                mVideoAd = new RewardedAd(ctx, mPid);

                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        log("RewardedVideoLoaded");
                        loaded = true;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int i) {
                        loaded = false;
                        log("RewardedVideoAdFailedToLoad = " + i);
                        notifyRequestAdFail("RewardedVideoAdFailedToLoad = " + i);
                    }
                };

                mVideoAd.loadAd(getRequest(), adLoadCallback);

                item = mVideoAd.getRewardItem();

            }
        });
        // True only means the load was started; the outcome arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        if (mVideoAd != null) {
            log("startShowAd");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again inside the UI task. If the ad is not loaded, nothing is shown
                    // and no callback fires; the third argument turns on immersive mode.
                    if (mVideoAd.isLoaded()) {
                        mVideoAd.show((Activity) ctx, adCallback, true);
                    }
                }
            });
        }

    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }


    /**
     * Created with the adapter, so the same callback instance serves every show.
     */
    private RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
            log("onRewardedAdOpened");
            // Cleared on open so an ad that is already shown is not reported as loaded again.
            loaded = false;
            notifyVideoStarted();
        }

        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            log("onRewardedAdClosed");
            notifyCloseVideoAd();
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // User earned reward.
            log("onUserEarnedReward:" + rewardItem.getType() + rewardItem.getAmount());
            // The reward is reported with an empty string rather than the reward type or amount,
            // and completion is signalled straight after.
            notifyVideoRewarded("");
            notifyVideoCompleted();// 视频广告完成
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Ad failed to display.
            log("onRewardedAdFailedToShow:" + errorCode);
            // A show failure is reported as a start followed by a close, so listeners see a
            // finished cycle rather than a separate error.
            notifyVideoStarted();
            notifyCloseVideoAd();
        }


    };

    /**
     * When GDPRHelper says the SDK need not be initialised, the extras carry npa=1, the AdMob
     * extra for non-personalised ads; otherwise the bundle stays empty.
     */
    private AdRequest getRequest(){
        Bundle extras = new Bundle();
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        } 
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras) 
                .build();
    }

    private void log(String log) {
        String str = adPlatConfig.platId + "------Admob Video ";
        DAULogger.LogDByDebug(str + log);
    }

}
