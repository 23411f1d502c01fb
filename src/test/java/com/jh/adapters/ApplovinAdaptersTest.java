/*
 * Tests the AppLovin banner and interstitial adapters and the app-level start-up hook. Before each
 * test the manager and DAUAdzManager singletons are reset by reflection, so every test starts as a
 * new process would, with the SDK not initialised. The tests cover banners requested before the
 * SDK's init, a banner whose load fails with the network down, a full interstitial cycle, and the
 * hook starting the SDK only when a configured zone lists platform 657.
 */
package com.jh.adapters;

import static com.jh.TestSupport.activity;
import static com.jh.TestSupport.findAll;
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
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAdaptersTest {
    private final Activity activity = activity();
    private final List<String> events = new ArrayList<>();

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // instance and init are static, so without this reset a test would see the SDK state left
        // by the one before.
        resetStatic(ApplovinManager.class, "instance", null);
        resetStatic(ApplovinManager.class, "init", false);
        resetStatic(DAUAdzManager.class, "instance", null);
    }

    /**
     * Each call makes a new adapter with its own root and event list, so two banners can be told
     * apart.
     */
    private ApplovinBannerAdapter banner(FrameLayout root, List<String> events) {
        return new ApplovinBannerAdapter(root, activity, new DAUBannerConfig(), plat(657, "zone"),
                recorder(DAUBannerCoreListener.class, events));
    }

    @Test
    public void bannersRequestedBeforeInitBothLoadAfterIt() {
        FrameLayout root1 = new FrameLayout(activity);
        FrameLayout root2 = new FrameLayout(activity);
        List<String> events2 = new ArrayList<>();

        assertTrue(banner(root1, events).handle(3000));
        assertTrue(banner(root2, events2).handle(3000));
        // Right after both handle calls the SDK is not yet initialised; idle() runs the init, and
        // then both waiting banners load and each reports success and show.
        assertFalse(ApplovinManager.getInstance().isInit());
        idle();
        assertTrue(ApplovinManager.getInstance().isInit());
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events2);

        // Clicking root1's view adds onClickAd to the first banner's events.
        findAll(root1, AppLovinAdView.class).get(0).performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), events);
    }

    @Test
    public void bannerOfflineFailsAndLeavesTheRootEmpty() {
        // The SDK is initialised before the network is dropped, so the failure comes from the
        // banner's own load rather than from init.
        ApplovinManager.getInstance().initSDK(activity);
        idle();
        setOnline(false);
        FrameLayout root = new FrameLayout(activity);

        assertTrue(banner(root, events).handle(3000));
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed:-1009"), events);
        // No view is added to root when the load fails.
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        ApplovinInterstitialAdapter adapter = new ApplovinInterstitialAdapter(activity, new DAUInterstitialConfig(), plat(657, "zone"),
                recorder(DAUInterstitialCoreListener.class, events));

        assertTrue(adapter.handle(3000));
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        // Clicking the dialog's content gives onClickAd before the dismiss gives onCloseAd.
        Dialog dialog = tapShownAd();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
    }

    @Test
    public void appStartsTheSdkOnlyWhenAZoneListsApplovin() throws ReflectiveOperationException {
        DAUBannerConfig admobOnly = new DAUBannerConfig();
        admobOnly.adPlatDistribConfigs = Arrays.asList(plat(108, "pid,app"));
        DAUBannerConfig withApplovin = new DAUBannerConfig();
        // admobOnly lists only platform 108; withApplovin also lists 657, which is the case that
        // should start the SDK.
        withApplovin.adPlatDistribConfigs = Arrays.asList(plat(108, "pid,app"), plat(657, "zone"));
        Map<String, DAUAdzBaseConfig> configs = new LinkedHashMap<>();
        configs.put("a", admobOnly);
        configs.put("b", withApplovin);
        // LinkedHashMap keeps the zones in insertion order, "a" then "b".
        DAUAdzManager.getInstance().adzConfigs = configs;

        new ApplovinApp().initApp(RuntimeEnvironment.getApplication());
        idle();
        assertTrue(ApplovinManager.getInstance().isInit());

        // The reset drops the DAUAdzManager that held the configs set above, so no zone lists 657
        // and initApp leaves the SDK uninitialised.
        newProcess();
        new ApplovinApp().initApp(RuntimeEnvironment.getApplication());
        idle();
        assertFalse(ApplovinManager.getInstance().isInit());
    }
}
