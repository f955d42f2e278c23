package com.evrera.pay.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrera.pay.plugin.ResourceUtil;
import com.evrera.pay.plugin.UiUtil;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.ViewUtil;

/**
 * 标题栏：左侧返回图标，居中标题
 */
public class UmfToolbar extends RelativeLayout {
	private ImageView navigation;
	private TextView title;

	public UmfToolbar(UmfPayActivity activity) {
		super(activity);
		setBackgroundColor(UiUtil.getThemeColor());

		navigation = new ImageView(activity);
		navigation.setImageDrawable(ResourceUtil.getImageDrawable("umf_back.png"));
		navigation.setPadding(ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15), ViewUtil.dip2px(15));
		RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(ViewUtil.dip2px(48), ViewUtil.dip2px(48));
		navParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(navigation, navParams);

		title = new TextView(activity);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(title, titleParams);

		setMinimumHeight(ViewUtil.dip2px(48));
	}

	public void setNavigationOnClickListener(View.OnClickListener listener) {
		navigation.setOnClickListener(listener);
	}

	public void setText(String text) {
		title.setText(text);
	}
}
