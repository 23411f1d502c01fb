// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
