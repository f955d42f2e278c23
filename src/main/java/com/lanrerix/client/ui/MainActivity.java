package com.lanrerix.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.ui.call.CallFragment;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.mall.MallFragment;
import com.lanrerix.client.ui.membership.MemberFragment;
import com.lanrerix.client.ui.membership.VKMemFragment;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.shop5_sm8834.R;

/**
 * The main screen every way in opens: five tabs (home: merchants near you, phone, mall,
 * interaction, mine), each a fragment made when its tab is first chosen and then kept (hidden and
 * shown), with MenuLeftFragment as a side menu that the menu key opens and closes.
 * Logging out (UserMessage.EXIT_LOGIN on the message center) closes it.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/** the tabs' fragments, in the order of main_tab's buttons */
	private static final Class<?>[] TABS = { ExchangeFragment.class, CallFragment.class,
			MallFragment.class, VKMemFragment.class, MemberFragment.class };

	private Fragment[] tabFragments = new Fragment[TABS.length];
	private Fragment currentFragment;
	private View menuView;

	private Handler exitHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UserMessage.EXIT_LOGIN) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		MessageCenter.getInstance().addHandler(exitHandler);

		menuView = findViewById(R.id.main_menu);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_menu, new MenuLeftFragment()).commit();

		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tab_group);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.tab_rb_home);
	}

	@Override
	protected void onDestroy() {
		MessageCenter.getInstance().removeHandler(exitHandler);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_rb_home:
			showTab(0);
			break;
		case R.id.tab_rb_phone:
			showTab(1);
			break;
		case R.id.tab_rb_mall:
			showTab(2);
			break;
		case R.id.tab_rb_interaction:
			showTab(3);
			break;
		case R.id.tab_rb_mine:
			showTab(4);
			break;
		default:
			break;
		}
	}

	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		Fragment fragment = tabFragments[index];
		if (fragment == null) {
			fragment = Fragment.instantiate(this, TABS[index].getName());
			tabFragments[index] = fragment;
			ft.add(R.id.main_content, fragment);
		} else {
			ft.show(fragment);
		}
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
		menuView.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && menuView.getVisibility() == View.VISIBLE) {
			menuView.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
