/*
 * Caches the Google advertising id in a lazily created singleton. The constructor starts a
 * background fetch, and getGAID returns whatever is known so far, starting another fetch while the
 * value is still empty. The AtomicBoolean lets at most one fetch thread run at a time, and the
 * volatile field makes the id written by that thread visible to callers.
 */
package com.pdragon.common.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jh.utils.DAULogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Google advertising id, fetched off the main thread and kept; "" until it is known.
 */
public class AdvertisingId {
    private static AdvertisingId instance;
    private final Context context;
    private final AtomicBoolean fetching = new AtomicBoolean();
    private volatile String gaid = "";

    private AdvertisingId(Context context) {
        this.context = context;
        fetch();
    }

    public static synchronized AdvertisingId getIntance(Context context) {
        if (instance == null) {
            instance = new AdvertisingId(context.getApplicationContext());
        }
        return instance;
    }

    public String getGAID() {
        if (gaid.isEmpty()) {
            fetch();
        }
        return gaid;
    }

    private void fetch() {
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    DAULogger.LogE("AdvertisingId : " + e);
                } finally {
                    // Cleared in finally so that a failed fetch does not block the retry the next
                    // getGAID call starts.
                    fetching.set(false);
                }
            }
        }).start();
    }
}
