package com.jh.config;

/**
 * Serves both ordinary and home interstitials, told apart by homeinters.
 */
public class DAUInterstitialConfig extends DAUAdzBaseConfig {
    // 1 marks the home interstitial, 0 the ordinary one
    public int homeinters;
}
