/*
 * Requests one AdMob standard-size banner and reports the outcome through the inherited notify
 * methods. startRequestAd takes the unit id from the configured id list and, on the UI thread,
 * creates an AdView wired to bannerListener and loads it with a consent-dependent request.
 * bannerListener reports load success (then attaches the view), load failure, close, and at most
 * one click per loaded banner. requestTimeOut raises isTimeOut so later load results are dropped,
 * and onFinishClearCache detaches and destroys the AdView that onResume and onPause forward to.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

import java.util.Arrays;

public class AdmobBannerAdapter extends DAUBannerAdapter {

    // 广告平台标识
    public final static int ADPLAT_ID = 108;
    /**
     * Ad unit id: the first entry of the comma-separated adPlatConfig.adIdVals.
     */
    private String mPid;
    private AdView mBanner = null;
    /**
     * Shared by onAdClicked and onAdLeftApplication so only the first of them reports a click;
     * cleared in onAdLoaded for each new banner.
     */
    private boolean mHasBannerClick = false;

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        hideCloseBtn();
        String[] adIds = adPlatConfig.adIdVals.split(",");
        log("ids : " + Arrays.toString(adIds));
        // At least two comma-separated entries are required though only the first is used: "a,b"
        // gives mPid "a", while "a" or "a," (split drops trailing empty strings) yields one entry
        // and the request is refused.
        if (adIds.length >= 2) {
            // key
            mPid = adIds[0];

            log("pid : " + mPid);
            if (!TextUtils.isEmpty(mPid)) {
                // ctx is cast to Activity here and below; a missing or finishing activity refuses
                // the request.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                log("start request");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBanner = new AdView(ctx);
                        mBanner.setAdUnitId(mPid);
                        mBanner.setAdSize(AdSize.BANNER);
                        mBanner.setAdListener(bannerListener);

                        mBanner.loadAd(getRequest(ctx));
                    }
                });
                log("return true");
                return true;
            }
        }
        return false;
    }


    // 广告请求结果回调接口
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // 渲染成功广告展示
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("Loaded");
            mHasBannerClick = false;
            notifyRequestAdSuccess();
            addAdView(mBanner);
        }

        @Override
        public void onAdFailedToLoad(int error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("FailedToLoad = " + error);
            // 渲染失败
            notifyRequestAdFail("FailedToLoad = " + error);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // 打开了一个覆盖层响应用户点击广告 (action)
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            // 当用户遮住广告 (dismissed the overlay) 跳回到应用程序
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication() {
            // Either callback may come first for the same tap; the shared flag keeps it to one
            // click per loaded banner.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                // 用户点击该app离开当前应用 (e.g. to go to the browser，用户点击进入其他程序（如谷歌播放) )
                notifyClickAd();
            }

            log("LeftApplication");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                // 用户点击该app离开当前应用 (e.g. to go to the browser，用户点击进入其他程序（如谷歌播放) )
                notifyClickAd();
            }
        }

    };

    public AdmobBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(viewGroup, context, config, adPlatConfig, coreListener);
    }

    @Override
    public void onResume() {
        log("onResume");
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mBanner != null) {
            // The listener is detached first so destroy cannot call back into this adapter;
            // nulling the field keeps onResume and onPause off the destroyed view.
            mBanner.setAdListener(null);
            // 广告销毁
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Set before finish() so load callbacks arriving later hit the isTimeOut guard.
        isTimeOut = true;
        finish();
    }

    private AdRequest getRequest(Context context) {
        Bundle extras = new Bundle();
        // When GDPRHelper reports the SDK need not be initialised, the AdMob extra npa=1 is
        // attached to ask for non-personalised ads; otherwise the extras bundle stays empty.
        if (!GDPRHelper.getInstance().needInitSDK(context)) {
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Admob Banner ";
        DAULogger.LogDByDebug(tag + msg);
    }

}
