// Stand-in for the InMobi SDK, used so the library builds and runs under Robolectric.
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {
    }

    /** Marks the SDK initialised; an empty account id is logged and leaves it uninitialised. */
    public static void init(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            Log.e("InMobiSdk", "init failed: empty account id");
            return;
        }
        initialized = true;
    }

    /** Stand-in only: lets InMobiInterstitial see whether init succeeded. */
    public static boolean isSDKInitialized() {
        return initialized;
    }
}
