/*
 * Ad zone config for rewarded video; adds no field to DAUAdzBaseConfig.
 */
package com.jh.config;

public class DAUVideoConfig extends DAUAdzBaseConfig {
}
