/*
 * Admin menu with one button per ad location; each button opens ADHomeListActivity with a fixed
 * code in the "location" extra. init binds every location button to onClick, which maps the
 * clicked view id to its code. The back area has its own listener, which only finishes.
 */
package com.lanrerix.client.ui.setting.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834.R;

public class AdminAddADActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate before init runs, and used as the intent context in onClick.
	 */
	private Context context;
	private Button add_hyzq_ad;
	private Button add_home_ad;
	private Button add_txl_ad;
	private Button add_more_ad;
	private Button add_cz_ad;
	private Button add_call_ad;
	private Button add_hyzq_icon;
	private TextView app_title_center;

	private void init() {
		setContentView(R.layout.admin_add_ad_ui);

		add_home_ad = (Button) findViewById(R.id.add_home_ad);
		add_home_ad.setOnClickListener(this);
		add_txl_ad = (Button) findViewById(R.id.add_txl_ad);
		add_txl_ad.setOnClickListener(this);
		add_cz_ad = (Button) findViewById(R.id.add_cz_ad);
		add_cz_ad.setOnClickListener(this);
		add_more_ad = (Button) findViewById(R.id.add_more_ad);
		add_more_ad.setOnClickListener(this);
		add_hyzq_ad = (Button) findViewById(R.id.add_hyzq_ad);
		add_hyzq_ad.setOnClickListener(this);
		add_home_ad = (Button) findViewById(R.id.add_home_ad);
		add_home_ad.setOnClickListener(this);
		add_call_ad = (Button) findViewById(R.id.add_call_ad);
		add_call_ad.setOnClickListener(this);
		add_hyzq_icon = (Button) findViewById(R.id.add_hyzq_icon);
		add_hyzq_icon.setOnClickListener(this);
		
		// The back area gets its own listener, so its clicks never reach onClick, whose switch
		// would otherwise start the list screen.
		LinearLayout left11 = (LinearLayout) findViewById(R.id.left_ll);
		left11.setVisibility(View.VISIBLE);
		left11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		app_title_center = (TextView) findViewById(R.id.center);
		app_title_center.setVisibility(View.VISIBLE);
		app_title_center.setText(getString(R.string.pic_manger_ad));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		init();

	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, so an unmatched id still starts the list screen
		// without a location extra, which ADHomeListActivity reads as -1.
		Intent intent = new Intent(context, ADHomeListActivity.class);
		switch (v.getId()) {
		case R.id.add_home_ad:
			intent.putExtra("location", 1); // 首页广告
			break;
		case R.id.add_txl_ad:
			intent.putExtra("location", 2);
			break;
		case R.id.add_cz_ad:
			intent.putExtra("location", 3);
			break;
		case R.id.add_hyzq_ad:
			intent.putExtra("location", 4);
			break;
		case R.id.add_more_ad:
			intent.putExtra("location", 5);
			break;
		case R.id.add_call_ad:
			intent.putExtra("location", 6);
			break;
		case R.id.add_hyzq_icon:
			// Code 7 is not offered here. AdDataAdapter uses 7 for the app-icon rows it sends to
			// AdminPicActivity.
			intent.putExtra("location", 8);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

}
