/*
 * Tests the InMobi rewarded video adapter. Its first request initialises the SDK and then loads. A
 * full show reports start, click, completion, reward and close in that order, and a load with the
 * network down fails. The manager singleton and the SDK's initialised flag are reset before each
 * test, so init runs anew.
 */
package com.jh.adapters;

import static com.jh.TestSupport.activity;
import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.plat;
import static com.jh.TestSupport.recorder;
import static com.jh.TestSupport.resetStatic;
import static com.jh.TestSupport.setOnline;
import static com.jh.TestSupport.tapShownAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.inmobi.sdk.InMobiSdk;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InmobiVideoAdapterTest {
    private final Activity activity = activity();
    private final List<String> events = new ArrayList<>();
    /**
     * Field initialisers run before newProcess, so the adapter is built before the statics are
     * reset.
     */
    private final InmobiVideoAdapter adapter = new InmobiVideoAdapter(activity, new DAUVideoConfig(), plat(106, "account,123"),
            recorder(DAUVideoCoreListener.class, events));

    @Before
    public void newProcess() throws ReflectiveOperationException {
        resetStatic(InmobiAdManager.class, "instance", null);
        resetStatic(InmobiAdManager.class, "init", false);
        resetStatic(InMobiSdk.class, "initialized", false);
    }

    @Test
    public void initialisesTheSdkThenLoadsShowsClicksRewardsOnCloseAndLoadsAgainAfterFinish() {
        assertTrue(adapter.handle(3000));
        idle(); // the stand-in fails a load when the SDK was not initialised
        // A single success with no failure before it shows that the load waited for the SDK's
        // init.
        assertEquals(Arrays.asList("onReceiveAdSuccess"), events);
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        Dialog dialog = tapShownAd();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onClickAd",
                "onVideoCompleted", "onVideoRewarded:", "onVideoAdClosed"), events);

        adapter.finish();
        assertTrue(adapter.handle(3000));
        idle();
        // Index 6 is the first event after the six of the first cycle.
        assertEquals("onReceiveAdSuccess", events.get(6));
    }

    @Test
    public void offlineLoadFails() {
        setOnline(false);

        assertTrue(adapter.handle(3000));
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed:The network is unreachable"), events);
        // The failure is the only event, and the adapter is not loaded afterwards.
        assertFalse(adapter.isLoaded());
    }
}
