/*
 * Row of page-indicator dots. setTotalPage rebuilds one 10 dp square child per page and selects
 * the first. setSelectPage marks the current dot by disabling it and enabling the rest, so the
 * look comes from the inflated layout's enabled state.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.shop5_sm8834.R;

public class PageTipView extends LinearLayout {

	private int totalPage;
	private Context c;

	public PageTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		c = context;
	}

	public PageTipView(Context context) {
		super(context);
		c = context;
	}

	public void setTotalPage(int totalPage) {
		removeAllViews();
		this.totalPage = totalPage;
		for (int i = 0; i < totalPage; i++) {
			 View child = View.inflate(getContext(), R.layout.page_tip_iv, null);
			int w = DensityUtil.dip2px(c, 10);
			int h = DensityUtil.dip2px(c, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.page_tip_margin);
			addView(child, params);
		}
		setSelectPage(0);
	}

	/**
	 * Relies on totalPage from setTotalPage. An index outside 0..totalPage-1 leaves every dot
	 * enabled.
	 */
	public void setSelectPage(int index) {
		for (int i = 0; i < totalPage; i++) {
			View child = getChildAt(i);
			if (i == index) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		} 
	}
}
