// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.sdk;

/**
 * Declares no methods, unlike the SDK's AppLovinAd, which exposes its size and type.
 */
public interface AppLovinAd {
}
