/*
 * Hosts a HomeFragment in the fl_exchange container and keeps the static weid and name across
 * activity recreation. On restore, both values are read from the saved bundle before
 * super.onCreate and copied into the launching intent's extras. onSaveInstanceState writes those
 * extras out again, so the two values round-trip through the intent.
 */
package com.lanrerix.client.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834.R;

public class HomeFragment_Main extends FragmentActivity {

	public static String weid;
	public static String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			weid = savedInstanceState.getString("weid");
			name = savedInstanceState.getString("name");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exchangefragment);

		// 实例化Fragment管理器
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 开始事务
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fl_exchange, new HomeFragment());
		// The extras are set before commit, so they are already on the intent when the fragment
		// transaction runs.
		getIntent().putExtra("weid", weid);
		getIntent().putExtra("name", name);
		ft.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("weid", getIntent().getStringExtra("weid"));
		outState.putString("name", getIntent().getStringExtra("name"));
	}

}
