/*
 * A process-wide singleton that starts AppLovin SDK initialisation and tells waiting adapters when
 * it finishes. A call made while no initialisation is running starts initializeSdk; calls made
 * during a run only queue their listeners. The SDK callback sets the static init flag, clears
 * isRequesting, runs each queued listener and empties the list.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.List;

public class ApplovinManager {
    private static final String TAG = "ApplovinManager";
    /**
     * Marks an initialisation in progress; initSDK checks this flag rather than init.
     */
    private volatile boolean isRequesting = false;

    private static boolean init;
    private static ApplovinManager instance;


    private List<onInitListener> listenerList = new ArrayList<>();

    private ApplovinManager() {

    }

    /**
     * Created lazily on the first call, inside a lock on the class.
     */
    public static ApplovinManager getInstance() {
        if (instance == null) {
            synchronized (ApplovinManager.class) {
                if (instance == null) {
                    instance = new ApplovinManager();
                }
            }
        }
        return instance;
    }

    public void initSDK(Context ctx) {
        initSDK(ctx, null);
    }

    public void initSDK(Context ctx, onInitListener listener) {
        log("开始初始化");
        // Only isRequesting is checked, so a call made after init is already true starts
        // initializeSdk again; the adapters check isInit before calling.
        if (!isRequesting) {
            isRequesting = true;

            if (listener != null) {
                listenerList.add(listener);
            }

            AppLovinSdk.initializeSdk(ctx, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    init = true;
                    log("初始化成功");
                    isRequesting = false;
                    for (onInitListener listener : listenerList) {
                        if (listener != null) {
                            listener.onInitSucceed();
                        }
                    }
                    // Cleared after the loop, so each queued listener is called once per
                    // initialisation.
                    listenerList.clear();
                }
            });
        } else {
            if (listener != null) {
                listenerList.add(listener);
            }
        }
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Package-private; the adapters in this package pass anonymous implementations to initSDK.
     */
    interface onInitListener {
        void onInitSucceed();
    }

    private static void log(String log) {
        DAULogger.LogDByDebug(TAG + log);
    }
}
