package com.evrera.pay.values;

public class ColorValues {
	public static int default_theme_color = 0xFFE8380D;
	public static int Enabled_Color = 0xFFCCCCCC;
	public static int bg = 0xFFF2F2F2;
	public static int div_line = 0xFFE5E5E5;
	public static int more_ways_text = 0xFF888888;
}
