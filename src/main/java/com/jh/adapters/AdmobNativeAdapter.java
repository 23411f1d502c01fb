/*
 * Requests one AdMob unified native ad and hands it on as a DAUNativeAdsInfo whose content map
 * carries a wired ad view and its child views. startRequestAd builds an AdLoader per request,
 * sending the ad to unifiedNativeAdLoadedListener and clicks and failures to adListener. On load,
 * an ad missing a required asset is reported as a failure; otherwise setNativeAdInfo creates
 * button, media, icon, headline and body views, registers them with a UnifiedNativeAdView and
 * returns a wrapper whose listener reports shows and finishes on removal. mFinish, set by
 * onFinishClearCache and cleared at each request start, makes late callbacks be ignored.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.listenser.DAUNativeCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.ad.FeedAdsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdmobNativeAdapter extends DAUNativeAdapter {

    // 广告平台标识
    public final static int ADPLAT_ID = 108;
    /**
     * While true, both the failure and the loaded callback return without notifying anything.
     */
    private boolean mFinish = false;

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        mFinish = true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd(int currentRequestAdNum) {
        log("广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        log("ids : " + Arrays.toString(adIds));

        // Cleared before the new load so this request's callbacks are not mistaken for ones
        // arriving after a cache clear.
        mFinish = false;

        // Requires at least two comma-separated ids; the first is the ad unit key, so "k,x" loads
        // unit "k".
        if (adIds.length >= 2) {
            // key
            String key = adIds[0];

            log("pid : " + key);
            if (!TextUtils.isEmpty(key)) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                // A new AdLoader is built for every request; its callbacks go to the two listener
                // fields below.
                AdLoader.Builder builder = new AdLoader.Builder(ctx, key);
                // Images are downloaded rather than returned as URLs, which lets setNativeAdInfo
                // read the icon as a Drawable; landscape orientation, multiple images and top-left
                // AdChoices placement are also requested.
                builder.forUnifiedNativeAd(unifiedNativeAdLoadedListener)
                        .withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .setReturnUrlsForImageAssets(false)
                                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                                .setRequestMultipleImages(true)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build());

                AdLoader adLoader = builder.build();

                // Returns true once the load is started; the outcome arrives through
                // unifiedNativeAdLoadedListener or adListener.onAdFailedToLoad.
                adLoader.loadAd(getRequest());
                return true;
            }
        }
        return false;
    }

    public AdmobNativeAdapter(Context context, DAUNativeConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUNativeCoreListener coreListener) {
        super(context, config, adPlatConfig, coreListener);
    }

    /**
     * Only clicks and load failures are acted on here; the other callbacks just log, and loaded
     * ads go to unifiedNativeAdLoadedListener instead.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            log("onClick");
            // Each click is reported; the DAUNativeAdsInfo click callback only logs, so clicks are
            // counted here.
            notifyClickAd();
        }

        @Override
        public void onAdLoaded() {
            log("requestNativeAds onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            log("requestNativeAds onAdOpened");
        }

        @Override
        public void onAdClosed() {
            log("requestNativeAds onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            log("requestNativeAds onAdLeftApplication");
        }

        @Override
        public void onAdFailedToLoad(int i) {
            log("requestNativeAds onAdFailedToLoad" + i);
            // After a cache clear the failure belongs to an abandoned request and is dropped.
            if (mFinish) {
                log("requestNativeAds onAdFailedToLoad mFinish true");
                return;
            }
            // Handle the failure by logging, altering the UI, and so on.
            notifyAdFailed("requestNativeAds onAdFailedToLoad" + i);
        }
    };


    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            // This method is called when a unified native ad has loaded.
            log("requestNativeAds unifiedNativeAd ");
            // Results after a timeout or for a missing or finishing activity are dropped without
            // notifying.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mFinish) {
                log("requestNativeAds unifiedNativeAd mFinish true");
                return;
            }

            // An ad missing any asset the view needs is reported as a failure.
            if (unifiedNativeAd == null || unifiedNativeAd.getImages() == null || unifiedNativeAd.getHeadline() == null || unifiedNativeAd.getIcon() == null
                    || unifiedNativeAd.getCallToAction() == null || unifiedNativeAd.getBody() == null) {
                log("requestNativeAds appInstallAd is null ");
                notifyAdFailed("requestNativeAds appInstallAd is null");
                return;
            }

            UnifiedNativeAdView nativeInstallAdview = new UnifiedNativeAdView(ctx);

            log("unifiedNativeAd nativeInstallAdview getVisibility : " + nativeInstallAdview.getVisibility());
            // If the new view is GONE, the method returns without reporting success or failure.
            if (nativeInstallAdview.getVisibility() == View.GONE) {
                return;
            }

            // The single ad is wrapped in a one-element list, the shape notifyRequestAdSuccess
            // takes.
            DAUNativeAdsInfo setNativeInfo = setNativeAdInfo(ctx, unifiedNativeAd, nativeInstallAdview);
            List<DAUNativeAdsInfo> nativeAds = new ArrayList<>();
            nativeAds.add(setNativeInfo);

            log("requestNativeAds onAppInstallAdLoaded  request success");
            notifyRequestAdSuccess(nativeAds);
        }
    };

    /**
     * Builds the child views, adds each to the UnifiedNativeAdView, registers each against its
     * asset role and only then calls setNativeAd, so the SDK knows every asset view when it binds
     * the ad for click and impression tracking. Child views get no layout params here; the content
     * map exposes them by key.
     */
    private DAUNativeAdsInfo setNativeAdInfo(Context context, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView nativeInstallAdview) {
        Button mButton = new Button(context);
        final String callToAction = unifiedNativeAd.getCallToAction();
        mButton.setText(callToAction);
        nativeInstallAdview.addView(mButton);


        MediaView mediaView = new MediaView(context);
        // The MediaView is wrapped in a FrameLayout; the wrapper, not the MediaView, goes into
        // content under media_view.
        FrameLayout mediaLayoutView = getMediaLayoutView(context, mediaView);
        nativeInstallAdview.addView(mediaLayoutView);

        // getIcon() is non-null here because the loaded listener rejects ads without an icon.
        ImageView iconView = getImageView(context, unifiedNativeAd.getIcon().getDrawable());
        nativeInstallAdview.addView(iconView);

        TextView titleTextView = getTextView(context, unifiedNativeAd.getHeadline());
        nativeInstallAdview.addView(titleTextView);

        TextView descTextView = getTextView(context, unifiedNativeAd.getBody());
        nativeInstallAdview.addView(descTextView);

        nativeInstallAdview.setCallToActionView(mButton);
        nativeInstallAdview.setMediaView(mediaView);
        nativeInstallAdview.setIconView(iconView);
        nativeInstallAdview.setHeadlineView(titleTextView);
        nativeInstallAdview.setBodyView(descTextView);
        nativeInstallAdview.setNativeAd(unifiedNativeAd);

        // parent_view holds the registered ad view and the other *_view keys its children;
        // click_button_txt repeats the call-to-action text.
        HashMap<String, Object> content = new HashMap<>();
        content.put("parent_view", nativeInstallAdview);
        content.put("active_view", mButton);
        content.put("media_view", mediaLayoutView);
        content.put("icon_view", iconView);
        content.put("title_view", titleTextView);
        content.put("subtitle_view", descTextView);
        content.put("company", "Admob");
        content.put("click_button_txt", unifiedNativeAd.getCallToAction());
        content.put("type", FeedAdsType.DATA_VIEW_ADMOB);
        // onShowNativeAd is where a show is reported, and onRemoveNativeAd ends this adapter's
        // request through finish().
        DAUNativeAdsInfo nativeAdsInfo = new DAUNativeAdsInfo(new DAUNativeAdsInfo.DAUNativeAdsInfoListener() {
            @Override
            public void onShowNativeAd(View view) {
                log("requestNativeAds setNativeInstallAdInfo  onShowNativeAd");
                notifyShowAd();
            }

            @Override
            public void onClickNativeAd(View view) {
                log("requestNativeAds setNativeInstallAdInfo  onClickNativeAd");
            }

            @Override
            public void onRemoveNativeAd(View view) {
                log("requestNativeAds setNativeInstallAdInfo  onRemoveNativeAd");
                finish();
            }
        });
        nativeAdsInfo.setContent(content);
        return nativeAdsInfo;
    }

    private FrameLayout getMediaLayoutView(Context context, MediaView mediaView) {
        FrameLayout mediaLayout = new FrameLayout(context);
        // MATCH_PARENT lets the MediaView fill whatever size the wrapper is given.
        mediaLayout.addView(mediaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mediaLayout;
    }

    private ImageView getImageView(Context context, Drawable icon) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(icon);
        return imageView;
    }

    /**
     * The text is set as-is; no markup in htmlBody is parsed.
     */
    private TextView getTextView(Context context, String htmlBody) {
        TextView textView = new TextView(context);
        textView.setText(htmlBody);
        return textView;
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        // npa=1 requests non-personalised ads and is added only when GDPRHelper reports the SDK
        // need not be initialised.
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }


    /**
     * Failure is reported first, then finish() ends the request; both load failures and ads with
     * missing assets go through here.
     */
    private void notifyAdFailed(String msg) {
        notifyRequestAdFail(msg);
        finish();
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Admob Native ";
        DAULogger.LogDByDebug(tag + msg);
    }

}
