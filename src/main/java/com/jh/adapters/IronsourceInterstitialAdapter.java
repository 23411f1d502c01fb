/*
 * Adapts IronSource demand-only interstitials to DAUInterstitialAdapter. startRequestAd parses the
 * app key and instance id, obtains the IronsourceManager (whose first construction initialises the
 * SDK), registers this adapter's listener under the instance id and starts the load. The manager
 * routes SDK callbacks for that id back to the listener, which forwards them to the base class
 * notify methods. Readiness and showing are asked of the SDK directly by instance id, so no load
 * state is kept here. mInstanceID must be set by a request before isLoaded or startShowAd can find
 * the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

/**
 * 展示插屏网络广告的适配器。
 */
public class IronsourceInterstitialAdapter extends DAUInterstitialAdapter {

    /**
     * Instance id from the second config value; it keys the manager's listener map and every SDK
     * load, ready and show call.
     */
    private String mInstanceID;

    // ADPLAT_ID是我们内部定义的该网络广告的唯一标识。
    public static final int ADPLAT_ID = 647;

    public IronsourceInterstitialAdapter(Context context, DAUInterstitialConfig config,
                               DAUAdPlatDistribConfig distribConfig,
                               DAUInterstitialCoreListener coreListener) {
        super(context, config, distribConfig, coreListener);
    }


    // 请求广告。
    @Override
    public boolean startRequestAd() {
        // adPlatConfig.adIdVals 以逗号分隔：第一个为appid，第二个为instance id。
        String[] appidAndPid = adPlatConfig.adIdVals.split(",");
        if (2 > appidAndPid.length) {
            return false; // 参数不足两个，此次广告请求失败。
        } else {
            String appid = appidAndPid[0];
            mInstanceID = appidAndPid[1];
            log("广告开始 pid : " + mInstanceID);
            if (TextUtils.isEmpty(appid) || null == mInstanceID) {
                return false;   // 参数缺失，此次广告请求失败。
            } else {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }
                // Any exception from getInstance or the load is logged and turned into a false
                // return.
                try {
                    if (IronsourceManager.getInstance((Activity) ctx,appid).isInit()) {
                        log("广告开始请求");
                        // The listener is registered before the load because the manager looks up
                        // the ready or failure callback by instance id; a later registration for
                        // the same id replaces this one.
                        IronsourceManager.getInstance((Activity) ctx, appid).addListener(listener,mInstanceID);
                        IronSource.loadISDemandOnlyInterstitial(mInstanceID);
                    } else {
                        log("SDK还未初始化");
                        return false;
                    }
                } catch (Exception e) {
                    log("SDK请求广告异常");
                    return false;
                }
            }
        }

        // True means the load was started; its result arrives through listener.
        return true;
    }

    // 展示广告。
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // When the ad is not ready, nothing is shown and no callback is made.
        if (IronSource.isISDemandOnlyInterstitialReady(mInstanceID)) {
            try {
                IronSource.showISDemandOnlyInterstitial(mInstanceID);
            } catch (Exception e) {
                log("show error:" + e.toString());
            }
        }
    }

    // 判断广告是否准备好，用于插屏接口。
    @Override
    public boolean isLoaded() {
        // Returns the SDK's live state for the instance id, so it tracks loads and shows without
        // local bookkeeping.
        return IronSource.isISDemandOnlyInterstitialReady(mInstanceID);
    }


    @Override
    public void onFinishClearCache() {
        // Nothing is cached here; the SDK holds the ad under the instance id.
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    // 打印调试信息
    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Ironsource interstitial ";
        DAULogger.LogDByDebug(tag + msg);
    }

    private IronsourceManager.IronsourceInterListener listener = new IronsourceManager.IronsourceInterListener() {

        @Override
        public void onInterstitialAdReady(String s) {
            log("onInterstitialAdReady:" + s);
            notifyRequestAdSuccess();
        }

        @Override
        public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
            log("onInterstitialAdLoadFailed:" + s+" error:" + ironSourceError.getErrorMessage());
            // Only this exact error text triggers a retry: after 10000 ms (10 s) the whole request
            // runs again instead of reporting failure, and this repeats each time the same error
            // returns; new Handler() binds to the Looper of the thread delivering the callback.
            if ("Call initSDK first".equals(ironSourceError.getErrorMessage())) {
                // SDK尚未初始化完成，延迟后重新请求
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRequestAd();
                    }
                }, 10000);
            } else {
                notifyRequestAdFail(ironSourceError.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialAdOpened(String s) {
            log("onInterstitialAdOpened:" + s);
            notifyShowAd();
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            log("onInterstitialAdClosed:" + s);
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
            log("onInterstitialAdShowFailed:" + s + " error:" + ironSourceError.getErrorMessage());
            // A show failure is reported as a close, so the caller is released as if the ad had
            // ended.
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdClicked(String s) {
            log("onInterstitialAdClicked:" + s);
            notifyClickAd();
        }
    };


}
