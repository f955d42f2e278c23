package com.evrera.pay.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrera.pay.util.ViewUtil;

/**
 * 支付方式列表的一行：图标、标题、副标题、右侧指示图标
 */
public class ChannelItemView extends LinearLayout {
	private ImageView icon;
	private TextView title;
	private TextView subtitle;
	private ImageView indicator;

	public ChannelItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(ViewUtil.dip2px(15), ViewUtil.dip2px(12), ViewUtil.dip2px(15), ViewUtil.dip2px(12));

		icon = new ImageView(context);
		addView(icon, new LayoutParams(ViewUtil.dip2px(25), ViewUtil.dip2px(25)));

		title = new TextView(context);
		title.setTextSize(16);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(ViewUtil.dip2px(10), 0, 0, 0);
		addView(title, titleParams);

		subtitle = new TextView(context);
		subtitle.setTextSize(14);
		subtitle.setTextColor(Color.GRAY);
		LayoutParams subtitleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		subtitleParams.weight = 1;
		addView(subtitle, subtitleParams);

		indicator = new ImageView(context);
		addView(indicator, new LayoutParams(ViewUtil.dip2px(20), ViewUtil.dip2px(20)));
	}

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	public void setIconSize(int width, int height) {
		LayoutParams params = (LayoutParams) icon.getLayoutParams();
		params.width = width;
		params.height = height;
		icon.setLayoutParams(params);
	}

	public void setIndicator(Drawable drawable) {
		indicator.setImageDrawable(drawable);
	}

	public void setItemClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitleColor(int color) {
		title.setTextColor(color);
	}

	public void setSubtitle(String text) {
		subtitle.setText(text);
		subtitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
