/*
 * Runs the Unity interstitial and rewarded-video adapters on Robolectric's main looper and checks,
 * in order, the listener callbacks they record. setUp resets UnitySingleton and the static
 * UnityAds fields, so each test initialises the SDK from scratch. After each show, a ready id is
 * reported again as a new fill.
 */
package com.jh.adapters;

import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.plat;
import static com.jh.TestSupport.recorder;
import static com.jh.TestSupport.tapShownAd;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jh.TestSupport;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.resetStatic(UnitySingleton.class, "instance", null);
        TestSupport.resetStatic(UnityAds.class, "initialized", false);
        TestSupport.resetStatic(UnityAds.class, "listener", null);
        // With ready reset to an empty HashSet, no id counts as ready when a test starts.
        TestSupport.resetStatic(UnityAds.class, "ready", new HashSet<String>());
        TestSupport.setOnline(true);
        activity = TestSupport.activity();
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        UnityInterstitialAdapter adapter = new UnityInterstitialAdapter(activity, new DAUInterstitialConfig(),
                plat(642, "game,video"), recorder(DAUInterstitialCoreListener.class, events));

        assertTrue(adapter.handle(30000));
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        Dialog dialog = tapShownAd();
        dialog.dismiss();
        idle();

        // The placement becomes ready again after the finish, which the adapter reports as a new fill.
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd", "onReceiveAdSuccess"), events);
    }

    @Test
    public void videoIsRewardedOnlyWhenWatchedToTheEndNotWhenSkipped() {
        UnityVideoAdapter adapter = new UnityVideoAdapter(activity, new DAUVideoConfig(),
                plat(642, "game,rewardedVideo"), recorder(DAUVideoCoreListener.class, events));

        assertTrue(adapter.handle(30000));
        idle();
        adapter.startShowAd();
        idle();
        // Dismissing the dialog counts as watching to the end: onVideoCompleted and
        // onVideoRewarded: come before the close, and then a refill follows.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(asList("onReceiveAdSuccess", "onVideoStarted",
                "onVideoCompleted", "onVideoRewarded:", "onVideoAdClosed", "onReceiveAdSuccess"), events);

        // Clearing events leaves only the second show's callbacks to compare.
        events.clear();
        adapter.startShowAd();
        idle();
        ShadowDialog.getLatestDialog().cancel(); // back press
        idle();
        // A cancel skips onVideoCompleted and onVideoRewarded:, so only started and closed are
        // sent before the refill.
        assertEquals(asList("onVideoStarted", "onVideoAdClosed", "onReceiveAdSuccess"), events);
    }
}
