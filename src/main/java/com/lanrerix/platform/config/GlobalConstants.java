/*
 * Two app-wide constants: a market AES key string and a token expiry value.
 */
package com.lanrerix.platform.config;

/**
 * 全局常量定义类
 * 
 * 
 */
public class GlobalConstants {
	public static final String MARKET_AES_KEY = "YOUR_MARKET_AES_KEY";// AES加密
	public static final int MARKET_TOKEN_EXPIRE = 1000 * 1;// 超市模块 token的过期时间
}
