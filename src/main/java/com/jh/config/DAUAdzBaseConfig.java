package com.jh.config;

import java.util.List;

/**
 * An ad zone: its id, the AdMob ids the manager reads ("appid,pid") and the platforms the
 * adapters are built for.
 */
public class DAUAdzBaseConfig {
    /**
     * adzId is this zone's key in DAUAdzManager.adzConfigs.
     */
    public String adzId;
    public String adzUnionIdVals;
    public List<DAUAdPlatDistribConfig> adPlatDistribConfigs;
}
