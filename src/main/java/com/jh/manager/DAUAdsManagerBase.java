/*
 * Declares the calls an app makes on an ads manager, grouped by ad kind, with the Activity
 * life-cycle hooks a manager receives; AdsExample reaches DAUAdsManagerAdmob through this type,
 * calling initApplication first and an init call before each kind's show. Only reSetConfig has a
 * body here, and it writes straight to the DAUAdzManager singleton, so every manager shares those
 * zone configs.
 */
package com.jh.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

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

import java.util.Map;

/**
 * What the app calls on an ads manager: banner, interstitials, splash, rewarded video, native ads
 * and the Activity's life cycle.
 */
public abstract class DAUAdsManagerBase {

    public abstract void initApplication(Application application);

    public abstract void initBanner(DAUBannerConfig config, Context context, DAUBannerListener bannerListener);

    public abstract void showBanner(int pos, boolean isHighMemorySDK);

    public abstract void showBanner(int pos);

    public abstract void hiddenBanner();

    public abstract void initInterstitial(DAUInterstitialConfig config, Context context, DAUInterstitialListener interListener);

    public abstract void initHomeInterstitial(DAUInterstitialConfig config, Context context, DAUInterstitialListener interListener);

    public abstract void loadInterstitial();

    public abstract void loadHomeInterstitial();

    public abstract void showInterstitial(String pos);

    public abstract void showHomeInterstitial(String pos);

    public abstract boolean isInterstitialReady(String pos);

    public abstract boolean isHomeInterstitialReady(String pos);

    public abstract void showSplash(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener splashListener);

    public abstract void removeSplash(Context context);

    public abstract void initVideo(DAUVideoConfig config, Context context, DAUVideoListener videoListener);

    public abstract void loadVideo();

    public abstract void showVideo();

    public abstract boolean isVideoReady();

    public abstract void reportVideoRequest();

    public abstract void reportVideoBack();

    public abstract void requestNativeAds(DAUNativeConfig config, int layoutId, Context context, DAUNativeListener nativeListener);

    public abstract void resume(Context context);

    public abstract void pause(Context context);

    public abstract void stop(Context context);

    public abstract void onConfigurationChanged(Context context, Configuration configuration);

    public abstract boolean onBackPressed();

    /**
     * Takes the ad zone configs the app got anew.
     */
    public void reSetConfig(Map<String, DAUAdzBaseConfig> configs) {
        // The map is stored as given, replacing the whole earlier map rather than merging, so
        // later changes the caller makes to it are seen too; null clears it.
        DAUAdzManager.getInstance().adzConfigs = configs;
    }
}
