/*
 * Adapts IronSource demand-only rewarded video to DAUVideoAdapter, using IronsourceManager routing
 * under its own instance id. startRequestAd parses the app key and instance id, registers listener
 * for that id and starts the load. The listener forwards SDK events to the base class notify
 * methods and retries the request after 10 s when the SDK reports it is not initialised. isLoaded
 * and startShowAd ask the SDK by instance id, and onResume and onPause pass the Activity lifecycle
 * on to IronSource.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

public class IronsourceVideoAdapter extends DAUVideoAdapter {

    /**
     * Instance id from the second config value; it keys the manager registration and every SDK
     * load, availability and show call.
     */
    private String mInstanceID;

    // ADPLAT_ID是我们内部定义的该网络广告的唯一标识。
    public static final int ADPLAT_ID = 647;

    public IronsourceVideoAdapter(Context context, DAUVideoConfig config, DAUAdPlatDistribConfig distribConfig,
                         DAUVideoCoreListener coreListener) {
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
                try {
                    // Unlike the interstitial adapter, an uninitialised SDK or an exception is
                    // only logged, and the method still returns true.
                    if (IronsourceManager.getInstance((Activity) ctx,appid).isInit()) {
                        // The manager hands this adapter the callbacks of its own instance id.
                        IronsourceManager.getInstance((Activity) ctx, appid).addVideoListener(listener, mInstanceID);
                        IronSource.loadISDemandOnlyRewardedVideo(mInstanceID);
                    } else {
                        log("SDK还未初始化");
                    }
                } catch (Exception e) {
                    log("SDK请求广告异常");
                }
            }
        }
        // Reached on every path that passes the id and Activity checks, whether or not a load was
        // started.
        return true;
    }

    // 展示广告。
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // When no video is available, nothing is shown and no callback is made.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
            try {
                IronSource.showISDemandOnlyRewardedVideo(mInstanceID);
            } catch (Exception e) {
                log("show error:" + e.toString());
            }
        }
    }

    // 判断广告是否准备好，用于激励视频接口。
    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID);
    }

    @Override
    public void onResume() {
        // Forwards the Activity lifecycle to the SDK; the cast requires ctx to be an Activity.
        IronSource.onResume((Activity) ctx);
    }

    @Override
    public void onPause() {
        IronSource.onPause((Activity) ctx);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        // Only logs, and the listener stays registered, so callbacks from a late load still reach
        // it.
        log("requestTimeOut");
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Ironsource Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    private ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String s) {
            log("onRewardedVideoAdLoadSuccess:" + s);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
            log("onRewardedVideoAdShowFailed:" + s + " error:" + ironSourceError.getErrorMessage());
            // Same rule as the interstitial adapter: this exact error text schedules a full
            // request again after 10000 ms instead of a failure report, repeating while the error
            // persists.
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
        public void onRewardedVideoAdOpened(String s) {
            log("onRewardedVideoAdOpened:" + s);
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdClosed(String s) {
            log("onRewardedVideoAdClosed:" + s);
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
            log("onRewardedVideoAdShowFailed：:" + s+" error:"+ironSourceError.getErrorMessage());
            // A show failure is reported as a close, so the caller is released as if the video had
            // ended.
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {
            log("onRewardedVideoAdRewarded:" + s);
            // Completion is reported first, then a reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onRewardedVideoAdClicked(String s) {
            log("onRewardedVideoAdClicked:" + s);
            notifyClickAd();
        }
    };

}
