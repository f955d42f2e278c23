package com.lanrerix.client.component.widget.pullableview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {

	private PullToRefreshLayout layout;
	private final StringBuilder calls = new StringBuilder();
	private int dist;

	@Before
	public void setUp() {
		layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication());
		layout.addView(new PullableListView(RuntimeEnvironment.getApplication()));
		layout.onFinishInflate(); // adds the refresh head and load-more foot around the list
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout l) {
				calls.append("refresh;");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout l) {
				calls.append("load;");
			}
		});
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		dist = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	private String headText() {
		return ((TextView) layout.findViewById(R.id.state_tv)).getText().toString();
	}

	@Test
	public void pullPastTheHeadRefreshesAndFinishShowsTheResultThenResets() {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + 2 * dist + 20); // pulled by distance / 2
		assertEquals(PullToRefreshLayout.RELEASE_TO_REFRESH, layout.getState());
		touch(MotionEvent.ACTION_UP, 100 + 2 * dist + 20);
		assertEquals("refresh;", calls.toString());
		assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());

		layout.refreshFinish(PullToRefreshLayout.FAIL);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refresh_fail), headText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PullToRefreshLayout.RESULT_SHOW_MS));
		assertEquals(PullToRefreshLayout.INIT, layout.getState());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pull_to_refresh), headText());
	}

	@Test
	public void shortPullDoesNotRefreshAndPullUpLoadsMore() {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + dist); // half the head
		touch(MotionEvent.ACTION_UP, 100 + dist);
		assertEquals(PullToRefreshLayout.INIT, layout.getState());

		touch(MotionEvent.ACTION_DOWN, 600);
		touch(MotionEvent.ACTION_MOVE, 590);
		touch(MotionEvent.ACTION_MOVE, 590 - 2 * dist - 20);
		assertEquals(PullToRefreshLayout.RELEASE_TO_LOAD, layout.getState());
		touch(MotionEvent.ACTION_UP, 590 - 2 * dist - 20);
		assertEquals("load;", calls.toString());
		assertEquals(PullToRefreshLayout.LOADING, layout.getState());
	}
}
