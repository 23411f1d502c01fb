/*
 * Tests the ironSource interstitial and rewarded video adapters. A load made before the SDK's init
 * completes is retried after ten seconds with no failure reported. Show, click, close and reward
 * callbacks reach only the adapter whose id string they belong to. The manager singleton and the
 * SDK's initialised flag are reset before each test.
 */
package com.jh.adapters;

import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.idleFor;
import static com.jh.TestSupport.plat;
import static com.jh.TestSupport.recorder;
import static com.jh.TestSupport.tapShownAd;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.jh.TestSupport;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IronsourceAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.resetStatic(IronsourceManager.class, "instance", null);
        TestSupport.resetStatic(IronsourceManager.class, "init", false);
        TestSupport.resetStatic(IronSource.class, "initialized", false);
        TestSupport.setOnline(true);
        activity = TestSupport.activity();
    }

    private IronsourceInterstitialAdapter inters(String ids, List<String> events) {
        // Adapters are told apart by the part after the comma: "key,1" and "key,2" get separate
        // callbacks.
        return new IronsourceInterstitialAdapter(activity, new DAUInterstitialConfig(), plat(647, ids),
                recorder(DAUInterstitialCoreListener.class, events));
    }

    /** Closes the full-screen ad on show. */
    private static void close() {
        // Idling after the dismiss delivers the close callbacks before the next assertion.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void interstitialAskedBeforeInitCompletesIsRetriedAfterTenSecondsWithoutFailing() {
        List<String> events = new ArrayList<>();
        IronsourceInterstitialAdapter adapter = inters("key,1", events);

        // The 30000 ms time-out is longer than the ten-second retry, so the retry's success is not
        // cut off.
        assertTrue(adapter.handle(30000));
        idle(); // init completes, the load made before it fails with "Call initSDK first"
        // At 9999 ms nothing has been reported, not even the early load's failure; one more
        // millisecond runs the retry.
        idleFor(9999);
        assertEquals(emptyList(), events);
        idleFor(1);
        assertEquals(asList("onReceiveAdSuccess"), events);
        assertTrue(adapter.isLoaded());
    }

    @Test
    public void interstitialCallbacksReachOnlyTheAdapterOfTheirInstanceId() {
        // Getting the manager and idling first completes the SDK's init, so both loads below start
        // after it and need no retry.
        IronsourceManager.getInstance(activity, "key");
        idle(); // the SDK's init has completed
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        IronsourceInterstitialAdapter one = inters("key,1", first);
        IronsourceInterstitialAdapter two = inters("key,2", second);

        assertTrue(one.handle(30000));
        assertTrue(two.handle(30000));
        idle();
        one.startShowAd();
        idle();
        close();
        // The second adapter still has only its load success, so the first ad's show and close did
        // not reach it.
        assertEquals(asList("onReceiveAdSuccess"), second);
        two.startShowAd();
        idle();
        // Only the second ad is tapped, so onClickAd appears in second's list alone.
        tapShownAd();
        close();

        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), first);
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), second);
    }

    @Test
    public void videoLoadsShowsAndRewardsOnCloseThroughTheAdapterOfItsInstanceId() {
        IronsourceManager.getInstance(activity, "key");
        idle();
        List<String> events = new ArrayList<>();
        List<String> other = new ArrayList<>();
        IronsourceVideoAdapter adapter = new IronsourceVideoAdapter(activity, new DAUVideoConfig(), plat(647, "key,v1"),
                recorder(DAUVideoCoreListener.class, events));

        assertTrue(adapter.handle(30000));
        // The second video adapter, on "key,v2", checks that the first one's show callbacks never
        // reach it.
        assertTrue(new IronsourceVideoAdapter(activity, new DAUVideoConfig(), plat(647, "key,v2"),
                recorder(DAUVideoCoreListener.class, other)).handle(30000));
        idle();
        assertEquals(asList("onReceiveAdSuccess"), other);
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        tapShownAd();
        // The click is reported before closing, while completion, reward and close all wait for
        // close().
        assertEquals(asList("onReceiveAdSuccess", "onVideoStarted", "onClickAd"), events);
        close();

        assertEquals(asList("onReceiveAdSuccess", "onVideoStarted", "onClickAd",
                "onVideoCompleted", "onVideoRewarded:", "onVideoAdClosed"), events);
        assertEquals(asList("onReceiveAdSuccess"), other);
    }
}
