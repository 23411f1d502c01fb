/*
 * Ad zone config for banners; adds no field to DAUAdzBaseConfig.
 */
package com.jh.config;

public class DAUBannerConfig extends DAUAdzBaseConfig {
}
