/*
 * Shows a push notification's text with a local timestamp and, when tapped, opens the static url
 * in a web view. onCreate reads the title and alert text from the intent extras using JPush keys,
 * fills the header and body, and wires the back and detail clicks. Both clicks go through onClick,
 * which tells them apart by view id.
 */
package com.lanrerix.client.component.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 平台消息
 * 
 */
public class PlatformMessage extends BaseActivity implements View.OnClickListener {
	private TextView tv_time, tv_content;
	private LinearLayout ll_detail;

	private String title, content, time;

	/**
	 * Static, so one value is shared by every instance, and the detail click does nothing while it
	 * is empty.
	 */
	public static String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platformmessage);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("平台消息");
		center.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);// 标题
				content = bundle.getString(JPushInterface.EXTRA_ALERT);// 内容
			}
		}

		// 时间戳
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		time = sDateFormat.format(new Date());

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);

		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		ll_detail.setOnClickListener(this);

		tv_time.setText(time);
		// content stays null when the intent carries no extras bundle.
		tv_content.setText(content);

	}

	@Override
	protected void initLogics() {
		super.initLogics();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		int message = msg.what;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.ll_detail:
			if (!StringUtil.isEmpty(url)) {
				Util.openByWebView(this, url, "平台消息");
			}
			break;
		default:
			break;
		}
	}
}
