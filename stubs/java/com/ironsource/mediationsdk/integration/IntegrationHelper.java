// Stand-in for the ironSource SDK, used so the library builds and runs under Robolectric.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * Checks nothing; always logs success.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource stand-in: integration is valid");
    }
}
