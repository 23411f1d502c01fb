// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Ignores both arguments, unlike the real init.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
