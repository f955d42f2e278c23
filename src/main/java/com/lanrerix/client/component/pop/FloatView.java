/*
 * Inflates float_view into itself, giving PopManager a LinearLayout it can add as an overlay
 * window.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanrerix.shop5_sm8834.R;

public class FloatView extends LinearLayout {

	public FloatView(Context context) {
		super(context);
		inflate(context, R.layout.float_view, this);
	}
}
