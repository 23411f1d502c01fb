// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

/**
 * Always fills when online, unlike the real service.
 */
public class AppLovinAdService {
    private static final int NO_NETWORK = -1009;

    private final Context context;

    AppLovinAdService(Context context) {
        this.context = context;
    }

    /** Later on the main looper: -1009 when offline, otherwise an ad for the zone. */
    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        StandIn.later(() -> {
            if (listener == null) {
                return;
            }
            if (!StandIn.online(context)) {
                listener.failedToReceiveAd(NO_NETWORK);
            } else {
                listener.adReceived(new LoadedAd(zoneId));
            }
        });
    }
}
