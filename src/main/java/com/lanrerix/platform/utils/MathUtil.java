/*
 * Rounds a float to the given number of decimal places through BigDecimal, returning the input
 * unchanged if setScale throws.
 */
package com.lanrerix.platform.utils;

import java.math.BigDecimal;

public class MathUtil {

	/**
	 * 格式化小数(四舍五入)
	 */
	public static float formatDecimal(float val,int scale){
		float ret = val;
		BigDecimal bd =new BigDecimal(val);
		try
		{
			// Mode 4 is ROUND_HALF_UP. new BigDecimal(float) takes the exact binary value, so
			// 2.675f at scale 2 rounds to 2.67.
			BigDecimal bd1 = bd.setScale(scale, 4);
			ret = bd1.floatValue();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
