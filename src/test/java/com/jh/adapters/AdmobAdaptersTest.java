/*
 * Drives the AdMob banner, interstitial, rewarded video and native adapters under Robolectric.
 * Recording listeners check the order of the callbacks each adapter reports: load success, show,
 * click, close or reward. The tests also check that a finished adapter can load again. Adapters
 * are built with platform id 108 and a two-part comma-separated id string; one test shows that a
 * one-part string is refused. The main looper only runs when the test idles it, so callbacks
 * posted there arrive at idle() or idleFor().
 */
package com.jh.adapters;

import static com.jh.TestSupport.activity;
import static com.jh.TestSupport.findAll;
import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.idleFor;
import static com.jh.TestSupport.plat;
import static com.jh.TestSupport.recorder;
import static com.jh.TestSupport.setOnline;
import static com.jh.TestSupport.tapShownAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUNativeCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.pdragon.ad.FeedAdsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh Activity and
     * event list.
     */
    private final Activity activity = activity();
    private final List<String> events = new ArrayList<>();

    @Test
    public void bannerLoadsIntoRootViewReportsOneClickPerTapAndLoadsAgainAfterFinish() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdmobBannerAdapter adapter = new AdmobBannerAdapter(root, activity, new DAUBannerConfig(), plat(108, "pid,app"),
                recorder(DAUBannerCoreListener.class, events));

        // The argument is the time-out in milliseconds; a true result only means the request was
        // accepted, and its answer arrives once the looper idles.
        assertTrue(adapter.handle(3000));
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess"), events);
        List<AdView> banners = findAll(root, AdView.class);
        assertEquals(1, banners.size());

        // Running the clock past the full 3000 ms before the click shows that the click still
        // reaches the listener after the time-out would have fired.
        idleFor(3000); // the answered request no longer times out and tears the banner down
        banners.get(0).performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onClickAd"), events);

        // finish ends the current cycle so the same adapter can take a new request; the third
        // event is that new request's success.
        adapter.finish();
        assertTrue(adapter.handle(3000));
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onClickAd", "onReceiveAdSuccess"), events);
    }

    @Test
    public void interstitialLoadsShowsClicksClosesAndLoadsAgainAfterFinish() {
        AdmobInterstitialAdapter adapter = new AdmobInterstitialAdapter(activity, new DAUInterstitialConfig(), plat(108, "pid,app"),
                recorder(DAUInterstitialCoreListener.class, events));

        assertTrue(adapter.handle(3000));
        // isLoaded stays false until idle() delivers the load result, so loading is asynchronous.
        assertFalse(adapter.isLoaded());
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        // tapShownAd clicks the dialog's content, giving onClickAd, and dismiss then gives
        // onCloseAd.
        tapShownAd().dismiss();
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
        assertFalse(adapter.isLoaded()); // a shown ad is used up

        adapter.finish();
        assertTrue(adapter.handle(3000));
        idle();
        // Index 4 is the first event after the four of the first cycle.
        assertEquals("onReceiveAdSuccess", events.get(4));
    }

    @Test
    public void videoRefusesAnIdStringWithoutAppId() {
        AdmobVideoAdapter adapter = new AdmobVideoAdapter(activity, new DAUVideoConfig(), plat(108, "abc"),
                recorder(DAUVideoCoreListener.class, events));

        // The id string "abc" has no comma-separated second part, and handle refuses the request.
        assertFalse(adapter.handle(3000));
    }

    @Test
    public void videoLoadsShowsRewardsOnCloseAndShowsAgainAfterFinish() {
        AdmobVideoAdapter adapter = new AdmobVideoAdapter(activity, new DAUVideoConfig(), plat(108, "pid,app"),
                recorder(DAUVideoCoreListener.class, events));

        assertTrue(adapter.handle(3000));
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        // onVideoStarted arrives at show time; the reward, completion and close wait until the
        // dialog is dismissed.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted"), events);
        assertFalse(adapter.isLoaded()); // a shown ad is used up

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // The reward comes before completion for this adapter, and the close comes last.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoRewarded:", "onVideoCompleted", "onVideoAdClosed"), events);

        adapter.finish();
        assertTrue(adapter.handle(3000));
        idle();
        adapter.startShowAd();
        idle();
        // subList(5, 7) takes the two events that follow the five of the first show cycle.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted"), events.subList(5, 7));
    }

    @Test
    public void nativeHandsOneAdWithItsViewsReportsShowAndClickAndLoadsAgainAfterRemoval() {
        List<DAUNativeAdsInfo> ads = new ArrayList<>();
        // nativeCore records events like the other listeners and also collects the ad list given
        // to the core listener, so the test can inspect the ad.
        AdmobNativeAdapter adapter = new AdmobNativeAdapter(activity, new DAUNativeConfig(), plat(108, "pid,app"), nativeCore(ads));

        assertTrue(adapter.handle(3000));
        idle();
        assertEquals(Arrays.asList("onReceiveNativeAdSuccess"), events);
        assertEquals(1, ads.size());
        Map<String, Object> content = ads.get(0).getContent();
        UnifiedNativeAdView parent = (UnifiedNativeAdView) content.get("parent_view");
        // Each of the five views must be a direct child of the parent_view ad view; assertSame's
        // message names the key that failed.
        for (String key : Arrays.asList("active_view", "media_view", "icon_view", "title_view", "subtitle_view")) {
            assertSame(key, parent, ((View) content.get(key)).getParent());
        }
        assertTrue(content.get("active_view") instanceof Button);
        assertEquals(1, findAll((View) content.get("media_view"), MediaView.class).size());
        assertTrue(content.get("icon_view") instanceof ImageView);
        // The title ends with "pid", the first part of the id string.
        assertEquals("Ad pid", ((TextView) content.get("title_view")).getText().toString());
        assertEquals("Stand-in native ad body", ((TextView) content.get("subtitle_view")).getText().toString());
        assertEquals("Admob", content.get("company"));
        assertEquals("Install", content.get("click_button_txt"));
        assertEquals(FeedAdsType.DATA_VIEW_ADMOB, content.get("type"));

        // The show and the click on active_view are each reported once, in that order.
        ads.get(0).onShowNativeAd(parent);
        ((View) content.get("active_view")).performClick();
        assertEquals(Arrays.asList("onReceiveNativeAdSuccess", "onShowNativeAd", "onClickNativeAd"), events);

        ads.get(0).onRemoveNativeAd(parent); // ends the adapter's cycle
        // After the removal a new request adds a second ad to the same list.
        assertTrue(adapter.handle(3000));
        idle();
        assertEquals(2, ads.size());
    }

    @Test
    public void nativeOfflineFailsAndFinishes() {
        setOnline(false);
        // The anonymous subclass records "finish" when onFinishClearCache runs and still calls the
        // adapter's own method, so the cleanup is seen right after the failure report.
        AdmobNativeAdapter adapter = new AdmobNativeAdapter(activity, new DAUNativeConfig(), plat(108, "pid,app"), nativeCore(new ArrayList<>())) {
            @Override
            public void onFinishClearCache() {
                events.add("finish");
                super.onFinishClearCache();
            }
        };

        assertTrue(adapter.handle(3000));
        idle();
        idleFor(3000); // no time-out after the failure
        // The failure report and then "finish" are the only events, even after the clock passes
        // the time-out.
        assertEquals(Arrays.asList("onReceiveNativeAdFailed:requestNativeAds onAdFailedToLoad2", "finish"), events);
    }

    /** The recording core listener, also keeping the native ads it is handed. */
    private DAUNativeCoreListener nativeCore(List<DAUNativeAdsInfo> ads) {
        // rec is the plain recorder; the outer proxy forwards each call to it after copying any
        // List passed as the last argument into ads.
        DAUNativeCoreListener rec = recorder(DAUNativeCoreListener.class, events);
        return (DAUNativeCoreListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DAUNativeCoreListener.class},
                (proxy, method, args) -> {
                    // Only a call whose last argument is a List hands over ads; other calls are
                    // just recorded.
                    if (args[args.length - 1] instanceof List) {
                        ads.addAll((List<DAUNativeAdsInfo>) args[args.length - 1]);
                    }
                    // Invoking rec keeps the recorded event the same as the plain recorder would
                    // log it.
                    return method.invoke(rec, args);
                });
    }
}
