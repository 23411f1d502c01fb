/*
 * Checks the request time-out on the Unity video adapter. A request left unanswered sets isTimeOut
 * exactly when its time-out in milliseconds runs out, and after that the adapter no longer
 * receives the SDK's callbacks. A request answered in time never times out. Before each test the
 * adapter singleton and the UnityAds static state are reset and the network is turned on.
 */
package com.jh.adapters;

import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.idleFor;
import static com.jh.TestSupport.plat;
import static com.jh.TestSupport.recorder;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jh.TestSupport;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAUAdapterTimeOutTest {
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.resetStatic(UnitySingleton.class, "instance", null);
        TestSupport.resetStatic(UnityAds.class, "initialized", false);
        TestSupport.resetStatic(UnityAds.class, "listener", null);
        // ready becomes a new empty set, so no placement counts as ready because of an earlier
        // test.
        TestSupport.resetStatic(UnityAds.class, "ready", new HashSet<String>());
        TestSupport.setOnline(true);
        activity = TestSupport.activity();
    }

    /**
     * Each adapter made here reports to its own list, so the timed-out adapter and the second one
     * can be told apart.
     */
    private UnityVideoAdapter video(String ids, List<String> events) {
        return new UnityVideoAdapter(activity, new DAUVideoConfig(), plat(642, ids), recorder(DAUVideoCoreListener.class, events));
    }

    @Test
    public void unansweredRequestTimesOutAtTheGivenTimeDropsItsListenerAndIsAnsweredWhenAskedAgain() {
        List<String> events = new ArrayList<>();
        UnityVideoAdapter adapter = video("game,video", events);
        TestSupport.setOnline(false); // the SDK's init fails, with an error no placement listens to

        assertTrue(adapter.handle(5000));
        // At 4999 ms the 5000 ms time-out has not fired; one more millisecond fires it, so it runs
        // at exactly the given time.
        idleFor(4999);
        assertFalse(adapter.isTimeOut);
        idleFor(1);
        assertTrue(adapter.isTimeOut);

        // Back online, another request gets the SDK going: "video" becomes ready too, but the
        // timed-out adapter no longer listens.
        TestSupport.setOnline(true);
        List<String> other = new ArrayList<>();
        assertTrue(video("game,rewardedVideo", other).handle(5000));
        idle();
        assertEquals(asList("onReceiveAdSuccess"), other);
        assertTrue(UnityAds.isReady("video"));
        // The first adapter got neither a success nor a failure after it timed out.
        assertEquals(emptyList(), events);

        // Asked again, it is answered at once: its placement is ready already.
        assertTrue(adapter.handle(5000));
        // The success is reported inside handle, before any idle(), because the placement is
        // already ready.
        assertEquals(asList("onReceiveAdSuccess"), events);
    }

    @Test
    public void requestAnsweredInTimeDoesNotTimeOut() {
        List<String> events = new ArrayList<>();
        UnityVideoAdapter adapter = video("game,video", events);

        assertTrue(adapter.handle(5000));
        idle();
        // 10000 ms is twice the time-out, so a timer left running would have fired.
        idleFor(10000);

        assertFalse(adapter.isTimeOut);
        assertTrue(adapter.isLoaded());
        assertEquals(asList("onReceiveAdSuccess"), events);
    }
}
