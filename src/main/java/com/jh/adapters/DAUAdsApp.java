package com.jh.adapters;

import android.app.Application;

import com.jh.utils.DAULogger;

/**
 * A network's start at application launch; subclasses start their SDK in initApp.
 */
public class DAUAdsApp {
    /**
     * The base only logs the subclass name.
     */
    public void initApp(Application application) {
        DAULogger.LogDByDebug(getClass().getSimpleName() + " initApp");
    }
}
