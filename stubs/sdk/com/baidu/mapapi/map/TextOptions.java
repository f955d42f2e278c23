// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.TextOptions (a text label over the map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	String text;
	LatLng position;
	int bgColor;
	int fontColor = 0xFF000000;
	int fontSize = 12;
	int rotate;

	public TextOptions() {
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions rotate(int rotate) {
		this.rotate = rotate;
		return this;
	}
}
