/*
 * Drives the TTAd rewarded-video and full-screen adapters on Robolectric's main looper and checks
 * the callback names they send to a recording listener. Each test builds an adapter from plat(id,
 * "appid,…"), calls handle(30000) to start a request, and runs queued work with idle() or
 * idleFor(ms). It then shows the ad and dismisses the latest dialog. Every callback lands in the
 * shared events list in order, so the assertions compare whole sequences.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.jh.TestSupport;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.pdragon.common.utils.AdvertisingId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdAdaptersTest {
    /**
     * The failure text expected when a request with the id "abc" is answered; requests with "123"
     * are filled instead.
     */
    private static final String INVALID = "onReceiveAdFailed:paramInt : 40006 paramString : invalid code id";
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears the TTAdManagerHolder and AdvertisingId singletons so that failure counts and
        // other state they keep do not carry over from an earlier test.
        TestSupport.resetStatic(TTAdManagerHolder.class, "mTTAdManagerHolder", null);
        TestSupport.resetStatic(AdvertisingId.class, "instance", null);
        TestSupport.setOnline(true);
        activity = TestSupport.activity();
    }

    private TTAdFSVideoAdapter fullScreen(String ids) {
        return new TTAdFSVideoAdapter(activity, new DAUInterstitialConfig(), plat(649, ids),
                recorder(DAUInterstitialCoreListener.class, events));
    }

    /** A full-screen request as the ad core makes it, run until answered; false when refused. */
    private boolean request(String ids) {
        boolean started = fullScreen(ids).handle(30000);
        idle();
        return started;
    }

    private static Dialog ad() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardedVideoSucceedsOnceCachedRewardsAndClosesASecondAfterCloseAndLoadsAgainAfterFinish() {
        TTAdVideoAdapter adapter = new TTAdVideoAdapter(activity, new DAUVideoConfig(), plat(635, "appid,123"),
                recorder(DAUVideoCoreListener.class, events));

        assertTrue(adapter.handle(30000));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad arrives, not yet cached
        assertFalse(adapter.isLoaded());
        assertEquals(emptyList(), events);
        // A second idle lets the caching step finish, and only then does isLoaded turn true and
        // onReceiveAdSuccess appear.
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        ad().dismiss();
        idle();
        assertEquals(asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted"), events);
        idleFor(900); // idle() with a dialog up moves the clock on a few ms, so the close time is rough
        // At 900 ms after the dismiss, the reward and close are still pending. The next 100 ms
        // crosses the one-second delay and adds onVideoRewarded: and onVideoAdClosed.
        assertEquals(3, events.size());
        idleFor(100);

        assertEquals(asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted",
                "onVideoRewarded:", "onVideoAdClosed"), events);

        // finish() comes before the next handle so that the adapter loads again; the new fill is
        // at index 5, after the five events of the first round.
        adapter.finish();
        assertTrue(adapter.handle(30000));
        idle();
        assertEquals("onReceiveAdSuccess", events.get(5));
    }

    @Test
    public void fourthCountedFailureWithoutAdvertisingIdStopsRequestsUnlessNotForbidGaid() {
        assertTrue(request("appid,abc"));
        assertTrue(request("appid,abc"));
        assertTrue(request("appid,abc"));
        // Offline, the request still starts but fails with -2, which does not count toward the
        // limit of four.
        TestSupport.setOnline(false);
        assertTrue(request("appid,123")); // -2 is not counted ...
        TestSupport.setOnline(true);
        assertTrue(request("appid,abc")); // ... so this is still let through, and is the fourth
        // After four counted failures with no advertising id, handle returns false and nothing is
        // added to events, whatever the id.
        assertFalse(request("appid,123"));
        assertFalse(request("appid,456"));
        assertEquals(asList(INVALID, INVALID, INVALID,
                "onReceiveAdFailed:paramInt : -2 paramString : network error", INVALID), events);

        // Setting the NotForbidGaid meta-data flag to true in the app's package info lets requests
        // through again despite the four failures.
        Bundle metaData = new Bundle();
        metaData.putBoolean("NotForbidGaid", true);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertTrue(request("appid,123"));
        assertEquals("onReceiveAdSuccess", events.get(events.size() - 1));
    }

    @Test
    public void fullScreenVideoLoadsShowsClicksClosesAndLoadsAgainAfterFinish() {
        TTAdFSVideoAdapter adapter = fullScreen("appid,123");

        assertTrue(adapter.handle(30000));
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        // tapShownAd records onClickAd, and dismissing the dialog it returns gives onCloseAd.
        Dialog dialog = tapShownAd();
        dialog.dismiss();
        idle();

        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);

        // As with the video, the refill after finish is the fifth event, at index 4.
        adapter.finish();
        assertTrue(adapter.handle(30000));
        idle();
        assertEquals("onReceiveAdSuccess", events.get(4));
    }
}
