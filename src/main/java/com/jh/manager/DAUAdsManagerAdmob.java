/*
 * Connects the Google Mobile Ads SDK to the DAU ad manager contract for banners, two interstitial
 * slots, a splash, native ads and rewarded video. Each init method parses the server id string
 * into mPid through getAppIdPid, builds the SDK object, attaches a listener and starts a load. The
 * listener callbacks forward events to the DAU listeners and to the report helpers. Those helpers
 * post upType 1 to 6 to the server and fire analytics events indexed by ad type: 0 banner, 1
 * interstitial, 2 splash, 3 native, 4 video. Reloads, watchdogs and the splash time-out run on
 * mHandler, which initApplication creates, so initApplication must run before any init method.
 */
package com.jh.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUNativeListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.sdk.DAUConstant;
import com.jh.utils.DAULogger;
import com.pdragon.ad.FeedAdsType;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.CommonUtil;
import com.pdragon.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance per process, reached through getInstance. All ad types share its fields, such as
 * mContext, mPid, mIntersCloseTime and canReportClick, so whichever init or show call ran last
 * decides their values.
 */
public class DAUAdsManagerAdmob extends DAUAdsManagerBase {

    static DAUAdsManagerAdmob instance = null;
    /**
     * Global param key that holds "1" while a banner show is pending. showBanner sets it before
     * the banner has loaded, and a banner click sets it too. onAdLoaded reads it and resets it to
     * "0", and hiddenBanner also resets it to "0".
     */
    static final String KEY_DBT_ADMOB_SHOWBANNER = "DBT_Admob_ShowBanner";

    private Handler mHandler;
    /**
     * Analytics event names indexed by adType, from 0 banner to 4 video. The report helpers index
     * these three arrays directly, so the order must match the adType numbers; for example,
     * AdEventShow[3] is native_show.
     */
    public String[] AdEventClick = {"banner_click","inters_click","splash_click","native_click","video_click"};
    public String[] AdEventShow = {"banner_show","inters_show","splash_show","native_show","video_show"};
    public String[] AdEventSuccess = {"banner_success","inters_success","splash_success","native_success","video_success"};

    /**
     * Indexed by reportType in adsOnNewEvent: 0 request, 1 success, 2 show, 3 click.
     */
    private String[] dbt_ad_event = {"dbt_ad_request","dbt_ad_success","dbt_ad_show","dbt_ad_click","dbt_ad_showTimeOut"};
    /**
     * Indexed by adType in the same order as the arrays above; it gives the adzCode sent with each
     * new-style event.
     */
    private String[] dbt_ad_adzCode = {"BANNER","INTERSTITAL","SPLASH","NATIVE_BIG","VIDEO"};
    /**
     * Platform id sent with every server report and event built by this class.
     */
    private static int platformId = 108;

    //管理器单例模式
    public static DAUAdsManagerBase getInstance() {

        // Double-checked locking. The unlocked test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from each building an instance.
        if (instance == null) {

            synchronized (DAUAdsManagerAdmob.class) {
                if (instance == null) {
                    instance = new DAUAdsManagerAdmob();
                }
            }
        }
        return instance;
    }

