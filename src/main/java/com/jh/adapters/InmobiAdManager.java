/*
 * Keeps InMobiSdk.init to a single call, made by the first getInstance.
 */
package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.jh.utils.DAULogger;

/**
 * Starts the InMobi SDK once per process, with the account id of the first caller.
 */
public class InmobiAdManager {
    private static final String TAG = "InmobiAdManager ";
    private static boolean init;
    private static InmobiAdManager instance;

    private InmobiAdManager(Context ctx, String accountId) {
        // The static flag, not the instance, guards the call; isInit reports it.
        if (!init) {
            InMobiSdk.init(ctx, accountId);
            init = true;
            DAULogger.LogDByDebug(TAG + "初始化成功");
        }
    }

    /**
     * Later calls return the first instance and ignore their ctx and accountId; synchronized keeps
     * two first calls from both building one.
     */
    public static synchronized InmobiAdManager getInstance(Context ctx, String accountId) {
        if (instance == null) {
            DAULogger.LogDByDebug(TAG + "开始初始化");
            instance = new InmobiAdManager(ctx, accountId);
        }
        return instance;
    }

    public boolean isInit() {
        return init;
    }
}
