/*
 * Ad zone config for splash ads; adds no field to DAUAdzBaseConfig.
 */
package com.jh.config;

public class DAUSplashConfig extends DAUAdzBaseConfig {
}
