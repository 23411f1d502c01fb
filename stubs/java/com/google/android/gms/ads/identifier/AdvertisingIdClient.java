// Stand-in for the Google Play services ads identifier client, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "adid_settings";
    private static final String KEY = "adid";

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Google Play services is not available");
        }
        // Here a random UUID kept in app preferences; the SDK gets the id from Google Play
        // services and its Info also has the limit-tracking flag.
        synchronized (AdvertisingIdClient.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, id).commit();
            }
            return new Info(id);
        }
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
