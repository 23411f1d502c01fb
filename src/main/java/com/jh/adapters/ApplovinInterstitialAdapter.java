/*
 * Loads and shows an AppLovin interstitial for the mediation layer. startRequestAd takes the first
 * comma-separated zone id, then loads at once if the SDK is initialised, or after ApplovinManager
 * reports that initialisation has finished. loadAd creates the interstitial dialog once, with its
 * click and display listeners, then asks the SDK ad service for the next ad in that zone. The
 * received ad and the loaded flag are kept until startShowAd renders the ad on the UI thread,
 * which it does only when the ad, the flag and the dialog are all present; isLoaded uses the same
 * test.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class ApplovinInterstitialAdapter extends DAUInterstitialAdapter {
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;
    private boolean loaded;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    private AppLovinAd interstitialAd;


    public ApplovinInterstitialAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(ctx, config, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        // Reset first so isLoaded is false even when one of the checks below refuses the request.
        loaded = false;
        String[] objectIds = adPlatConfig.adIdVals.split(",");
        if (objectIds.length < 1) {
            return false;
        }
        // A local that is never reassigned, so the anonymous init listener can capture it.
        String mPid = objectIds[0];
        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid))
            return false;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (ApplovinManager.getInstance().isInit()) {
            loadAd(mPid);

        } else {
            ApplovinManager.getInstance().initSDK(ctx, new ApplovinManager.onInitListener() {
                @Override
                public void onInitSucceed() {
                    log("onInitSucceed");

                    loadAd(mPid);
                }

            });
        }
        return true;
    }

    /**
     * AppLovin加载接口
     */
    private void loadAd(String mPid) {
        log("loadAd");
        // Built once and kept until onFinishClearCache clears it, so its listeners are attached
        // once rather than on every request.
        if (interstitialAdDialog == null) {
            interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ctx), ctx);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    log("adClicked");

                    notifyClickAd();
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    log("adDisplayed");

                    notifyShowAd();

                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    log("adHidden");

                    notifyCloseAd();
                }
            });
        }
        // The ad is fetched apart from the dialog; the callback keeps it in interstitialAd for
        // showAndRender.
        AppLovinSdk.getInstance(ctx)
                .getAdService()
                .loadNextAdForZoneId(
                        mPid,
                        new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                loaded = true;
                                log("加载成功");
                                interstitialAd = ad;
                                notifyRequestAdSuccess();
                            }

                            @Override
                            public void failedToReceiveAd(int code) {
                                log("加载失败");
                                notifyRequestAdFail(String.valueOf(code));
                            }
                        }
                );

    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread; if anything is missing, nothing is shown and no
                // callback fires.
                if (interstitialAd != null && loaded && interstitialAdDialog != null) {
                    interstitialAdDialog.showAndRender(interstitialAd);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded && interstitialAdDialog != null;
    }

    /**
     * Clears the ad, the dialog and the flag, so the next loadAd builds a new dialog with fresh
     * listeners.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (interstitialAdDialog != null) {
            interstitialAdDialog = null;
        }
        loaded = false;

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Unlike the banner adapter, a timeout here ends through the base class finish() instead
        // of setting isTimeOut.
        finish();
    }


    private void log(String log) {
        String str = adPlatConfig.platId + "------Applovin Interstitial ";
        DAULogger.LogDByDebug(str + log);
    }
}
