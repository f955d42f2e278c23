package com.lanrerix.client.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanrerix.shop5_sm8834.R;

/**
 * A ViewPager with a row of page dots over its bottom edge; the dot of the shown page is marked
 * as the pages turn.
 */
public class TipViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private PageTipView tipView;

	public TipViewPager(Context context) {
		this(context, null);
	}

	public TipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tip_viewpager, this, true);
		viewPager = (ViewPager) findViewById(R.id.tip_pager);
		tipView = (PageTipView) findViewById(R.id.tip_view);
		viewPager.setOnPageChangeListener(this);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		updateTipView();
	}

	/**
	 * Tells the pager its adapter changed and redraws the dots for the new page count.
	 */
	public void notifyDataSetChanged() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateTipView();
	}

	/**
	 * One dot per page, the current page's marked.
	 */
	public void updateTipView() {
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		tipView.setTotalPage(count);
		tipView.setSelectPage(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		tipView.setSelectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
