// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.sdk;

/** A loaded ad: just the zone id it was loaded for. */
class LoadedAd implements AppLovinAd {
    private final String zoneId;

    LoadedAd(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "AppLovin ad for zone " + zoneId;
    }
}