    @Override
    public void initApplication(Application application) {
        DAULogger.LogDByDebug("Admob initApplication");
        // A Handler built with no arguments binds to the Looper of the calling thread. Every
        // delayed reload, watchdog and retry below posts to this handler, so an init method called
        // before initApplication finds mHandler null.
        mHandler = new Handler();
        MobileAds.initialize(application.getBaseContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                DAULogger.LogDByDebug("Admob initApplication 111");
                // Only logs the description and latency of each mediation adapter; none of the
                // load calls in this class wait for this callback.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    DAULogger.LogDByDebug( "Admob MobileAds.initialize" + String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                DAULogger.LogDByDebug("Admob 初始化Start loading ads here");
            }
        });
    }

    /**
     * getAppIdPid fills these on every init call, and all ad types share them. Each init method
     * uses mPid right after parsing, before another init call can overwrite it.
     */
    String mAppid = null;
    String mPid = null;
    /**
     * Banner处理
     */
    private AdView mBanner = null;
    private String mBannerAdzId;
    /**
     * True from onAdLoaded until the next onAdFailedToLoad. While it is false, showBanner defers
     * the show through the global flag.
     */
    private boolean mBannerLoaded = false;

    /**
     * Overlay RelativeLayout, 50dp tall and bottom-centered in the activity content, that holds
     * mBanner after its first show.
     */
    private ViewGroup mBannerCantiner;
    /**
     * Last context passed to any init method. The reload runnables, loadVideo and showVideo use
     * it, and showVideo casts it to Activity.
     */
    private Context mContext;


    /**
     * 插页广告参数 Inter
     */
    private InterstitialAd mInterstitialAd = null;
    private String mInterAdzId;
    /**
     * Time of the last close of either interstitial slot. Both show methods refuse to show within
     * 2000 ms of it.
     */
    private long mIntersCloseTime ;

    /**
     * 插页广告参数 Inter2 做为首页插页处理
     */
    private InterstitialAd mInterstitialAd2 = null;
    private String mInterHomeAdzId;

    /**
     * 激励视频广告 video
     */
    private RewardedVideoAd mVideoAd = null;
    private String mVideoAdzId;
    private boolean mVideoLoaded = false;
    /**
     * 闪屏广告参数
     */
    private String mSplashAdzId;
    private boolean mSplashLoad = false;
    /**
     * Milliseconds after which setTimeOut reports the splash as failed if neither an ad nor a
     * failure has arrived.
     */
    private static int TIME_OUT = 3000;// 超时时间3s
    /**
     * Set to false when a splash request starts and to true when its time-out fires. Ad and
     * failure callbacks that arrive after that are ignored.
     */
    private boolean isTimeOut = false;
    /**
     * Together these drive the splash countdown; cancelTimer stops and clears both.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * addSkipButton resets it to 5, and each timer tick lowers it by one; the splash closes on the
     * tick after it reaches 0.
     */
    private int downNumber = 5;//跳过倒计时秒数
    private boolean isHighMemorySDK = false;
    /**
     * 信息流广告，nativebig处理
     */
    private String mNativeAdzId;

    /**
     * reportShowAd sets it and reportClickAd clears it, so at most one click is reported per
     * reported show. The flag is shared by all ad types.
     */
    protected boolean canReportClick = false;
    /**
     * Per-load flags so that a banner show and a banner click are each reported once; onAdLoaded
     * sets the shown flag and clears the clicked flag.
     */
    private boolean mHasBannerShow = false;
    private boolean mHasBannerClick = false;
    /**
     * 30 s delay for the interstitial and video load watchdogs.
     */
    private  int DELAY_TIME = 30 * 1000;//定时重载时间

    /**
     * Ready flags returned by isInterstitialReady and isHomeInterstitialReady. onAdLoaded sets
     * them, and each show method clears its own flag when it calls show.
     */
    private boolean mInterload = false;
    private boolean mInter2load = false;

    /**
     * Watchdog that reloadInters posts once after the first load. Both the loaded and the failed
     * callback remove it, so it reloads only when neither callback arrives within DELAY_TIME.
     */
    private Runnable InterTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnable run");
            if(mInterstitialAd != null){
                mInterstitialAd.loadAd(getRequest(mContext));
                reportRequestAd(1, mInterAdzId);
            }
        }
    };

    /**
     * Same watchdog for the home interstitial slot; the load callbacks of addHomeAdListener remove
     * it.
     */
    private Runnable InterTimeDownRunnable2 = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnable2 run");
            if(mInterstitialAd2 != null){
                mInterstitialAd2.loadAd(getRequest(mContext));
                reportRequestAd(1, mInterHomeAdzId);
            }
        }
    };

    /**
     * Fixed view ids set on the splash views built in code, so that cerateShowView can find them
     * again with findViewById. Each id must stay distinct from the others.
     */
    private int titleLogoView = 10000;
    private int titleInfoView = 10001;
    private int titleContentView = 10002;
    private int imageInfo = 10003;
    private int image = 10004;
    private int imageContent = 10005;

    private int buttonView = 10006;
    private int media = 10007;
    private int skipbutton = 10008;

    /**
     * Copy of the video unit id taken in initVideo, so later reloads keep using it after another
     * init call has overwritten mPid.
     */
    private String  mVideoIds = "";

    /**
     * Video watchdog posted by reloadVideo; a successful or failed load removes it.
     */
    private Runnable VideoTimeDownRunnable = new Runnable() {

        @Override
        public void run() {
            DAULogger.LogDByDebug("VideoTimeDownRunnable run");
            loadVideo();
        }
    };
    /**
     * Number of video load failures since the last successful load. reloadVideoForFailed uses it
     * to choose the retry delay.
     */
    private int reloadCount = 0;

    @Override
    public void initBanner(DAUBannerConfig config, final Context context, final DAUBannerListener bannerListener) {
        // The container is added before the id check at the end of this method. It therefore
        // exists even when getAppIdPid fails and no AdView is created.
        mContext = context;
        mBannerAdzId = config.adzId;
        DAULogger.LogDByDebug("初始化AdmobBanner");

        mBannerCantiner = new RelativeLayout(context);
        FrameLayout.LayoutParams framL = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 50));
        // The context must be an Activity because the container is attached with addContentView
        // after a cast. The 50dp height is fixed, and the strip sits at the bottom center.
        framL.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ((Activity) context).addContentView(mBannerCantiner, framL);

        //创建广告监听处理类
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob Banner Loaded");
                // A load counts as request, success and show at once, because the banner is
                // treated as shown as soon as it loads. Each load also clears the click flag so
                // that the next click gets reported.
                mBannerLoaded = true;
                // Carries out a show deferred by showBanner, or left pending by a click, at the
                // position saved in mAdPos. It then clears the flag so that later reloads do not
                // show the banner again.
                if ("1".equals(UserApp.curApp().getGParamValue(KEY_DBT_ADMOB_SHOWBANNER))) {
                    DAULogger.LogDByDebug("admob loaded显示Banner");
                    showBanner(mAdPos);
                    UserApp.curApp().setGParamValue(KEY_DBT_ADMOB_SHOWBANNER,"0");
                }
                DAULogger.LogDByDebug("Admob Banner Loaded name : "+mBanner.getMediationAdapterClassName());

                reportRequestAd(0, mBannerAdzId);
                reportRequestAdScucess(0, mBannerAdzId);
                bannerListener.onReceiveAdSuccess();
                mHasBannerClick = false;
                mHasBannerShow = true;
                reportShowAd(0, mBannerAdzId);
                bannerListener.onShowAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Retries the same AdView after 15 s on mHandler. The failure also sends a request
                // report, the same as a success does.
                mBannerLoaded = false;
                DAULogger.LogDByDebug("Admob Banner FailedToLoad = " + i );

                //重新加载广告
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBanner != null) {
                            mBanner.loadAd(getRequest(context));
                        }
                    }
                }, 15 * 1000);

                reportRequestAd(0, mBannerAdzId);
                bannerListener.onReceiveAdFailed("Admob Banner FailedToLoad = " + i);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Banner Opened  mHasBannerShow : "+mHasBannerShow);

                // Reports a show only if onAdLoaded has not already reported one for this load.
                if (!mHasBannerShow) {
                    mHasBannerShow = true;
                    reportShowAd(0, mBannerAdzId);
                    bannerListener.onShowAd();
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Banner onAdClicked mHasBannerClick : "+mHasBannerClick);

                // The flag keeps this to one click report per load. Storing "1" makes the next
                // banner load show itself at once.
                if (!mHasBannerClick) {
                    mHasBannerClick = true;
                    UserApp.curApp().setGParamValue(KEY_DBT_ADMOB_SHOWBANNER,"1");
                    reportClickAd(0, mBannerAdzId);
                    bannerListener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Banner Closed");
                bannerListener.onCloseAd();
            }

            @Override
            public void onAdLeftApplication() {
                DAULogger.LogDByDebug("Admob Banner LeftApplication mHasBannerClick : "+mHasBannerClick);

                // Mirrors onAdClicked, so whichever of the two callbacks comes first reports the
                // click and the other one does nothing.
                if (!mHasBannerClick) {
                    mHasBannerClick = true;
                    UserApp.curApp().setGParamValue(KEY_DBT_ADMOB_SHOWBANNER,"1");
                    reportClickAd(0, mBannerAdzId);
                    bannerListener.onClickAd();
                }
            }


        };
        //解析并获取appid、pid
        if (!getAppIdPid(config.adzUnionIdVals)){
            // Without a valid id string no AdView is created and mBanner stays null, so showBanner
            // then only logs and returns.
            return;
        }

        // The AdView is created here but not attached; showBanner adds it to the container on its
        // first show.
        mBanner = new AdView(context);
        mBanner.setAdUnitId(mPid);
        mBanner.setAdSize(AdSize.BANNER);
        mBanner.setAdListener(adListener);
        mBanner.loadAd(getRequest(context));

    }

    /**
     * Last requested banner position. It is static so that onAdLoaded can replay a deferred show
     * at that position.
     */
    private static int mAdPos = 1;

    @Override
    public void showBanner(int pos, boolean isHighMemorySDK)
    {

        this.isHighMemorySDK = isHighMemorySDK;
        showBanner(pos);

    }

    @Override
    public void showBanner(int pos) {
        DAULogger.LogE("showBanner");
        if (null == mBanner) {
            DAULogger.LogE("No init Banner");
            return;
        }

        // When the banner is not loaded yet, the show is deferred by storing "1". onAdLoaded
        // performs it later at the position kept here.
        mAdPos = pos;
        if (!mBannerLoaded){
            DAULogger.LogDByDebug("Admob banner没有loaded，延迟显示");
            UserApp.curApp().setGParamValue(KEY_DBT_ADMOB_SHOWBANNER,"1");
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // pos 为 2 时显示在顶部，其余显示在底部
        params.addRule(pos == 2 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mBanner.setLayoutParams(params);
        // The AdView is added only when it has no parent. Later shows reuse the existing parent,
        // because Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) mBanner.getParent();
        DAULogger.LogD("showBanner parent : " + parent);
        if (null == parent) {
            mBannerCantiner.addView(mBanner);

        }

        // Resumes the AdView that hiddenBanner paused, then turns touch capture on the container
        // back on.
        mBanner.resume();
        mBanner.setVisibility(AdView.VISIBLE);
        setCantinerTouch(true);
    }

    /**
     * Returning true consumes touches that reach the container itself, so the banner strip blocks
     * taps to the views below it while shown. Returning false lets those taps pass through while
     * it is hidden. Each call replaces the previous listener.
     */
    private void setCantinerTouch(final boolean canTouch){
        if (null != mBannerCantiner){
            mBannerCantiner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return canTouch;
                }
            });
        }

    }
    /**
     * 影藏Banner
     */
    @Override
    public void hiddenBanner(){
        DAULogger.LogDByDebug("Admob广告隐藏了");
        if (null != mBanner) {
            // Pauses rather than destroys, so showBanner can resume the same loaded AdView later.
            mBanner.pause();
            mBanner.setVisibility(AdView.GONE);
            setCantinerTouch(false);
        }
        // Clearing the flag cancels any show deferred before the load, so a later onAdLoaded does
        // not display a banner the caller has hidden.
        UserApp.curApp().setGParamValue(KEY_DBT_ADMOB_SHOWBANNER,"0");
    }


    /**
     * 初始化插页
     */
    @Override
    public void initInterstitial(DAUInterstitialConfig config, Context context, final DAUInterstitialListener interListener) {
        // Handles only configs with homeinters 0; configs with homeinters 1 go to
        // initHomeInterstitial. This lets one config type feed both slots.
        mContext = context;
        DAULogger.LogDByDebug("Admob Interstitial Loaded config :"+config);
        if (config.homeinters == 0){
            DAULogger.LogDByDebug("初始化Interstitial");
            //解析并获取appid、pid
            if (!getAppIdPid(config.adzUnionIdVals)){
                return;
            }
            mInterAdzId = config.adzId;

            // Built with the mPid just parsed. The listener receives this same instance, so its
            // reloads use it rather than reading the field again.
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(mPid);
            AdListener adListener = addAdListener(context, interListener,mInterstitialAd);
            mInterstitialAd.setAdListener(adListener);
            mInterstitialAd.loadAd(getRequest(context));
            // After the request report, reloadInters arms the 30 s watchdog; the listener removes
            // it on load or failure.
            reportRequestAd(1, mInterAdzId);
            //Handler 定时重载
            reloadInters();
        }


    }

    /**
     * 首页插页广告
     */
    @Override
    public void initHomeInterstitial(DAUInterstitialConfig config, Context context, final DAUInterstitialListener interListener) {
        mContext = context;
        DAULogger.LogDByDebug("Admob HomeInterstitial Loaded config :"+config);
        // Mirror of initInterstitial for homeinters 1. It fills the separate mInterstitialAd2 slot
        // and reports under its own adz id.
        if (config.homeinters == 1){
            DAULogger.LogDByDebug("初始化HomeInterstitial");
            //解析并获取appid、pid
            if (!getAppIdPid(config.adzUnionIdVals)){
                return;
            }
            mInterHomeAdzId = config.adzId;

            mInterstitialAd2 = new InterstitialAd(context);
            mInterstitialAd2.setAdUnitId(mPid);
            AdListener adListener = addHomeAdListener(context, interListener,mInterstitialAd2);
            mInterstitialAd2.setAdListener(adListener);
            mInterstitialAd2.loadAd(getRequest(context));
            reportRequestAd(1, mInterHomeAdzId);
            //Handler 定时重载
            reloadInters2();
        }

    }
    /**
     * 定时重载插页广告
     */
    private void reloadInters() {
        // Posting the same Runnable object each time lets the listener cancel it with
        // removeCallbacks.
        mHandler.postDelayed(InterTimeDownRunnable,DELAY_TIME);
    }

    private void reloadInters2() {
        mHandler.postDelayed(InterTimeDownRunnable2,DELAY_TIME);
    }
    /**
     * 插页监听，加载失败或关闭后重载广告
     */
    private AdListener addAdListener(final Context context,final DAUInterstitialListener interListener,final InterstitialAd interstitialAd) {
        // A failed load retries after 30 s, and a close reloads after 3 s; both retries add a
        // request report. The callbacks use the interstitial and context passed in, and report
        // under mInterAdzId.
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load result arrived, so the watchdog is no longer needed.
                if (mHandler != null) {
                    mHandler.removeCallbacks(InterTimeDownRunnable);
                }
                DAULogger.LogDByDebug("Admob Interstitial Loaded");
                DAULogger.LogDByDebug("Admob Interstitial Loaded name : "+mInterstitialAd.getMediationAdapterClassName());
                mInterload = true;
                interListener.onReceiveAdSuccess();
                reportRequestAdScucess(1, mInterAdzId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(InterTimeDownRunnable);
                }
                DAULogger.LogDByDebug("Admob Interstitial FailedToLoad = " + i);
                interListener.onReceiveAdFailed("Admob Interstitial FailedToLoad = " + i);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(getRequest(context));
                            reportRequestAd(1, mInterAdzId);
                        }
                    }
                }, 30 *  1000);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Interstitial Opened");
                // Opening counts three ways: a show for the listener, a show report, and the
                // platform success (upType 6).
                interListener.onShowAd();
                reportShowAd(1, mInterAdzId);
                reportPlatformBack(1,mInterAdzId);
            }

            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Interstitial onAdClicked");
                interListener.onClickAd();
                reportClickAd(1, mInterAdzId);
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Interstitial Closed");
                // This close time feeds the 2 s gap that both show methods check.
                mIntersCloseTime =System.currentTimeMillis();
                interListener.onCloseAd();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(getRequest(context));
                            reportRequestAd(1, mInterAdzId);
                        }
                    }
                }, 3 * 1000);
            }

            @Override
            public void onAdLeftApplication() {
                DAULogger.LogDByDebug("Admob Interstitial LeftApplication");
            }
        };
    }


    /**
     * 首页插页监听，加载失败或关闭后重载广告
     */
    private AdListener addHomeAdListener(final Context context,final DAUInterstitialListener interListener,final InterstitialAd interstitialAd) {
        // Same reload rules as addAdListener, but reports go under mInterHomeAdzId and the
        // callbacks cancel InterTimeDownRunnable2.
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                if (mHandler != null) {
                    mHandler.removeCallbacks(InterTimeDownRunnable2);
                }
                mInter2load = true;
                DAULogger.LogDByDebug("Admob Interstitial Loaded");
                DAULogger.LogDByDebug("Admob mInterstitialAd2 Loaded name : "+mInterstitialAd2.getMediationAdapterClassName());
                interListener.onReceiveAdSuccess();
                reportRequestAdScucess(1, mInterHomeAdzId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(InterTimeDownRunnable2);
                }
                DAULogger.LogDByDebug("Admob Interstitial FailedToLoad = " + i);
                interListener.onReceiveAdFailed("Admob Interstitial FailedToLoad = " + i);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(getRequest(context));
                            reportRequestAd(1, mInterHomeAdzId);
                        }
                    }
                }, 30 *  1000);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Interstitial Opened");
                interListener.onShowAd();
                reportShowAd(1, mInterHomeAdzId);
                reportPlatformBack(1,mInterHomeAdzId);
            }

            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Interstitial onAdClicked");
                interListener.onClickAd();
                reportClickAd(1, mInterHomeAdzId);
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Interstitial Closed");
                mIntersCloseTime =System.currentTimeMillis();
                interListener.onCloseAd();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(getRequest(context));
                            reportRequestAd(1, mInterHomeAdzId);
                        }
                    }
                }, 3 * 1000);
            }

            @Override
            public void onAdLeftApplication() {
                DAULogger.LogDByDebug("Admob Interstitial LeftApplication");
            }
        };
    }

    /**
     * 展示插页广告
     */
    @Override
    public void showInterstitial(String pos) {
        //间隔至少大于2s 显示插页
        if (System.currentTimeMillis() - mIntersCloseTime < 2000){
            return;
        }
        // Every call past the gap check reports a platform request (upType 5), whether or not an
        // ad is ready. Example: a close at t=10000 ms and a call at t=11500 ms returns early,
        // because 1500 is less than 2000.
        reportPlatformRequest(1,mInterAdzId);
        if (null != mInterstitialAd) {
            if (mInterstitialAd.isLoaded()) {
                DAULogger.LogDByDebug("mInterstitialAd show");
                mInterstitialAd.show();
                // Clears the ready flag at once. It is set again only by the next onAdLoaded,
                // after the reload that the close triggers.
                mInterload = false;

            } else {
                DAULogger.LogDByDebug("admob The interstitial wasn't loaded yet.");
            }
        } else {
            DAULogger.LogE("No init Interstitial");
        }
    }

    @Override
    public void showHomeInterstitial(String pos) {
        //间隔至少大于2s 显示插页
        if (System.currentTimeMillis() - mIntersCloseTime < 2000){
            return;
        }
        // Same rules as showInterstitial. The close time is shared, so closing either slot blocks
        // both slots for 2 s.
        reportPlatformRequest(1,mInterHomeAdzId);
        if (null != mInterstitialAd2) {
            if (mInterstitialAd2.isLoaded()) {
                DAULogger.LogDByDebug("mInterstitialAd2 show");
                mInterstitialAd2.show();
                mInter2load = false;

            } else {
                DAULogger.LogDByDebug("admob The interstitial2 wasn't loaded yet.");
            }
        } else {
            DAULogger.LogE("No init Interstitial2");
        }

    }
    /**
     * 判断是否有插页
     */
    @Override
    public boolean isInterstitialReady(String pos) {
        // Returns the flag kept by the listener rather than asking the SDK with isLoaded(), and
        // ignores pos.
        return mInterload;
    }


    @Override
    public boolean isHomeInterstitialReady(String pos) {
        return mInter2load;
    }
    /**
     * 加载显示开屏
     */
    @Override
    public void showSplash(final ViewGroup container, final DAUSplashConfig config, final Context context, final DAUSplashListener splashListener) {

        //解析并获取appid、pid
        if (!getAppIdPid(config.adzUnionIdVals)){
            // Without ids nothing is requested and the splash listener gets no callback, because
            // the time-out is armed only after this check.
            return;
        }
        mSplashAdzId = config.adzId;
        // 设置闪屏超时回调时间为3s
        setTimeOut(context,splashListener);
        // Reset after setTimeOut is scheduled; the time-out task runs on the main thread later,
        // so it reads the reset value.
        mSplashLoad = false;
        DAULogger.LogDByDebug("showSplash loadAd isTimeOut : "+isTimeOut);

        // The loader gets the application context, while the ad view is built from the context
        // passed in, which is cast to Activity below. The options ask for one portrait image with
        // AdChoices at the top left.
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), mPid);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                DAULogger.LogDByDebug("showSplash onUnifiedNativeAdLoaded isTimeOut : "+isTimeOut);
                // An ad that arrives after the 3 s time-out has already been reported as a failure
                // is dropped, so the listener never sees both a failure and a success for one
                // request.
                if (isTimeOut) {
                    return;
                }
                // Marking the load before any further check stops the time-out from reporting a
                // second failure.
                mSplashLoad = true;

                if (unifiedNativeAd == null) {
                    splashListener.onReceiveAdFailed("showSplash 请求到广告信息异常");
                } else {
                        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(context);
                        DAULogger.LogDByDebug("onUnifiedNativeAdLoaded adView getVisibility : "+unifiedNativeAdView.getVisibility());
                        // A newly built view that is already GONE is reported as a failure with a
                        // blocked message.
                        if (unifiedNativeAdView.getVisibility() == View.GONE) {
                            splashListener.onReceiveAdFailed("showSplash 广告被屏蔽");
                            return;
                        }

                    // The full-screen native view goes on top of the activity content. The views
                    // must be built and the assets bound in cerateShowView before setNativeAd
                    // registers them.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    ((Activity) context).addContentView(unifiedNativeAdView,layoutParams);

                    cerateShowView(context, splashListener, unifiedNativeAdView, unifiedNativeAd);
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);

                    // Success and show are reported together, because the ad is visible as soon as
                    // it is added.
                    splashListener.onReceiveAdSuccess();
                    splashListener.onShowAd();
                    reportRequestAdScucess(2, mSplashAdzId);
                    reportShowAd(2, mSplashAdzId);

                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("showSplash onAdLoaded");
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("showSplash onAdOpened");
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("showSplash onAdClosed");
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("showSplash onAdClicked");
                // Code to be executed when the user clicks on an ad.
                reportClickAd(2, mSplashAdzId);
            }

            @Override
            public void onAdLeftApplication() {
                DAULogger.LogDByDebug("showSplash onAdLeftApplication");
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure that arrives after the time-out is ignored. Otherwise the failure is
                // reported and mSplashLoad is set, so the time-out stays silent.
                DAULogger.LogDByDebug("showSplash onAdFailedToLoad" + errorCode);
                // Code to be executed when an ad request fails.
                if (isTimeOut) {
                    return;
                }
                splashListener.onReceiveAdFailed("Admob SplashAdFailedToLoad" + errorCode);
                mSplashLoad = true;
            }


        }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setReturnUrlsForImageAssets(false)
                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                .setRequestMultipleImages(false)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build());
        // Each call builds a new loader. Repeated calls therefore start separate requests that
        // share isTimeOut and mSplashLoad.
        AdLoader adLoader = builder.build();
        adLoader.loadAd(getRequest(context));
        reportRequestAd(2, mSplashAdzId);

    }
    /**
     * 设置超时检测任务
     */
    private void setTimeOut(final Context context,final DAUSplashListener splashListener) {
        // Clears the time-out flag before posting, so callbacks for this request are accepted
        // until the runnable runs 3000 ms later. The posted runnable is anonymous and is not
        // removed, so it also runs after a success; in that case it only sets isTimeOut.
        isTimeOut = false;

        DAULogger.LogDByDebug("setTimeOut isTimeOut : "+isTimeOut);

        // Runs on the main thread, where the load callbacks that read and set the same flags run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                isTimeOut = true;
                DAULogger.LogDByDebug("setTimeOut mSplashLoad :"+mSplashLoad);

                // Only a request that received neither an ad nor a failure reports the time-out.
                if (!mSplashLoad) {
                    splashListener.onReceiveAdFailed("Splash请求超时");
                }
            }
        }, TIME_OUT);

    }

    @Override
    public void removeSplash(Context context) {
        // Only stops the countdown; this method does not detach the splash view.
        cancelTimer();
    }

    /**
     * Binds the ids created by initSplashView to the native view's asset slots and fills them with
     * the ad's text and icon. The casts assume the view types that initSplashView builds, so the
     * two methods must change together.
     */
    private void cerateShowView(Context context,final DAUSplashListener splashListener, UnifiedNativeAdView adView, UnifiedNativeAd unifiedNativeAd) {

        initSplashView(context, splashListener, adView);

        adView.setIconView( adView.findViewById(titleLogoView));
        adView.setHeadlineView( adView.findViewById(titleInfoView));
        adView.setStoreView( adView.findViewById(titleContentView));
        // Store and price share one TextView, which is filled below with both values joined by a
        // space.
        adView.setPriceView(adView.findViewById(titleContentView));

        adView.setBodyView(adView.findViewById(imageInfo));
        adView.setImageView(adView.findViewById(image));
        adView.setCallToActionView(adView.findViewById(buttonView));

        ((TextView)adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // The icon may be absent; in that case the gray placeholder background stays.
        if (unifiedNativeAd.getIcon() != null){
            ImageView iconView = (ImageView) adView.getIconView();
            iconView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        }


        // The MediaView is only registered here; setNativeAd in the caller supplies its content.
        MediaView mediaView = adView.findViewById(media);
        adView.setMediaView(mediaView);

        if (unifiedNativeAd.getPrice() != null || unifiedNativeAd.getStore() != null){
            ((TextView)adView.getStoreView()).setText(unifiedNativeAd.getPrice()+" "+unifiedNativeAd.getStore());
        }

        // The extras text goes into the imageContent view only when that key is present; otherwise
        // that view stays empty.
        Bundle bundle = unifiedNativeAd.getExtras();
        if (bundle.containsKey("DegreeOfAwesomeness")) {
            String degree = bundle.getString("DegreeOfAwesomeness");
            ((TextView)adView.findViewById(imageContent)).setText(degree);
        }
    }

    /**
     * Builds a white full-screen layout: a vertically centered column of ad parts, plus a skip
     * control in the top right corner. Example: on a 1080 px wide screen the column gets 54 px of
     * padding on each side (5%).
     */
    private void initSplashView(Context context,final DAUSplashListener splashListener, ViewGroup adView) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        adView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        adView.addView(relativeLayout, rl2);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = CommonUtil.getScreenWidth(context);
        int padding = (int)(0.05*screenWidth);
        linearLayout.setPadding(padding, CommonUtil.dip2px(context, 10), padding, CommonUtil.dip2px(context, 5));


        RelativeLayout.LayoutParams baL = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        baL.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(linearLayout, baL);


        initInfoView(context, linearLayout);

        // The skip control is sized to the drawable's intrinsic size, and its margins of 20 px top
        // and 40 px right are raw pixels, not dp. addSkipButton also starts the countdown, so the
        // 5 s count begins when the ad view is built.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.ic_ad_skip);
        final RelativeLayout bnRl = addSkipButton(context,splashListener,mDrawable);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        skipParams.setMargins(0, 20,  40, 0);
        relativeLayout.addView(bnRl, skipParams);
    }

    /**
     * Adds the children from top to bottom: the icon and title row, two-line body text, image,
     * one-line extras text, media view, and finally the call-to-action row.
     */
    private void initInfoView(Context context, LinearLayout linearLayout) {
        ViewGroup titleView = titleView(context,linearLayout);
        LinearLayout.LayoutParams topL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topL.setMargins(0,0,0,CommonUtil.dip2px(context,5));
        linearLayout.addView(titleView, topL);

        TextView tv_info = loadTitleView(context);
        LinearLayout.LayoutParams textL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textL.setMargins(0,0,0,CommonUtil.dip2px(context,5));
        linearLayout.addView(tv_info, textL);

        View imgView = loadImageView(context);
        LinearLayout.LayoutParams imgL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgL.gravity = Gravity.CENTER_VERTICAL;
        imgL.setMargins(0,CommonUtil.dip2px(context,5),0,0);

        linearLayout.addView(imgView, imgL);

        TextView tv_content = addText(context, 6,1);
        tv_content.setId(imageContent);
        LinearLayout.LayoutParams textM = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(tv_content,textM);


        MediaView mediaView = loadMediaView(context);
        mediaView.setId(media);
        mediaView.setPadding(1, 1, 1, 1);

        // The media view height is 60% of the screen height, for example 1152 px on a 1920 px
        // screen, and its width wraps its content.
        int h = CommonUtil.getScreenHeight(context);
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) (h * 0.6));
        mediaParams.gravity = Gravity.CENTER_VERTICAL;
        mediaParams.setMargins(0,dpTopx(context,5),0,dpTopx(context,10));
        linearLayout.addView(mediaView, mediaParams);

        RelativeLayout layout = loadInfoView(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams girdp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        linearLayout.addView(layout, girdp);
    }

    private MediaView loadMediaView(Context context) {
        DAULogger.LogDByDebug( "富媒体请求开始请求");

        MediaView mediaView = new MediaView(context);
        mediaView.setId(media);
        mediaView.setPadding(1, 1, 1, 1);
        mediaView.setBackgroundColor(Color.parseColor("#CACDD6"));
        return mediaView;
    }

    /**
     * Creates the countdown control and starts its Timer. mTimer and mTimerTask are overwritten on
     * each call, so cancelTimer stops only the most recent countdown.
     */
    public RelativeLayout addSkipButton(final Context ctx,final DAUSplashListener splashListener,Drawable mDrawable) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setBackgroundDrawable(mDrawable);
        relativeLayout.setPadding(0, 0, 0, 0);
        relativeLayout.setId(skipbutton);
        downNumber = 5;//每个开屏的倒计时从头开始

        // Margins are fractions of the drawable width. With w = 200 px, the countdown sits 30 px
        // from the left and Close sits 44 px from the right.
        int w = mDrawable.getIntrinsicWidth();




        RelativeLayout.LayoutParams vlayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        vlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        vlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        vlayoutParams.setMargins((int)(0.15F*w), 0,0, 0);

        final TextView tv_countDown = new TextView(ctx);
        tv_countDown.getPaint().setFakeBoldText(true);
        tv_countDown.setTextColor(Color.WHITE);
        //倒计时剩余秒数
        tv_countDown.setText(downNumber + "");
        relativeLayout.addView(tv_countDown, vlayoutParams);

        mTimerTask =  new TimerTask() {
            @Override
            public void run() {
                // The timer thread cannot touch views, so each tick moves to the UI thread. A tick
                // is skipped once the activity is finishing.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Ticks start 1 s after scheduling. The text goes 5, 4, 3, 2, 1, 0 over 5
                        // s, and the sixth tick, about 6 s in, stops the timer and closes the
                        // splash.
                        if (downNumber <= 0) {
                            cancelTimer();
                            splashListener.onCloseAd();
                        } else {
                            downNumber--;
                            if (null!=tv_countDown) {
                                tv_countDown.setText(downNumber + "");
                            }
                        }
                    }
                });
            }
        };

        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 1000, 1000);
        RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        vParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        vParams.setMargins(0,0,(int)(0.22F*w), 0);

        TextView view = new TextView(ctx);
        view.setText("Close");
        view.setTextColor(Color.WHITE);
        view.getPaint().setFakeBoldText(true);
        relativeLayout.addView(view, vParams);
        // Tapping Close ends the countdown early with the same close callback the timer uses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTimer();
                splashListener.onCloseAd();
            }
        });

        return relativeLayout;
    }

    /**
     * Nulling both fields makes repeated calls do nothing. resume and removeSplash also call this
     * method.
     */
    private void cancelTimer(){
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * Builds a row with a 60dp icon placeholder and a column holding the headline (11dp text) and
     * the store and price line (8dp text). Both text views have a 20 px left margin.
     */
    private ViewGroup titleView(Context ctx, ViewGroup parentView) {
        LinearLayout linearLayout = new LinearLayout(ctx);
        ImageView imif = new ImageView(ctx);
        imif.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int logoSize =  CommonUtil.dip2px(ctx, 60);
        LinearLayout.LayoutParams itm = new LinearLayout.LayoutParams(logoSize,logoSize);
        itm.gravity = Gravity.CENTER_VERTICAL;
        imif.setPadding(1, 1, 1, 1);
        imif.setBackgroundColor(Color.parseColor("#CACDD6"));
        imif.setId(titleLogoView);
        linearLayout.addView(imif, itm);

        LinearLayout linearLayout1 = new LinearLayout(ctx);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lis = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        linearLayout.addView(linearLayout1, lis);


        TextView tv_title = addText(ctx, 11,1);
        tv_title.setId(titleInfoView);
        LinearLayout.LayoutParams textV = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textV.leftMargin = 20;
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.addView(tv_title,textV);

        TextView tv_content = addText(ctx, 8,1);
        tv_content.setId(titleContentView);
        LinearLayout.LayoutParams textS = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textS.leftMargin = 20;
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.addView(tv_content,textS);
        return linearLayout;
    }

    /**
     * The image keeps its aspect ratio and is capped at half the screen height.
     */
    private View loadImageView(Context context) {
        DAULogger.LogDByDebug( "图片请求开始请求");

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(image);
        imageView.setPadding(1, 1, 1, 1);
        imageView.setBackgroundColor(Color.parseColor("#CACDD6"));
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(CommonUtil.getScreenHeight(context)/2);
        return imageView;
    }

    /**
     * The size is given in dp; dip2px turns it into pixels, which setTextSize takes as such.
     */
    private TextView addText(Context ctx, int textSize,int maxLine) {
        TextView textView = new TextView(ctx);
        textView.setTextColor(Color.BLACK);
        textView.getPaint().setFakeBoldText(true);
        textView.setLines(maxLine);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.dip2px(ctx, textSize));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * The second setBackgroundColor call replaces the first. The button becomes the call-to-action
     * view, with 11dp text, a 25dp corner radius, a 2dp border and padding of 30dp by 8dp.
     */
    private RelativeLayout loadInfoView(Context context) {
        RelativeLayout ti = new RelativeLayout(context);
        ti.setBackgroundColor(Color.parseColor("#55eeeeee"));
        int radius = 25;
        ti.setBackgroundColor(Color.parseColor("#EBEBEB"));
        Button bn = addButton(context, 11, radius, 2, "#7A7B7B");
        RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        vParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bn.setPadding( CommonUtil.dip2px(context, 30),  CommonUtil.dip2px(context, 8),  CommonUtil.dip2px(context, 30),  CommonUtil.dip2px(context, 8));
        ti.addView(bn, vParams);
        return ti;
    }

    /**
     * Border and text share mColor; the GradientDrawable draws the rounded outline.
     */
    private Button addButton(Context ctx,int textSize,int radius,int strokeSize,String mColor) {
        Button bt = new Button(ctx);
        bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.dip2px(ctx, textSize));
        bt.setId(buttonView);
        bt.setGravity(Gravity.CENTER);
        bt.getPaint().setFakeBoldText(true);
        bt.setTextColor(Color.parseColor(mColor));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(CommonUtil.dip2px(ctx, radius));
        drawable.setStroke(CommonUtil.dip2px(ctx, strokeSize), Color.parseColor(mColor));
        bt.setBackgroundDrawable(drawable);

        return bt;
    }

    /**
     * Two-line body text, bound as the body view through its imageInfo id.
     */
    private TextView loadTitleView(Context context) {
        TextView info = addText(context, 7,2);
        info.setId(imageInfo);
        return info;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpTopx(Context context, int dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 5 dp at density 2.75
        // gives 13.75 + 0.5 = 14.25, which becomes 14 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 激励视频广告
     */
    private DAUVideoListener mDAUVideoListener = null;

    @Override
    public void initVideo(DAUVideoConfig config, Context context,final DAUVideoListener videoListener) {
        // Stores the context and listener for later calls to loadVideo and showVideo. It also
        // copies mPid into mVideoIds before another init call can overwrite it.
        mContext = context;
        //解析并获取appid、pid
        if (!getAppIdPid(config.adzUnionIdVals)){
            return;
        }
        mVideoAdzId = config.adzId;
        DAULogger.LogDByDebug("initVideo");
        mVideoIds = mPid;
        mVideoLoaded = false;//初始化视频加载没成功
        // The SDK supplies the rewarded ad object for this context; the listener below drives the
        // loaded state and the reloads.
        mVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mDAUVideoListener = videoListener;
        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoStarted() {
                DAULogger.LogDByDebug("admob RewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                DAULogger.LogDByDebug("admob RewardedVideoOpened");
                // Opening is what reports the video show; onRewardedVideoStarted only logs.
                videoListener.onVideoStarted();
                reportShowAd(4, mVideoAdzId);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if (mHandler != null) {
                    mHandler.removeCallbacks(VideoTimeDownRunnable);
                }
                // A success ends the failure streak, so the next failure retries after 5 s again.
                mVideoLoaded = true;
                reloadCount = 0;
                DAULogger.LogDByDebug("admob RewardedVideoLoaded");

                DAULogger.LogDByDebug("Admob Video Loaded name : "+mVideoAd.getMediationAdapterClassName());
                videoListener.onVideoAdLoaded();
                reportRequestAdScucess(4, mVideoAdzId);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                DAULogger.LogDByDebug("admob RewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errCode) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(VideoTimeDownRunnable);
                }
                // A failure cancels the watchdog, clears the ready flag and retries through
                // reloadVideoForFailed.
                mVideoLoaded = false;
                DAULogger.LogDByDebug("RewardedVideoAdFailedToLoad = " + errCode);
                videoListener.onVideoAdFailedToLoad("RewardedVideoAdFailedToLoad = " + errCode);
                reloadVideoForFailed();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // On close the steps run in this order: completed callback, click report (sent
                // only if a show was reported since the last click), ready flag cleared, closed
                // callback, then a new load for the next play.
                videoListener.onVideoCompleted();
                reportClickAd(4, mVideoAdzId);
                mVideoLoaded = false;
                DAULogger.LogDByDebug("admob RewardedVideoAdClosed");
                videoListener.onVideoAdClosed();
                loadVideo();//预加载下个视频
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Code to be executed when a reward is earned.
                DAULogger.LogDByDebug("admob Rewarded");
                // Passes on only the reward type string; the amount is not forwarded.
                videoListener.onVideoRewarded(rewardItem.getType());
            }
        };
        mVideoAd.setRewardedVideoAdListener(adListener);
        // Loads, reports the request, then arms the 30 s watchdog, following the same pattern as
        // the interstitials.
        mVideoAd.loadAd(mVideoIds, getRequest(context));
        reportRequestAd(4, mVideoAdzId);
        reloadVideo();
    }

    private void reloadVideo() {
        // Posts the shared VideoTimeDownRunnable so that either load callback can cancel it.
        mHandler.postDelayed(VideoTimeDownRunnable,DELAY_TIME);
    }
    /**
     * 加载视频
     */
    @Override
    public void loadVideo() {
        DAULogger.LogDByDebug("loadVideo");
        // Needs initVideo to have run with a valid id string; otherwise it only logs. The request
        // is built from the stored mContext.
        if (null != mVideoAd && !TextUtils.isEmpty(mVideoIds)) {
            mVideoAd.loadAd(mVideoIds,getRequest(mContext));
            reportRequestAd(4, mVideoAdzId);
        } else {
            DAULogger.LogE("No init Video");
        }
    }

    /**
     * 显示视频
     */
    @Override
    public void showVideo() {
        // The ready flag decides here, not the SDK. If mContext is null or the activity is
        // finishing, nothing happens and no callback is sent.
        if (null != mVideoAd && mVideoLoaded) {
            if (null != mContext && !((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoAd.show();
                        // The flag is cleared on the UI thread after show. A new load starts only
                        // when the ad closes or a retry fires.
                        mVideoLoaded = false;

                    }
                });
            }
        } else {
            // A call while not ready is reported to the stored listener as a load failure.
            if (mDAUVideoListener != null) {
                mDAUVideoListener.onVideoAdFailedToLoad("播放失败");
            }
            DAULogger.LogE("No init Video");
        }
    }


    /**
     * 判断视频是否加载成功
     */
    @Override
    public boolean isVideoReady() {

        // Returns false both when the video is not initialized and when it is not loaded; only the
        // first case logs.
        if (mVideoAd != null) {
            return mVideoLoaded;
        } else {
            DAULogger.LogE("No init Video");
        }
        return false;
    }

    /**
     * 请求信息流广告
     */
    @Override
    public void requestNativeAds(DAUNativeConfig config, int layoutId, final Context context, final DAUNativeListener nativeListener) {
        // Each call builds one loader and hands at most one ad to nativeListener, wrapped in a
        // one-item list. Unlike the splash, the options ask for landscape and multiple images.
        DAULogger.LogE("requestNativeAds Admob信息流广告");
        //解析并获取appid、pid
        if (!getAppIdPid(config.adzUnionIdVals)){
            return;
        }
        mNativeAdzId = config.adzId;

        AdLoader.Builder builder = new AdLoader.Builder(context, mPid);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd_admob) {
                DAULogger.LogDByDebug("requestNativeAds onAppInstallAdLoaded ");
                // If the activity is finishing, the ad is dropped with no listener callback.
                if (((Activity) context).isFinishing()) {
                    return;
                }

                // Missing images, headline, icon, call to action or body rejects the ad, because
                // setNativeAdInfo uses each of these directly, including the icon's drawable.
                if (nativeAd_admob == null || nativeAd_admob.getImages() == null
                        || nativeAd_admob.getHeadline()== null
                        || nativeAd_admob.getIcon() == null
                        || nativeAd_admob.getCallToAction() == null
                        || nativeAd_admob.getBody()== null) {
                    DAULogger.LogDByDebug("requestNativeAds appInstallAd is null ");
                    nativeListener.onReceiveNativeAdFailed("requestNativeAds appInstallAd is null");
                    return;
                }

                UnifiedNativeAdView nativeInstallAdview = new UnifiedNativeAdView(context);
                DAULogger.LogDByDebug("onAppInstallAdLoaded nativeInstallAdview getVisibility : "+nativeInstallAdview.getVisibility());
                // A GONE view ends the callback without telling nativeListener.
                if (nativeInstallAdview.getVisibility() == View.GONE) {
                    return;
                }


                DAUNativeAdsInfo nativeAdsInfo = setNativeAdInfo(context, nativeAd_admob, nativeInstallAdview);
                List<DAUNativeAdsInfo> nativeAdsInfoList = new ArrayList<>();
                nativeAdsInfoList.add(nativeAdsInfo);
                DAULogger.LogDByDebug("requestNativeAds onAppInstallAdLoaded  request success");
                nativeListener.onReceiveNativeAdSuccess(nativeAdsInfoList);
                // Only a delivered ad counts as success. The show is reported later, when the
                // caller triggers onShowNativeAd.
                reportRequestAdScucess(3, mNativeAdzId);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("requestNativeAds onAdLoaded");
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("requestNativeAds onAdOpened");
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("requestNativeAds onAdClosed");
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("requestNativeAds onAdClicked");
                // Code to be executed when the user clicks on an ad.
                reportClickAd(3, mNativeAdzId);
            }

            @Override
            public void onAdLeftApplication() {
                DAULogger.LogDByDebug("requestNativeAds onAdLeftApplication");
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DAULogger.LogDByDebug("requestNativeAds onAdFailedToLoad" + errorCode);
                // Code to be executed when an ad request fails.
                nativeListener.onReceiveNativeAdFailed("requestNativeAds onAdFailedToLoad" + errorCode);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setReturnUrlsForImageAssets(false)
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setRequestMultipleImages(true)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(getRequest(context));
        // The request is reported once per call, whatever the outcome.
        reportRequestAd(3, mNativeAdzId);
    }

    /**
     * Creates a plain view for each asset, adds it to the native view and registers it before
     * setNativeAd, then hands the views to the caller in a map under fixed keys such as
     * parent_view and active_view. Laying them out is left to the caller. media_view holds the
     * FrameLayout wrapper, not the MediaView itself.
     */
    private DAUNativeAdsInfo setNativeAdInfo(Context context, UnifiedNativeAd nativeAd_admob, UnifiedNativeAdView nativeadview) {

        Button btn = new Button(context);
        btn.setText(nativeAd_admob.getCallToAction());
        nativeadview.addView(btn);

        MediaView mediaView = new MediaView(context);
        FrameLayout mediafl = getMediaLayoutView(context, mediaView);
        nativeadview.addView(mediafl);

        ImageView iconView = getImageView(context, nativeAd_admob.getIcon().getDrawable());
        nativeadview.addView(iconView);

        TextView titleView = getTextView(context, nativeAd_admob.getHeadline());
        nativeadview.addView(titleView);

        TextView textView = getTextView(context, nativeAd_admob.getBody());
        nativeadview.addView(textView);


        nativeadview.setCallToActionView(btn);
        nativeadview.setMediaView(mediaView);
        nativeadview.setIconView(iconView);
        nativeadview.setHeadlineView(titleView);
        nativeadview.setBodyView(textView);

        nativeadview.setNativeAd(nativeAd_admob);

        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_view",nativeadview);
        map.put("active_view",btn);
        map.put("media_view",mediafl);
        map.put("icon_view",iconView);
        map.put("title_view",titleView);
        map.put("subtitle_view",textView);
        map.put("company", "Admob");
        map.put("click_button_txt", nativeAd_admob.getCallToAction());
        map.put("type", FeedAdsType.DATA_VIEW_ADMOB);

        // Only the show callback reports anything. Click reports come from the loader's
        // AdListener.
        DAUNativeAdsInfo nativeAdsInfo = new DAUNativeAdsInfo(new DAUNativeAdsInfo.DAUNativeAdsInfoListener() {
            @Override
            public void onShowNativeAd(View view) {
                //信息流广告展现统计
                reportShowAd(3, mNativeAdzId);
            }

            @Override
            public void onClickNativeAd(View view) {
            }

            @Override
            public void onRemoveNativeAd(View nativeAdView) {
            }
        });
        nativeAdsInfo.setContent(map);
        return nativeAdsInfo;
    }

    /**
     * The wrapper lets the caller size the media area while the MediaView fills it.
     */
    private FrameLayout getMediaLayoutView(Context context, MediaView mediaView){
        FrameLayout mediafl = new FrameLayout(context);
        FrameLayout.LayoutParams mediaffp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediafl.addView(mediaView, mediaffp);
        return mediafl;
    }

    private ImageView getImageView(Context context, Drawable drawable){
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(drawable);

        return iconView;
    }

    private TextView getTextView(Context context, String text){
        TextView textView = new TextView(context);
        textView.setText(text);

        return textView;
    }

    @Override
    public void resume(Context context) {
        // Resuming also cancels the splash countdown, so a splash left open across a pause no
        // longer closes by itself.
        cancelTimer();
        if (null != mBanner) {
            mBanner.resume();
        }
        if (mVideoAd != null) {
            mVideoAd.resume(context);
        }
    }

    @Override
    public void pause(Context context) {
        // Pauses the banner and video along with the activity; resume undoes both.
        if (null != mBanner) {
            mBanner.pause();
        }
        if (mVideoAd != null) {
            mVideoAd.pause(context);
        }

    }

    @Override
    public void stop(Context context) {
        if (null != mBanner) {
            mBanner.destroy();
        }
        if (mVideoAd != null) {
            mVideoAd.destroy(context);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        // Only logs; rotation does not rebuild the banner or splash layouts.
        DAULogger.LogDByDebug("admob 横竖屏切换了，广告切换 ，"+configuration.orientation);

    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    /**
     * Splits the server string on commas. One part is the unit id alone; two or more parts give
     * the app id and then the unit id, and later parts are ignored. Example: "a,b,c" gives mPid
     * "b", and "b" gives mPid "b". "," splits into no parts because trailing empty strings are
     * dropped, so it fails. A null string also fails, and on failure mPid keeps its previous
     * value.
     */
    private boolean getAppIdPid(String adzUnionIdVals) {
        if(adzUnionIdVals == null){
            return false;
        }
        //解析并获取appid、pid
        String app_pid[] = adzUnionIdVals.split(",");
        if (app_pid.length == 0) {
            DAULogger.LogE("服务器配置Admob ID 异常");
            return false;
        }else {
            if(1 == app_pid.length){
                mAppid = "";
                mPid = app_pid[0];
            }else{
                mAppid = app_pid[0];
                mPid = app_pid[1];
            }
        }
        mAppid = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        DAULogger.LogDByDebug("初始化 Admob appid : " + mAppid);
        DAULogger.LogDByDebug("初始化 Admob pid : " + mPid);
        return true;
    }

    /**
     * Every request carries the AdMob network extras bundle. When GDPRHelper.needInitSDK returns
     * false, npa=1 is added, which asks for non-personalized ads.
     */
    private  AdRequest getRequest(Context ctx) {

        Bundle extras = new Bundle();
        if(!GDPRHelper.getInstance().needInitSDK(ctx))
        {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * 视频广告加载失败后，5s 或 60s 后重新加载
     */
    private void reloadVideoForFailed() {

        // With the network up, failures 1 to 5 each retry after 5 s and raise reloadCount to 5.
        // The sixth failure finds 5, resets the count to 0 and waits 60 s, and then the cycle
        // starts again. With no network, every failure waits 60 s and resets the count.
        long delay;
        // reloadCount counts the failures since the last successful load, up to 5.
        if (!isNetworkAvailable(mContext) || reloadCount >= 5) {
            reloadCount = 0;
            delay = 60000;
        } else {
            delay = 5000;
            ++reloadCount;
        }
        reloadVideoDelay(delay);

    }

    private void reloadVideoDelay(long delay) {

        // Each call posts a new runnable, separate from VideoTimeDownRunnable, so the watchdog's
        // removeCallbacks does not cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideo();
            }
        }, delay);

    }

    /**
     * 判断网络是否可用
     */
    private static boolean isNetworkAvailable(Context context) {
        // Returns true if any network reports CONNECTED; a missing service counts as offline. The
        // context must not be null; reloadVideoForFailed passes mContext.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED
                        ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * upType 1 marks a request. adType indexes the event arrays, so it must be between 0 and 4.
     */
    protected void reportRequestAd(int adType, String adId){
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=1";
        DAULogger.LogDByDebug("DAUAdapter reportRequestAd 1 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);

        adsOnNewEvent(0, adType, adId);
    }

    /**
     * upType 2 marks a success, and the success analytics event for the ad type is fired with it.
     */
    protected void reportRequestAdScucess(int adType, String adId){
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=2";
        DAULogger.LogDByDebug("DAUAdapter reportRequestAdScucess 2 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);

        BaseActivityHelper.onEventByAds( AdEventSuccess[adType]);

        adsOnNewEvent(1, adType, adId);
    }

    /**
     * upType 3 marks a show; it also allows canReportClick to report one click.
     */
    protected void reportShowAd(int adType, String adId){
        canReportClick = true;//展示过广告 才能点击
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=3";
        DAULogger.LogDByDebug("DAUAdapter reportShowAd 3 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);
        BaseActivityHelper.onEventByAds(AdEventShow[adType]);

        adsOnNewEvent(2, adType, adId);
    }

    /**
     * upType 4 is sent only after a show. It also turns off the global permission to show
     * interstitials.
     */
    protected void reportClickAd(int adType, String adId){
        if(!canReportClick){
            return;
        }
        canReportClick = false;//判断是否点击过广告
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=4";
        DAULogger.LogDByDebug("DAUAdapter reportClickAd 4 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);

        UserApp.setAllowShowInter(false);
        BaseActivityHelper.onEventByAds(AdEventClick[adType]);

        adsOnNewEvent(3, adType, adId);
    }

    /**
     * reportType picks the dbt_ad_event name and adType picks the adzCode. The int array is passed
     * through unchanged.
     */
    public void adsOnNewEvent(int reportType, int adType, String adId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("jhsdk", "admob");
        map.put("appId", DAUAdzManager.getInstance().appId);
        map.put("adzId", adId);
        map.put("platId", String.valueOf(platformId));
        map.put("adzCode", dbt_ad_adzCode[adType]);


        int[] codes = {4, 2};
        BaseActivityHelper.onNewEvent(dbt_ad_event[reportType], map, codes);
    }


    @Override
    public void reSetConfig(Map<String, DAUAdzBaseConfig> configs) {
        super.reSetConfig(configs);
    }

    @Override
    public void reportVideoRequest(){
        // Platform request (upType 5) for the video slot; mVideoAdzId stays null until initVideo
        // gets past its id check.
        reportPlatformRequest(4, mVideoAdzId);
    }

    @Override
    public void reportVideoBack(){
        reportPlatformBack(4, mVideoAdzId);
    }

    /**
     * upType 5 and 6 go only to the server, with no analytics events.
     */
    public void reportPlatformRequest(int adType, String adId){
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=5";
        DAULogger.LogDByDebug("DAUBaseController 游戏位请求 5 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);
    }

    public void reportPlatformBack(int adType, String adId){
        String curParam = DAUConstant.getInstance().getParam(adType,platformId,adId)+"&upType=6";
        DAULogger.LogDByDebug("DAUBaseController 游戏位成功 6 param : "+curParam);
        DAUConstant.getInstance().reportSever(curParam);
    }

    @Override
    public void loadHomeInterstitial() {

    }

    @Override
    public void loadInterstitial() {

    }
}
