/*
 * Shows Admob native splash ads through DAUAdsManagerAdmob and checks the filled
 * UnifiedNativeAdView, its skip control, the 5-second countdown and the 3-second timeout.
 * showSplash requests a splash zone, runs the looper and returns the newest UnifiedNativeAdView in
 * the window. Most timing uses idleFor, but the countdown test waits in real time through await,
 * running the looper between sleeps.
 */
package com.jh.manager;

import static com.jh.TestSupport.findAll;
import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.idleFor;
import static com.jh.TestSupport.recorder;
import static com.jh.manager.DAUAdsManagerAdmobTest.zone;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jh.TestSupport;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashListener;
import com.pdragon.common.utils.CommonUtil;

import standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The container inside the splash view whose child 0 is the countdown TextView and whose child
     * 1 closes the splash.
     */
    private static final int SKIP_BUTTON_ID = 10008;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private DAUAdsManagerAdmob manager;
    private Activity activity;

    @Before
    public void setUp() {
        DAUAdsManagerAdmob.instance = null;
        manager = (DAUAdsManagerAdmob) DAUAdsManagerAdmob.getInstance();
        activity = TestSupport.activity();
        manager.initApplication(activity.getApplication());
    }

    private ViewGroup showSplash() {
        manager.showSplash(null, zone(new DAUSplashConfig(), "s1", "app,splash"), activity, recorder(DAUSplashListener.class, events));
        idle();
        List<UnifiedNativeAdView> views = findAll(activity.getWindow().getDecorView(), UnifiedNativeAdView.class);
        // The last match is taken, which is the newest when more than one splash view is in the
        // window.
        return views.get(views.size() - 1);
    }

    /** Waits in real time, running the main looper, until the event is seen. */
    private void await(String event, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Returns quietly when the deadline passes; the caller's assertions then report the
        // missing event.
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void nativeAdFillsTheSplashAndCloseEndsIt() {
        UnifiedNativeAdView view = (UnifiedNativeAdView) showSplash();
        assertEquals("Ad splash", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) view.getCallToActionView()).getText().toString());
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) view.getBodyView().getLayoutParams();
        // The body view must have a 5 dp bottom margin, converted with dip2px for the test
        // device's density.
        assertEquals(CommonUtil.dip2px(activity, 5), bodyParams.bottomMargin);

        ((ViewGroup) view.findViewById(SKIP_BUTTON_ID)).getChildAt(1).performClick();
        // The close control ends the splash at once with onCloseAd, without waiting for the
        // countdown.
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), events);
    }

    @Test
    public void countdownClosesTheSplashAndTheNextSplashCountsFrom5Again() throws InterruptedException {
        TextView countdown = (TextView) ((ViewGroup) showSplash().findViewById(SKIP_BUTTON_ID)).getChildAt(0);
        assertEquals("5", countdown.getText().toString());
        // Allows up to 10 s of real time for the countdown to reach 0 and close the splash.
        await("onCloseAd", 10_000);
        assertEquals(asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), events);
        assertEquals("0", countdown.getText().toString());

        countdown = (TextView) ((ViewGroup) showSplash().findViewById(SKIP_BUTTON_ID)).getChildAt(0);
        // A second splash starts its countdown at 5 again, not at the 0 the first one ended on.
        assertEquals("5", countdown.getText().toString());
        manager.removeSplash(activity);
    }

    @Test
    public void splashWithNoAnswerWithin3sFails() throws ReflectiveOperationException {
        manager.showSplash(null, zone(new DAUSplashConfig(), "s1", "splash"), activity, recorder(DAUSplashListener.class, events));
        // The network does not answer: the stand-in's pending answer is dropped.
        Field main = StandIn.class.getDeclaredField("MAIN");
        main.setAccessible(true);
        ((Handler) main.get(null)).removeCallbacksAndMessages(null);
        // Nothing is reported at 2,999 ms; the next millisecond reaches the 3 s limit, and the
        // failure is recorded.
        idleFor(2_999);
        assertEquals(0, events.size());
        idleFor(1);
        assertEquals(asList("onReceiveAdFailed:Splash请求超时"), events);
    }
}
