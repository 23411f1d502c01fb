/*
 * Holds one process-wide IronsourceManager that initialises the IronSource SDK in demand-only mode
 * for rewarded video and interstitial. It sets a single SDK listener of each kind. Each listener
 * looks up the adapter registered under the callback's instance id, in listenerMap for
 * interstitials or videoListenerMap for videos, and forwards the call; ids with no entry are
 * dropped. Adapters call getInstance with an Activity and app key, then addListener or
 * addVideoListener before they load. Only the first getInstance call's arguments take effect.
 */
package com.jh.adapters;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

public class IronsourceManager {

    private static final String TAG = "IronsourceManager";
    /**
     * Static, set as soon as initISDemandOnly returns and never reset; isInit reports only this
     * flag.
     */
    private static boolean init;
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static IronsourceManager instance;
    /**
     * Maps instance id to the interstitial adapter's listener; one entry per id, and the latest
     * registration wins.
     */
    private Map<String, IronsourceInterListener> listenerMap;
    // Maps instance id to the video adapter's listener, in the same way.
    private Map<String, ISDemandOnlyRewardedVideoListener> videoListenerMap;

    /**
     * Mirrors the SDK interstitial callbacks, passing the instance id through so one listener type
     * serves every adapter.
     */
    interface IronsourceInterListener {
        void onInterstitialAdReady(String instanceId);

        void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

        void onInterstitialAdOpened(String instanceId);

        void onInterstitialAdClosed(String instanceId);

        void onInterstitialAdShowFailed(String instanceId, IronSourceError error);

        void onInterstitialAdClicked(String instanceId);
    }

    private IronsourceManager(Activity activity,String appKey) {
        listenerMap = new HashMap<>();
        videoListenerMap = new HashMap<>();
        // Together with the single instance, this static guard runs SDK initialisation and
        // listener setup at most once per process.
        if (!init) {
            IronSource.setMediationType("DBT");
            IronSource.initISDemandOnly(activity,appKey,IronSource.AD_UNIT.REWARDED_VIDEO,IronSource.AD_UNIT.INTERSTITIAL);
            IntegrationHelper.validateIntegration(activity);

            init = true;

            // 按instance id把插屏回调分发给对应的适配器
            IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
                @Override
                public void onInterstitialAdReady(String s) {
                    log("onInterstitialAdReady:" + s);
                    // Callbacks for an instance id with no registered adapter are logged and then
                    // dropped.
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdReady(s);
                    }
                }

                @Override
                public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
                    log("onInterstitialAdLoadFailed:" + s + " error" + ironSourceError.getErrorMessage());
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdLoadFailed(s, ironSourceError);
                    }
                }

                @Override
                public void onInterstitialAdOpened(String s) {
                    log("onInterstitialAdOpened");
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdOpened(s);
                    }
                }

                @Override
                public void onInterstitialAdClosed(String s) {
                    log("onInterstitialAdClosed");
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdClosed(s);
                    }
                }

                @Override
                public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
                    log("onInterstitialAdShowFailed");
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdShowFailed(s, ironSourceError);
                    }
                }

                @Override
                public void onInterstitialAdClicked(String s) {
                    log("onInterstitialAdClicked");
                    if (listenerMap.containsKey(s)&&listenerMap.get(s)!=null) {
                        listenerMap.get(s).onInterstitialAdClicked(s);
                    }
                }
            });
            // 按instance id把激励视频回调分发给对应的适配器
            IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
                @Override
                public void onRewardedVideoAdLoadSuccess(String s) {
                    // Only a null lookup is checked, which also covers a missing key because
                    // HashMap.get returns null for it.
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdLoadSuccess(s);
                    }
                }

                @Override
                public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdLoadFailed(s, ironSourceError);
                    }
                }

                @Override
                public void onRewardedVideoAdOpened(String s) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdOpened(s);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(String s) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdClosed(s);
                    }
                }

                @Override
                public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdShowFailed(s, ironSourceError);
                    }
                }

                @Override
                public void onRewardedVideoAdRewarded(String s) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdRewarded(s);
                    }
                }

                @Override
                public void onRewardedVideoAdClicked(String s) {
                    if (videoListenerMap.get(s) != null) {
                        videoListenerMap.get(s).onRewardedVideoAdClicked(s);
                    }
                }
            });
            log("初始化成功");
        }
    }

    /**
     * The first call constructs and initialises; later calls return the same object and ignore
     * their arguments. Example: getInstance(a, "k1") then getInstance(b, "k2") leaves the SDK
     * initialised with "k1".
     */
    public static IronsourceManager getInstance(Activity activity,String appid) {
        if (instance == null) {
            log("开始初始化");
            instance = new IronsourceManager(activity,appid);
        }
        return instance;
    }

    /**
     * Instance method over the static flag; true once the constructor has run its init block.
     */
    public boolean isInit() {
        return init;
    }

    /**
     * put replaces any earlier listener for the id, so two adapters sharing an instance id leave
     * only the last one receiving callbacks; nothing in this class removes entries.
     */
    void addListener(IronsourceInterListener listener,String instanceID) {
        listenerMap.put(instanceID, listener);
    }

    void addVideoListener(ISDemandOnlyRewardedVideoListener listener, String instanceID) {
        videoListenerMap.put(instanceID, listener);
    }

    private static void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
