/*
 * Loads and shows an AdMob interstitial. startRequestAd resets the loaded and shown flags and, on
 * the UI thread, reuses or creates the InterstitialAd and loads it with a consent-dependent
 * request. adListener turns SDK callbacks into success, failure, show, close and click
 * notifications and maintains interstialLoaded, which isLoaded returns. startShowAd posts show()
 * to the UI thread without checking that flag itself. onFinishClearCache drops the ad object so
 * the next request builds a fresh one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

// 插屏广告
public class AdmobInterstitialAdapter extends DAUInterstitialAdapter {

    /**
     * True from the first onAdLoaded until the ad opens, fails to load or the cache is cleared;
     * isLoaded returns it.
     */
    private boolean interstialLoaded = false;
    /**
     * Limits notifyShowAd to once per request even if onAdOpened repeats; reset in startRequestAd.
     */
    private boolean isShow = false;
    private InterstitialAd mInterstitialAd;

    // 广告平台标识
    public final static int ADPLAT_ID = 108;
    private String mPid;

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Both flags are reset before each load so state from a previous ad cannot carry into this
        // request.
        interstialLoaded = false;
        isShow = false;

        String[] adIds = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated entries are needed and the first is the unit id; otherwise
        // the request returns false.
        if (adIds.length >= 2) {
            // key
            mPid = adIds[0];
            log("pid : " + mPid);
            if (!TextUtils.isEmpty(mPid)) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The InterstitialAd is built once and reused for later loads; after
                        // onFinishClearCache nulls it, the next request builds a new one.
                        if (mInterstitialAd == null) {
                            mInterstitialAd = new InterstitialAd(ctx);
                            mInterstitialAd.setAdUnitId(mPid);
                            mInterstitialAd.setAdListener(adListener);
                        }

                        mInterstitialAd.loadAd(getRequest());

                    }
                });

                log("return true");
                return true;
            }
        }
        return false;
    }


    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Only the first onAdLoaded after a reset notifies success, so a repeated callback is
            // not reported twice.
            if (!interstialLoaded) {
                interstialLoaded = true;
                log("Loaded");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(int error) {
            interstialLoaded = false;
            log("FailedToLoad = " + error);
            // 渲染失败
            notifyRequestAdFail("FailedToLoad = " + error);
        }

        @Override
        public void onAdOpened() {
            // 打开了一个覆盖层响应用户点击广告 (action)
            log("Opened");
            if (!isShow) {
                notifyShowAd();
                isShow = true;
            }
            // A shown ad is used up.
            interstialLoaded = false;
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            // 当用户遮住广告 (dismissed the overlay) 跳回到应用程序
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication() {
            log("LeftApplication");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Every click is reported; there is no once-per-ad guard here.
            notifyClickAd();
        }
    };

    public AdmobInterstitialAdapter(Context context, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(context, config, adPlatConfig, coreListener);
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
        });


    }

    @Override
    public boolean isLoaded() {
        return interstialLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaching the listener stops callbacks from the discarded ad; nulling the field makes
        // the next startRequestAd build a new InterstitialAd.
        interstialLoaded = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        // Only calls finish(); isTimeOut is not set here and adListener does not check it.
        log(" requestTimeOut");
        finish();
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        // npa=1 asks AdMob for non-personalised ads and is added only when GDPRHelper says the SDK
        // need not be initialised.
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Admob Interstitial ";
        DAULogger.LogDByDebug(tag + msg);
    }
}
