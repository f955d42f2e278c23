package com.lanrerix.client.ui.registershop;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 我要开店 (3): the business licence and both sides of the owner's ID card, picked from the gallery,
 * and the shop protocol (text or address from the step before) that must be agreed to before the
 * application goes on to its review state.
 */
public class Register_shop_photoinfo extends BaseActivity implements View.OnClickListener {

	/** 开店协议: its text, or the address of its page; set by Register_shop_second. */
	public static String protocol_URL;

	private ImageView iv_licence, iv_idcard_front, iv_idcard_back;
	private CheckBox cb_agree;
	private boolean[] picked = new boolean[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_photoinfo);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.register_photo);
		iv_licence = (ImageView) findViewById(R.id.iv_licence);
		iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
		iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);
		iv_licence.setOnClickListener(this);
		iv_idcard_front.setOnClickListener(this);
		iv_idcard_back.setOnClickListener(this);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		WebView wv_protocol = (WebView) findViewById(R.id.wv_protocol);
		if (!StringUtil.isEmpty(protocol_URL)) {
			if (protocol_URL.startsWith("http")) {
				wv_protocol.loadUrl(protocol_URL);
			} else {
				wv_protocol.loadDataWithBaseURL(null, protocol_URL, "text/html", "utf-8", null);
			}
		}
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	private void pick(int which) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), which);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		ImageView target = requestCode == 0 ? iv_licence : requestCode == 1 ? iv_idcard_front : iv_idcard_back;
		target.setImageURI(data.getData());
		picked[requestCode] = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.iv_licence:
			pick(0);
			break;
		case R.id.iv_idcard_front:
			pick(1);
			break;
		case R.id.iv_idcard_back:
			pick(2);
			break;
		case R.id.btn_next:
			if (!picked[0] || !picked[1] || !picked[2]) {
				showToast(R.string.photo_needed);
				break;
			}
			if (!cb_agree.isChecked()) {
				showToast(R.string.protocol_needed);
				break;
			}
			startActivity(new Intent(this, Register_shop_end.class));
			finish();
			break;
		default:
			break;
		}
	}
}
