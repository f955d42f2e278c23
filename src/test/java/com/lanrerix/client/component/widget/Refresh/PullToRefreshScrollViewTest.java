package com.lanrerix.client.component.widget.Refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lanrerix.shop5_sm8834.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshScrollViewTest {

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void pullFromTheTopGoesThroughTheStatesAndCallsBackOnce() {
		PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
		view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		final PullToRefreshBase<?>[] refreshed = { null };
		final int[] count = { 0 };
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshed[0] = refreshView;
				count[0]++;
			}
		});
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		int header = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);

		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 130);
		touch(view, MotionEvent.ACTION_MOVE, 100 + header); // pulled header / 2
		assertEquals(PullToRefreshBase.State.PULL_TO_REFRESH, view.getState());
		touch(view, MotionEvent.ACTION_MOVE, 100 + 2 * header + 40);
		assertEquals(PullToRefreshBase.State.RELEASE_TO_REFRESH, view.getState());
		assertNull(refreshed[0]);
		touch(view, MotionEvent.ACTION_UP, 100 + 2 * header + 40);
		assertEquals(PullToRefreshBase.State.REFRESHING, view.getState());
		assertSame(view, refreshed[0]);

		touch(view, MotionEvent.ACTION_DOWN, 100); // no second pull while refreshing
		touch(view, MotionEvent.ACTION_MOVE, 100 + 2 * header + 40);
		touch(view, MotionEvent.ACTION_UP, 100 + 2 * header + 40);
		assertEquals(1, count[0]);

		view.onRefreshComplete();
		assertEquals(PullToRefreshBase.State.RESET, view.getState());
		assertEquals(0, view.getScrollY());
	}
}
