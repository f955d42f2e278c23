package com.evrera.pay.plugin;

import com.evrera.pay.values.ColorValues;

import java.math.BigDecimal;

public class UiUtil {

	/**
	 * @param fromCent 金额单位为分时为true，转成元
	 * @return 两位小数的金额；无法解析时原样返回
	 */
	public static String formatAmount(String amount, boolean fromCent) {
		try {
			BigDecimal value = new BigDecimal(amount);
			if (fromCent) {
				value = value.movePointLeft(2);
			}
			return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return amount;
		}
	}

	public static int getThemeColor() {
		return ColorValues.default_theme_color;
	}

	public static int getMainColor() {
		return ColorValues.default_theme_color;
	}
}
