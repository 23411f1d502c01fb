/*
 * Shows an AppLovin banner for the mediation layer. startRequestAd takes the first comma-separated
 * id. It loads at once if ApplovinManager reports the SDK initialised; otherwise it registers a
 * listener that loads when initialisation finishes. loadAd runs on the UI thread: it creates an
 * AppLovinAdView, wires the click and load listeners, adds the view centred in rootView and starts
 * loading. The isTimeOut flag set by requestTimeOut silences later load callbacks, and
 * onFinishClearCache detaches and destroys the view on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.CommonUtil;

public class ApplovinBannerAdapter extends DAUBannerAdapter {
    /**
     * ApplovinApp checks only this first id when deciding whether to initialise the SDK at
     * startup.
     */
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;
    private String mPid;
    private AppLovinAdView bannerView;


    public ApplovinBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener mgr) {
        super(rootView, ctx, config, adPlatConfig, mgr);
    }

    @Override
    public boolean startRequestAd() {
        String[] objectIds = adPlatConfig.adIdVals.split(",");
        // split gives an empty array only when adIdVals is made of commas alone. An empty string
        // gives one empty element, which the isEmpty check below rejects.
        if (objectIds.length < 1) {
            return false;
        }
        mPid = objectIds[0];
        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid))
            return false;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // If initialisation is already running, ApplovinManager only queues this listener, so
        // loadAd still runs once that run finishes.
        if (ApplovinManager.getInstance().isInit()) {
            loadAd();

        } else {
            ApplovinManager.getInstance().initSDK(ctx, new ApplovinManager.onInitListener() {
                @Override
                public void onInitSucceed() {
                    log(" onInitSucceed");

                    loadAd();
                }

            });
        }



        // True only means the request was started; the result comes through the load listener.
        return true;
    }

    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, mPid, ctx);

                bannerView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        log("adClicked");

                        notifyClickAd();
                    }
                });
                bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // Once requestTimeOut has set isTimeOut, a late result is dropped, so the
                        // manager gets no success or failure after the timeout.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                            return;
                        log("adReceived");
                        hideCloseBtn();
                        notifyRequestAdSuccess();
                        // Success and show are reported together because the view is already
                        // attached and displays the ad as soon as it arrives.
                        notifyShowAd();
                    }

                    @Override
                    public void failedToReceiveAd(int i) {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                            return;
                        log("failedToReceiveAd:" + i);
                        // After reporting the failure, the empty view is taken out of rootView in
                        // a posted UI task.
                        notifyRequestAdFail(String.valueOf(i));
                        if (rootView != null) {
                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.removeView(bannerView);
                                }
                            });

                        }

                    }
                });

                // Checked after the view and listeners are set up but before attaching; a null
                // root reports failure, and no load starts.
                if (rootView == null) {
                    notifyRequestAdFail("rootView为空了");
                    return;
                }

                // The layout is 320 dp wide and as tall as the AppLovin banner height, both
                // converted to pixels, and is centred horizontally.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(UserApp.curApp(), 320),
                        CommonUtil.dip2px(UserApp.curApp(), AppLovinAdSize.BANNER.getHeight()));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rootView.addView(bannerView, layoutParams);
                // Starts the request; its result arrives in the load listener set above.
                bannerView.loadNextAd();
            }
        });
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Removal and destroy are separate UI tasks queued in that order, so the view is detached
        // before it is destroyed. Each task re-checks its field, because the field may change
        // before the task runs.
        if (rootView != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        rootView.removeView(bannerView);
                    }
                }
            });

        }
        if (bannerView != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });

        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Only sets the flag; the view stays attached until onFinishClearCache.
        isTimeOut = true;
    }

    private void log(String log) {
        String str = adPlatConfig.platId + "------Applovin Banner ";
        DAULogger.LogDByDebug(str + log);
    }

}
