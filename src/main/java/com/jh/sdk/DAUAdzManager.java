package com.jh.sdk;

import com.jh.config.DAUAdzBaseConfig;

import java.util.Map;

/**
 * What the app sets for the ad library: its app id, the ad zone configs by zone id and the
 * address of the report server (for example "http://127.0.0.1:8080/report"; none, no reports).
 */
public class DAUAdzManager {
    /**
     * Made on first use; every caller shares this one.
     */
    private static DAUAdzManager instance;

    public String appId;
    /**
     * When null or empty, reports are only logged, never sent.
     */
    public String reportServerUrl;
    /**
     * Keyed by zone id; reSetConfig replaces the whole map.
     */
    public Map<String, DAUAdzBaseConfig> adzConfigs;

    public static synchronized DAUAdzManager getInstance() {
        if (instance == null) {
            instance = new DAUAdzManager();
        }
        return instance;
    }
}
