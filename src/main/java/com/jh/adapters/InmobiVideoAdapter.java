/*
 * Adapts an InMobi interstitial object to the rewarded-video contract of DAUVideoAdapter.
 * startRequestAd parses the comma-separated id config and checks that the InmobiAdManager from
 * getInstance reports its SDK as initialised. It then creates and loads a fresh InMobiInterstitial
 * on the UI thread, always wired to the single adListener field. That listener's callbacks update
 * the mVideoLoaded and isShow flags and forward events to the base class notify methods. isLoaded
 * reads mVideoLoaded, and startShowAd shows the ad on the UI thread only when it reports ready, so
 * a request must come before any show.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

public class InmobiVideoAdapter extends DAUVideoAdapter {

    // ADPLAT_ID是我们内部定义的该网络广告的唯一标识。
    public static final int ADPLAT_ID = 106;
    /**
     * Built anew on each request inside the UI-thread runnable and set to null by
     * onFinishClearCache, so it is null before the first load and after a cache clear.
     */
    private InMobiInterstitial mVideoAd = null;
    /**
     * Placement id, parsed as a number from the second config value and read later by the load
     * runnable.
     */
    private Long mPid;
    /**
     * Set true only by onAdLoadSucceeded and cleared by a new request, a load or display failure,
     * the display itself and a cache clear; it is the whole answer of isLoaded.
     */
    private boolean mVideoLoaded = false;
    /**
     * True from onAdDisplayed until onAdDismissed or onUserLeftApplication; while true,
     * startShowAd returns at once, so no second show starts over a visible ad.
     */
    private boolean isShow = false;

    public InmobiVideoAdapter(Context context, DAUVideoConfig config, DAUAdPlatDistribConfig distribConfig,
                         DAUVideoCoreListener coreListener) {
        super(context, config, distribConfig, coreListener);
    }


    // 请求广告。
    @Override
    public boolean startRequestAd() {
        // adPlatConfig.adIdVals 以逗号分隔：第一个为appid，第二个为广告位id。
        mVideoLoaded = false;
        isShow = false;
        log("广告开始");
        // Example: "abc,123" gives pid "abc", which goes to the manager, and mPid 123, which is
        // the placement loaded; a single value such as "abc" has length 1 and fails here.
        String[] appidAndPid = adPlatConfig.adIdVals.split(",");
        if (2 > appidAndPid.length) {
            return false; // 参数不足两个，此次广告请求失败。
        } else {
            String pid = appidAndPid[0];
            mPid = Long.parseLong(appidAndPid[1]);
            log("pid : " + mPid);
            if (TextUtils.isEmpty(pid) || null == mPid) {
                return false;   // 参数缺失，此次广告请求失败。
            } else {
                // ctx is cast to Activity both for isFinishing and for runOnUiThread, so the
                // adapter needs an Activity context.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                // SDK已初始化时才请求广告。
                if (InmobiAdManager.getInstance(ctx, pid).isInit()) {
                    log("start request");
                    // 在UI线程加载广告
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVideoLoaded = false;
                            mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                            mVideoAd.load();
                        }
                    });
                    log("return true");
                    return true;
                }
                return false;
            }
        }
    }

    // 展示广告。
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        if (isShow) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // mVideoAd is null before a request and after onFinishClearCache; when it is null
                // or not ready, nothing is shown and nothing is notified.
                if (null != mVideoAd && mVideoAd.isReady()) {
                    mVideoAd.show();
                }
            }
        });

    }

    // 判断广告是否准备好，用于激励视频接口。
    @Override
    public boolean isLoaded() {
        return mVideoLoaded;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Drops the ad; a later request builds a new interstitial with the same listener.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Clearing the flag together with the reference keeps isLoaded from reporting an ad that
        // is gone; the next request builds a new interstitial.
        mVideoLoaded = false;
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Inmobi Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    /**
     * 视频广告加载及展示的回调事件
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            // A load result that arrives after a timeout or on a finishing Activity is dropped, so
            // the base class gets no success or failure for an abandoned request.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            mVideoLoaded = false;
            log("onAdLoadFailed");
            notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            // Success is reported here, before onAdLoadSucceeded sets mVideoLoaded, so isLoaded
            // can still be false just after the success notification.
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            // Unlike the two callbacks above, this one has no timeout or Activity check.
            mVideoLoaded = true;
            log("onAdLoadSucceeded");
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            // Leaving the app is handled like a dismissal: the show flag is cleared and a close is
            // reported.
            isShow = false;
            log("onUserLeftApplication");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            mVideoLoaded = false;
            log("onAdDisplayFailed");
            // A display failure goes through the request-failure path, not through a close.
            notifyRequestAdFail("onAdDisplayFailed");
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            // Clearing the loaded flag on display means the same ad is not offered twice; another
            // request is needed.
            mVideoLoaded = false;
            isShow = true;
            log("onAdDisplayed");
            notifyVideoStarted();
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
            // A reward is reported as completion first, then a reward with an empty string, in
            // that order.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };
}
