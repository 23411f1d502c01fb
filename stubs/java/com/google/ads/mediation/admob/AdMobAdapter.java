// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
