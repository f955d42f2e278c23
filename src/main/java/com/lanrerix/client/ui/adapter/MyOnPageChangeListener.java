package com.lanrerix.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.shop5_sm8834.R;

/**
 * Moves the page dot under the category pager of the home ("home") or exchange ("exchange")
 * screen to the page shown.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private String from;

	public MyOnPageChangeListener(String from) {
		this.from = from;
	}

	@Override
	public void onPageSelected(int position) {
		Fragment screen = "home".equals(from) ? HomeFragment.self : ExchangeFragment.self;
		View root = screen == null ? null : screen.getView();
		if (root == null) {
			return;
		}
		LinearLayout dots = (LinearLayout) root.findViewById(R.id.ll_vp_selected_index);
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.page_control01 : R.drawable.page_control02);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
