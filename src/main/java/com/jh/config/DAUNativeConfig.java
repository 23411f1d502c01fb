/*
 * Ad zone config for native ads; adds no field to DAUAdzBaseConfig.
 */
package com.jh.config;

public class DAUNativeConfig extends DAUAdzBaseConfig {
}
