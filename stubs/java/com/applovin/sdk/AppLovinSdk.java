// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinAdService adService;

    private AppLovinSdk(Context context) {
        adService = new AppLovinAdService(context);
    }

    /** Initialises later on the main looper, then tells the listener. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // Nothing is set up here, unlike the real initialisation.
        StandIn.later(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
