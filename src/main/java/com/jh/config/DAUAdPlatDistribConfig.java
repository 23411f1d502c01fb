package com.jh.config;

/**
 * One ad platform in an ad zone: the platform id the adapters check and its comma-separated ids.
 */
public class DAUAdPlatDistribConfig {
    /**
     * adIdVals is comma-separated; its parts and their order depend on the network platId names.
     */
    public int platId;
    public String adIdVals;
}
