package com.evrera.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.plugin.PayMethodPage;
import com.evrera.pay.view.BasePage;
import com.evrera.pay.view.ChannelPayPage;

/**
 * 收银台：UmfRequest指定了通道时直接用该通道支付，否则让用户选择支付方式
 */
public class UmfPayActivity extends Activity {
	private BasePage page;
	private BaseChannel channel;
	private boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmfRequest request = (UmfRequest) getIntent().getSerializableExtra("data");
		if (request != null && !TextUtils.isEmpty(request.channel)) {
			showPage(new ChannelPayPage(this));
		} else {
			showPage(new PayMethodPage(this));
		}
	}

	private void showPage(BasePage page) {
		this.page = page;
		setContentView(page.createContentView());
		page.onHostContentView();
	}

	/**
	 * 当前的支付通道，收银台关闭时通知它
	 */
	public void setChannel(BaseChannel channel) {
		this.channel = channel;
	}

	public boolean isFinish() {
		return finished || isFinishing();
	}

	@Override
	public void finish() {
		finished = true;
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		page.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (!page.onHostBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (channel != null) {
			channel.onHostDestroy();
		}
		super.onDestroy();
	}
}
