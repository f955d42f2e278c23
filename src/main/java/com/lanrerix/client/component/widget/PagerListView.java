package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView with a pager among its rows (a header): a gesture that moves more sideways than up or
 * down is left to the pager instead of being taken as a list scroll.
 */
public class PagerListView extends ListView {

	private float downX, downY;

	public PagerListView(Context context) {
		super(context);
	}

	public PagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
