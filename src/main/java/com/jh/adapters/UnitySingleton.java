/*
 * Shares one Unity Ads SDK setup among ad adapters and fans the SDK's single callback listener out
 * to per-placement listeners. Adapters call initialize, which starts the SDK once with
 * adsListener, and then addListener to register themselves in listenerMap under their placement
 * id. Each SDK event is looked up by key and forwarded to the matching listener, while a start
 * event also reaches every registered listener through onUnityAdsPlayed. startShowAd posts the
 * show call to the UI thread and shows only when the SDK reports the placement ready.
 */
package com.jh.adapters;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.utils.DAULogger;
import com.pdragon.common.UserApp;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

public class UnitySingleton {
    private final static String TAG = UnitySingleton.class.getSimpleName() + " ";
    private static UnitySingleton instance = null;
    /**
     * Keyed by placement id and holding one listener per placement, so a second addListener for
     * the same id replaces the earlier listener.
     */
    private Map<String, UnityListener> listenerMap = new HashMap<String, UnityListener>();

    /**
     * Handed to the SDK only by the first initialize that starts it; adapters registered later are
     * reached through listenerMap, not through a listener of their own.
     */
    private IUnityAdsExtendedListener adsListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsStart(String placementId) {
            log("onUnityAdsStart:" + placementId);
            // Events for a placement with no registered listener are only logged.
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null) {
                listenerMap.get(placementId).onUnityAdsStart(placementId);
            }
            // Any ad starting to play resets every registered listener
            for (Map.Entry<String, UnityListener> entry : listenerMap.entrySet() ) {
                entry.getValue().onUnityAdsPlayed();
            }
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            log("onUnityAdsReady:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null) {
                listenerMap.get(placementId).onUnityAdsReady(placementId);
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            log("onUnityAdsFinish:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null) {
                listenerMap.get(placementId).onUnityAdsFinish(placementId, result);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            log("onUnityAdsError:" + message);
            // Here the lookup key is the error message text, not a placement id, so a listener is
            // reached only when the message equals its key.
            if (listenerMap.containsKey(message) && listenerMap.get(message) != null) {
                listenerMap.get(message).onUnityAdsError(error, message);
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            log("onUnityAdsClick:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null) {
                listenerMap.get(placementId).onUnityAdsClick(placementId);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        }
    };

    private UnitySingleton() {
    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static UnitySingleton getInstance() {
        if (instance == null) {
            instance = new UnitySingleton();
        }
        return instance;
    }

    void addListener(UnityListener listener, String placementId) {
        listenerMap.put(placementId, listener);
        // A placement that is ready already gets no new ready callback, so its listener is told now.
        if (UnityAds.isReady(placementId)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    void removeListener(String key) {
        listenerMap.remove(key);
    }

    public boolean initialize(Activity activity, String gameId, String placementId) {
        // An empty game id returns false here before any logging; isValidIds repeats this check
        // with a log line.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        // Sanity checks
        if (null == activity || activity.isFinishing()
                || !isValidIds(gameId, placementId)
                || !UnityAds.isSupported()) {
            log("初始化失败");
            return false;
        }

        // Once the SDK is initialized, later adapters only need their listener registered; the
        // existing SDK listener already routes their placement ids, and addListener reports a
        // placement that is ready already.
        if (UnityAds.isInitialized()) {
            log("初始化成功");
            return true;
        }

        // Returns true as soon as initialization starts; readiness arrives later through
        // onUnityAdsReady on adsListener.
        UnityAds.initialize(activity, gameId, adsListener);
        log("initialize:" + placementId);

        return true;
    }

    void startShowAd(Activity ctx, final String placementId) {
        // Sanity checks
        if (null == ctx || ctx.isFinishing()) {
            return;
        }

        // The show runs on the UI thread, and readiness is checked again there, so a placement
        // that is not ready is skipped without any callback.
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (UnityAds.isReady(placementId)) {
                    UnityAds.show(ctx, placementId);
                }
            }
        });
    }


    /**
     * Logs which id is empty. For example, with both empty it logs "Game ID and Placement ID
     * cannot be empty.", and with only the placement empty it logs "Placement ID cannot be empty."
     */
    private static boolean isValidIds(String gameId, String placementId) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(placementId)) {
            String errorIdType;

            if (TextUtils.isEmpty(gameId))
                errorIdType = TextUtils.isEmpty(placementId) ? "Game ID and Placement ID" : "Game ID";
            else
                errorIdType = "Placement ID";

            UserApp.LogD(errorIdType + " cannot be empty.");
            return false;
        }

        UserApp.LogD("Unity isValidIds:" + placementId);

        return true;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * Implemented by each adapter. onUnityAdsPlayed takes no placement argument because it is sent
     * to every listener whenever any ad starts.
     */
    interface UnityListener {
        public void onUnityAdsStart(String placementId);

        public void onUnityAdsPlayed();

        public void onUnityAdsReady(String placementId);

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

        public void onUnityAdsError(UnityAds.UnityAdsError error, String msg);

        public void onUnityAdsClick(String placementId);
    }


}
