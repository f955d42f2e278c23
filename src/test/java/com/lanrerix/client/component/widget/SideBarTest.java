package com.lanrerix.client.component.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarTest {

	private static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 5, y, 0);
	}

	/** 28 slices of 10px: the head mark, A..Z, "#". */
	@Test
	public void touchReportsTheLetterUnderTheFingerAndTheHeadMark() {
		SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
		bar.layout(0, 0, 20, 280);
		TextView shown = new TextView(RuntimeEnvironment.getApplication());
		bar.setTextView(shown);
		final List<String> letters = new ArrayList<String>();
		final int[] heads = { 0 };
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				letters.add(letter);
			}
		});
		bar.setOnTouchingBarHeadListener(new SideBar.OnTouchingBarHeadListener() {
			@Override
			public void onTouchingBarHead() {
				heads[0]++;
			}
		});

		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 15));
		assertEquals("A", letters.get(0));
		assertEquals("A", shown.getText().toString());
		assertEquals(View.VISIBLE, shown.getVisibility());
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 18)); // same slice: no new report
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 275));
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5));
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400)); // below the bar: nothing
		assertEquals("[A, #]", letters.toString());
		assertEquals(1, heads[0]);
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5));
		assertEquals(View.INVISIBLE, shown.getVisibility());
	}
}
