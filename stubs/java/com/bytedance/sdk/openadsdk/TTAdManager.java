// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
