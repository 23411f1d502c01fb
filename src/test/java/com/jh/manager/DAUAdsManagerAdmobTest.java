/*
 * Exercises DAUAdsManagerAdmob end to end for banner, interstitial, home interstitial, rewarded
 * video and native ads. It checks view placement, retry and reload timing, and the callbacks each
 * listener receives. setUp clears the static instance and calls initApplication before any zone is
 * initialised. Tests switch the network with setOnline and advance the looper clock with idleFor,
 * so each delay is checked on both sides of its deadline.
 */
package com.jh.manager;

import static com.jh.TestSupport.findAll;
import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.idleFor;
import static com.jh.TestSupport.recorder;
import static com.jh.TestSupport.setOnline;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.jh.TestSupport;
import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUNativeListener;
import com.jh.listenser.DAUVideoListener;
import com.pdragon.ad.FeedAdsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DAUAdsManagerAdmobTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private DAUAdsManagerAdmob manager;
    private Activity activity;

    /**
     * Shared with ReportsTest and SplashTest; it returns the config it was given, so a zone can be
     * built inline in one call.
     */
    static <T extends DAUAdzBaseConfig> T zone(T config, String adzId, String ids) {
        config.adzId = adzId;
        config.adzUnionIdVals = ids;
        return config;
    }

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new manager, so zones set up in
        // an earlier test are gone.
        DAUAdsManagerAdmob.instance = null;
        manager = (DAUAdsManagerAdmob) DAUAdsManagerAdmob.getInstance();
        activity = TestSupport.activity();
        manager.initApplication(activity.getApplication());
    }

    @Test
    public void bannerAskedBeforeLoadShowsWhereAskedHidesAndReportsOneClick() {
        manager.initBanner(zone(new DAUBannerConfig(), "b1", "app,banner"), activity, recorder(DAUBannerListener.class, events));
        manager.showBanner(2);
        // showBanner before the load has finished adds no AdView yet; the banner appears once idle
        // lets the load complete.
        assertTrue(findAll(activity.getWindow().getDecorView(), AdView.class).isEmpty());

        idle();
        AdView banner = findAll(activity.getWindow().getDecorView(), AdView.class).get(0);
        // With position 2, the banner's RelativeLayout rules align it to the parent top and leave
        // the bottom rule at 0.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        banner.performClick();
        manager.hiddenBanner();
        // hiddenBanner only sets the view to GONE and adds no callback; the single performClick
        // gives exactly one onClickAd.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), events);
    }

    @Test
    public void failedBannerLoadIsRetriedAfter15s() {
        setOnline(false);
        manager.initBanner(zone(new DAUBannerConfig(), "b1", "banner"), activity, recorder(DAUBannerListener.class, events));
        idle();
        // Offline, the first load fails at once with error code 2.
        assertEquals(asList("onReceiveAdFailed:Admob Banner FailedToLoad = 2"), events);
        setOnline(true);
        // At 14.9 s no retry has run; the next 100 ms reaches the 15 s retry, which succeeds now
        // that the network is back.
        idleFor(14_900);
        assertEquals(1, events.size());
        idleFor(100);
        assertEquals("onReceiveAdSuccess", events.get(1));
    }

    @Test
    public void interstitialShowsClosesReloadsAfter3sAndIgnoresAShowRightAfterClose() {
        manager.initInterstitial(zone(new DAUInterstitialConfig(), "i1", "app,inters"), activity, recorder(DAUInterstitialListener.class, events));
        idle();
        assertTrue(manager.isInterstitialReady("main"));
        manager.showInterstitial("main");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // The dialog closes on its next frame, then the reload waits 3 s.
        idleFor(100);
        // At 2,950 ms after the dismiss the reload is not done, and by 3,150 ms it is.
        idleFor(2_850);
        assertFalse(manager.isInterstitialReady("main"));
        idleFor(200);
        assertTrue(manager.isInterstitialReady("main"));

        // Although the ad is ready again, this show opens no new dialog (the latest is still the
        // first one) and records nothing.
        manager.showInterstitial("main");
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onCloseAd", "onReceiveAdSuccess"), events);
    }

    @Test
    public void homeInterstitialRunsThroughItsOwnAd() {
        DAUInterstitialConfig config = zone(new DAUInterstitialConfig(), "h1", "app,home");
        // With homeinters set to 1, the zone loads only through the home path: isInterstitialReady
        // stays false while isHomeInterstitialReady turns true.
        config.homeinters = 1;
        manager.initInterstitial(config, activity, recorder(DAUInterstitialListener.class, events));
        manager.initHomeInterstitial(config, activity, recorder(DAUInterstitialListener.class, events));
        idle();
        assertFalse(manager.isInterstitialReady("home"));
        assertTrue(manager.isHomeInterstitialReady("home"));
        manager.showHomeInterstitial("home");
        idle();
        // Both listeners write to events, yet only one fill and one show are recorded.
        assertEquals(asList("onReceiveAdSuccess", "onShowAd"), events);
    }

    @Test
    public void rewardedVideoPlaysRewardsClosesAndLoadsTheNext() {
        manager.initVideo(zone(new DAUVideoConfig(), "v1", "app,video"), activity, recorder(DAUVideoListener.class, events));
        // Showing before the first load has finished reports onVideoAdFailedToLoad at once,
        // without running the looper.
        manager.showVideo();
        assertEquals(asList("onVideoAdFailedToLoad:播放失败"), events);
        events.clear();

        idle();
        assertTrue(manager.isVideoReady());
        manager.showVideo();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Here the reward, labelled coins, comes before onVideoCompleted, and the next ad is
        // loaded after the close.
        assertEquals(asList("onVideoAdLoaded", "onVideoStarted", "onVideoRewarded:coins", "onVideoCompleted",
                "onVideoAdClosed", "onVideoAdLoaded"), events);
    }

    @Test
    public void failedVideoLoadsBackOffFrom5sTo60sCountingFromTheLastSuccess() {
        setOnline(false);
        manager.initVideo(zone(new DAUVideoConfig(), "v1", "video"), activity, recorder(DAUVideoListener.class, events));
        idle();
        // Offline, the first load fails at once and retries follow every 5 s, giving three
        // failures by 10 s; back online, the retry at 15 s fills the video.
        idleFor(10_000);
        assertEquals(3, events.size());
        setOnline(true);
        idleFor(5_000);
        assertTrue(manager.isVideoReady());

        setOnline(false);
        events.clear();
        manager.loadVideo();
        idle();
        // In the second round, failures again come every 5 s: four by 15 s and six by 25 s. The
        // next retry then waits 60 s, so the seventh arrives only at 85 s.
        idleFor(15_000);
        assertEquals(4, events.size());
        idleFor(10_000);
        assertEquals(6, events.size());
        idleFor(59_000);
        assertEquals(6, events.size());
        idleFor(1_000);
        assertEquals(7, events.size());
    }

    @Test
    public void nativeAdCarriesItsViewsAndTheAppsShowIsReported() {
        final List<DAUNativeAdsInfo> received = new ArrayList<>();
        manager.requestNativeAds(zone(new DAUNativeConfig(), "n1", "app,native"), 0, activity, new DAUNativeListener() {
            @Override
            public void onReceiveNativeAdSuccess(List<DAUNativeAdsInfo> nativeAds) {
                received.addAll(nativeAds);
            }

            @Override
            public void onReceiveNativeAdFailed(String error) {
                events.add(error);
            }
        });
        idle();
        assertEquals(1, received.size());
        DAUNativeAdsInfo info = received.get(0);
        // The content map must hold a View under each of these six keys, alongside the company,
        // button text and type entries.
        for (String key : asList("parent_view", "active_view", "media_view", "icon_view", "title_view", "subtitle_view")) {
            assertTrue(key, info.getContent().get(key) instanceof View);
        }
        assertEquals("Admob", info.getContent().get("company"));
        assertEquals("Install", info.getContent().get("click_button_txt"));
        assertEquals(FeedAdsType.DATA_VIEW_ADMOB, info.getContent().get("type"));

        info.onShowNativeAd((View) info.getContent().get("parent_view"));
        // onShowNativeAd logs exactly one native_show line under the DAU tag and sends no failure
        // to the listener.
        assertEquals(1, Collections.frequency(logs(), "onEventByAds : native_show"));
        assertTrue(events.isEmpty());
    }

    /**
     * Collects the message texts of the log entries Robolectric captured for the DAU tag.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DAU")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
