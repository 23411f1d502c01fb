/*
 * Checks that GDPRHelper's needInitSDK answers false for Germany and France and true for the
 * United States. The country comes from the SIM, and when the SIM reports an empty code it comes
 * from the configured locale.
 */
package com.google.ads.consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDPRHelperTest {

    @Test
    public void userInTheEeaGetsNonPersonalisedAdsOthersDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The shadow sets the SIM country that TelephonyManager reports, with no real SIM card.
        shadowOf(tm).setSimCountryIso("de");
        assertFalse(GDPRHelper.getInstance().needInitSDK(context));
        shadowOf(tm).setSimCountryIso("us");
        assertTrue(GDPRHelper.getInstance().needInitSDK(context));

        // No SIM: the locale's country decides.
        shadowOf(tm).setSimCountryIso("");
        // setQualifiers changes the configuration's locale; "fr-rFR" means French in France, so
        // the country read is FR.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertFalse(GDPRHelper.getInstance().needInitSDK(context));
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertTrue(GDPRHelper.getInstance().needInitSDK(context));
    }
}
