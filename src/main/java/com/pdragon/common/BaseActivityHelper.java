/*
 * Sends ad analytics events to the debug log and passes screen-size queries to CommonUtil, which
 * reads them in pixels from the display metrics.
 */
package com.pdragon.common;

import android.content.Context;

import com.jh.utils.DAULogger;
import com.pdragon.common.utils.CommonUtil;

import java.util.Arrays;
import java.util.Map;

/**
 * Analytics events of the ads and the screen size.
 */
public class BaseActivityHelper {

    public static void onEventByAds(String event) {
        DAULogger.LogD("onEventByAds : " + event);
    }

    public static void onNewEvent(String event, Map<String, Object> params, int[] codes) {
        // Arrays.toString prints the codes' values rather than the array's identity, and prints
        // "null" for a null array.
        DAULogger.LogD("onNewEvent : " + event + " " + params + " " + Arrays.toString(codes));
    }

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getScreenHeight(context);
    }
}
