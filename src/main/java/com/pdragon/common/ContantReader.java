/*
 * Looks up a boolean in the application's manifest meta-data and falls back to the given default.
 */
package com.pdragon.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's constants: the meta-data of its manifest.
 */
public class ContantReader {

    public static boolean getAdsContantValueBool(String key, boolean defValue) {
        Context context = UserApp.curApp();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data block the Bundle is null, so defValue is
            // returned; an absent key also gives defValue.
            return info.metaData == null ? defValue : info.metaData.getBoolean(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }
}
