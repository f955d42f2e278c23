package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures to the height of all its rows, so it can sit inside a ScrollView.
 */
public class ScrollExpandableListView extends ExpandableListView {

	public ScrollExpandableListView(Context context) {
		super(context);
	}

	public ScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
