/*
 * Drives the ad library end to end under Robolectric: it routes Android logging to standard
 * output, sets the app id and report server on the DAUAdzManager singleton, calls the Admob
 * manager for each kind of ad, then builds and requests each network adapter directly. Time moves
 * only through run(), which advances the paused main looper's clock, and printer() proxies print
 * every listener call.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.adapters.AdmobBannerAdapter;
import com.jh.adapters.AdmobInterstitialAdapter;
import com.jh.adapters.AdmobNativeAdapter;
import com.jh.adapters.AdmobVideoAdapter;
import com.jh.adapters.ApplovinBannerAdapter;
import com.jh.adapters.ApplovinInterstitialAdapter;
import com.jh.adapters.DAUAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.adapters.InmobiVideoAdapter;
import com.jh.adapters.IronsourceInterstitialAdapter;
import com.jh.adapters.IronsourceVideoAdapter;
import com.jh.adapters.TTAdFSVideoAdapter;
import com.jh.adapters.TTAdVideoAdapter;
import com.jh.adapters.UnityInterstitialAdapter;
import com.jh.adapters.UnityVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUNativeCoreListener;
import com.jh.listenser.DAUNativeListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.manager.DAUAdsManagerAdmob;
import com.jh.manager.DAUAdsManagerBase;
import com.jh.sdk.DAUAdzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The app's part, run by Robolectric: shows each kind of ad through DAUAdsManagerAdmob and runs
 * each network adapter once, printing the library's log and what every listener is told. The
 * report server's address comes from -Dreport.server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    private Activity activity;

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        // Log.isLoggable then answers true for "DAU", so DAULogger.LogDByDebug lines reach the
        // stream set above.
        ShadowLog.setLoggable("DAU", Log.DEBUG);
        // setup() takes the Activity through create, start and resume, so it can host views and
        // dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DAUAdzManager.getInstance().appId = "example-app";
        // Null when -Dreport.server is unset; DAUConstant.reportSever then only logs each report.
        DAUAdzManager.getInstance().reportServerUrl = System.getProperty("report.server");

        DAUAdsManagerBase manager = DAUAdsManagerAdmob.getInstance();
        manager.initApplication(activity.getApplication());
        // The ids follow DAUAdzBaseConfig's "appid,pid" form; the printer label tags this
        // listener's output lines.
        manager.initBanner(zone(new DAUBannerConfig(), "banner-1", "app,banner-unit"), activity, printer(DAUBannerListener.class, "banner"));
        manager.showBanner(1);
        manager.initInterstitial(zone(new DAUInterstitialConfig(), "inters-1", "app,inters-unit"), activity, printer(DAUInterstitialListener.class, "interstitial"));
        manager.initVideo(zone(new DAUVideoConfig(), "video-1", "app,video-unit"), activity, printer(DAUVideoListener.class, "video"));
        // One second of looper time lets work the init calls posted run before the first show.
        run(1_000);
        manager.showInterstitial("example");
        closeShownAd();
        manager.showVideo();
        closeShownAd();

        manager.showSplash(null, zone(new DAUSplashConfig(), "splash-1", "app,splash-unit"), activity, printer(DAUSplashListener.class, "splash"));
        run(1_000);
        manager.removeSplash(activity);

        // Written out, not taken from printer(), because it must act on the ads it receives.
        manager.requestNativeAds(zone(new DAUNativeConfig(), "native-1", "app,native-unit"), 0, activity, new DAUNativeListener() {
            @Override
            public void onReceiveNativeAdSuccess(List<DAUNativeAdsInfo> nativeAds) {
                System.out.println("[native] received " + nativeAds.get(0).getContent().keySet());
                // Needs at least one ad whose content maps "parent_view" to a View or null;
                // otherwise get(0), the map lookup or the cast throws.
                nativeAds.get(0).onShowNativeAd((View) nativeAds.get(0).getContent().get("parent_view"));
            }

            @Override
            public void onReceiveNativeAdFailed(String error) {
                System.out.println("[native] failed " + error);
            }
        });
        run(1_000);

        // The sleep after it waits in real time, since reports go out on DAUConstant's own thread,
        // which the looper clock does not drive.
        runAdapters();
        // Lets the last reports reach the server.
        Thread.sleep(1_000);
    }

    /**
     * No adapter gets finish(), so an unanswered request's time-out fires 15 s of looper time
     * after handle, if the clock gets that far in a later turn; most interstitial and video turns
     * advance it 4 s (1 s here, 3 s in closeShownAd), a banner or native turn 1 s.
     */
    private void runAdapters() {
        ViewGroup bannerRoot = new FrameLayout(activity);
        // Banner adapters put their loaded views into this root through addAdView.
        activity.addContentView(bannerRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // printer() replaces the adapter argument by its class name, so the shared listeners still
        // show which adapter spoke.
        DAUBannerCoreListener bannerCore = printer(DAUBannerCoreListener.class, "banner adapter");
        DAUInterstitialCoreListener interCore = printer(DAUInterstitialCoreListener.class, "interstitial adapter");
        DAUVideoCoreListener videoCore = printer(DAUVideoCoreListener.class, "video adapter");
        // Shared by all adapters of a kind; adzId stays null, which DAUConstant.getParam would
        // send as empty.
        DAUBannerConfig banner = new DAUBannerConfig();
        DAUInterstitialConfig inters = new DAUInterstitialConfig();
        DAUVideoConfig video = new DAUVideoConfig();

        List<DAUAdapter> adapters = Arrays.asList(
                new AdmobBannerAdapter(bannerRoot, activity, banner, plat(108, "banner-unit,app"), bannerCore),
                new ApplovinBannerAdapter(bannerRoot, activity, banner, plat(657, "zone-1"), bannerCore),
                new AdmobNativeAdapter(activity, new DAUNativeConfig(), plat(108, "native-unit,app"), printer(DAUNativeCoreListener.class, "native adapter")),
                new AdmobInterstitialAdapter(activity, inters, plat(108, "inters-unit,app"), interCore),
                new ApplovinInterstitialAdapter(activity, inters, plat(657, "zone-2"), interCore),
                new IronsourceInterstitialAdapter(activity, inters, plat(647, "app-key,1"), interCore),
                new UnityInterstitialAdapter(activity, inters, plat(642, "game,video"), interCore),
                new TTAdFSVideoAdapter(activity, inters, plat(649, "5000001,900000001"), interCore),
                new AdmobVideoAdapter(activity, video, plat(108, "video-unit,app"), videoCore),
                new InmobiVideoAdapter(activity, video, plat(106, "account,1234"), videoCore),
                new IronsourceVideoAdapter(activity, video, plat(647, "app-key,2"), videoCore),
                new UnityVideoAdapter(activity, video, plat(642, "game,rewardedVideo"), videoCore),
                new TTAdVideoAdapter(activity, video, plat(635, "5000001,900000002"), videoCore));
        for (DAUAdapter adapter : adapters) {
            // On false, handle has already withdrawn the time-out; on true it stays armed for 15
            // s.
            System.out.println("== " + adapter.getClass().getSimpleName() + " request: " + adapter.handle(15_000));
            // ironSource's first request comes before its init and is retried after 10 s.
            run(adapter instanceof IronsourceInterstitialAdapter ? 11_000 : 1_000);
            // Both classes extend DAUAdapter directly and declare startShowAd separately, hence
            // the two cast branches; banner and native adapters get no show step.
            if (adapter instanceof DAUInterstitialAdapter) {
                ((DAUInterstitialAdapter) adapter).startShowAd();
                closeShownAd();
            } else if (adapter instanceof DAUVideoAdapter) {
                ((DAUVideoAdapter) adapter).startShowAd();
                closeShownAd();
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    private static void run(long millis) {
        // idleFor runs each task due up to the new clock time and leaves later ones queued; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user taps the full-screen ad, then closes it. */
    private static void closeShownAd() {
        run(1_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing skips an older, dismissed dialog when this show opened none. Its content must
        // hold a child, or getChildAt(0) is null and the click throws.
        if (dialog != null && dialog.isShowing()) {
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            dialog.dismiss();
        }
        run(2_000);
    }

    /**
     * Returns the same object with its own type, so it fits inline where a DAUBannerConfig and so
     * on is wanted; adPlatDistribConfigs stays null.
     */
    private static <T extends DAUAdzBaseConfig> T zone(T config, String adzId, String ids) {
        config.adzId = adzId;
        config.adzUnionIdVals = ids;
        return config;
    }

    private static DAUAdPlatDistribConfig plat(int platId, String adIdVals) {
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    /** A listener that prints each call it gets. */
    @SuppressWarnings("unchecked")
    private static <T> T printer(Class<T> type, String label) {
        // Proxy sends every interface method, and hashCode, equals and toString, here; returning
        // null suits the void listener methods, but a primitive result such as hashCode's would
        // throw NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // args is null for a method without parameters; the copy keeps the replacement below
            // out of the proxy's array.
            Object[] shown = args == null ? new Object[0] : args.clone();
            for (int i = 0; i < shown.length; i++) {
                if (shown[i] instanceof DAUAdapter) {
                    shown[i] = shown[i].getClass().getSimpleName();
                }
            }
            // Prints, for example, "[banner adapter] onReceiveAdSuccess [AdmobBannerAdapter]".
            System.out.println("[" + label + "] " + method.getName() + " " + Arrays.toString(shown));
            return null;
        });
    }
}
