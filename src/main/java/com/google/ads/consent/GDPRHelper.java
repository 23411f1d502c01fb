package com.google.ads.consent;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells whether the user is under GDPR, from the device's country: the SIM's, else the locale's.
 */
public class GDPRHelper {
    /**
     * EU states plus Iceland, Liechtenstein and Norway, in upper case to match the compared value.
     */
    private static final Set<String> EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));
    private static GDPRHelper instance;

    /**
     * Made lazily; synchronized, so concurrent first calls make only one.
     */
    public static synchronized GDPRHelper getInstance() {
        if (instance == null) {
            instance = new GDPRHelper();
        }
        return instance;
    }

    /**
     * False for a user in the EEA: the SDKs are then asked for non-personalised ads only.
     */
    public boolean needInitSDK(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service counts as no SIM country.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            // An empty SIM country falls back to the country of the first configured locale.
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return !EEA.contains(country.toUpperCase(Locale.ROOT));
    }
}
