package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * First screen for a user with no stored login: log in, register, quick recharge with a card, or
 * recharge and register by scanning a card (ScanChargeRegister, shown under the buttons).
 */
public class ChooseActivity extends FragmentActivity implements View.OnClickListener {
	private ScanChargeRegister scanChargeRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		findViewById(R.id.choose_login).setOnClickListener(this);
		findViewById(R.id.choose_register).setOnClickListener(this);
		findViewById(R.id.choose_quick_recharge).setOnClickListener(this);
		findViewById(R.id.choose_scan_charge).setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back here after a way in that stored the login (it opened the main screen): the choice
		// is made, so this screen goes too.
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_phoneno"))
				&& !StringUtil.isNullOrEmpty(PlatformConfig.getString("user_password"))) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.choose_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.choose_quick_recharge:
			startActivity(new Intent(this, QuickRechargeActivity.class));
			break;
		case R.id.choose_scan_charge:
			if (scanChargeRegister == null) {
				scanChargeRegister = new ScanChargeRegister();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.choose_scan_container, scanChargeRegister).commit();
			}
			break;
		default:
			break;
		}
	}
}
