/*
 * Holds the running Application in a static field set in onCreate, so the static curApp() returns
 * null before then. String params live only in memory and are lost with the process. Boolean
 * settings go to a private SharedPreferences file named after the package, so they outlast the
 * process. The interstitial switch is a static flag that starts as true.
 */
package com.pdragon.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: in-memory global params, saved boolean settings and the app-wide switch for
 * interstitials.
 */
public class UserApp extends Application {
    private static UserApp curApp;
    private static boolean allowShowInter = true;
    private final Map<String, String> gParams = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
    }

    public static UserApp curApp() {
        return curApp;
    }

    public String getGParamValue(String key) {
        return gParams.get(key);
    }

    public void setGParamValue(String key, String value) {
        gParams.put(key, value);
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public boolean getSharePrefParamBooleanValue(String key, boolean defValue) {
        return getSettings().getBoolean(key, defValue);
    }

    public void setSharePrefParamBooleanValue(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read right after sees the new value.
        getSettings().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences getSettings() {
        return getSharedPreferences(getPackageName() + "_settings", MODE_PRIVATE);
    }

    public static void LogD(String msg) {
        DAULogger.LogD(msg);
    }
}
