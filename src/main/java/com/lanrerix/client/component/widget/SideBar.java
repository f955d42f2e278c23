package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

/**
 * Letter bar beside the contact list: a mark for the list head, A to Z and "#", one equal slice
 * of the height each. Touching or sliding over it reports the letter under the finger (the head
 * mark reports onTouchingBarHead instead) and shows the letter in the given TextView until the
 * finger lifts.
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener letterListener;
	private OnTouchingBarHeadListener headListener;
	private TextView mTextDialog;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	public interface OnTouchingBarHeadListener {
		void onTouchingBarHead();
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textView) {
		mTextDialog = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		letterListener = listener;
	}

	public void setOnTouchingBarHeadListener(OnTouchingBarHeadListener listener) {
		headListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float slice = height / (float) LETTERS.length;
		paint.setTextSize(Math.min(slice * 0.8f, width * 0.8f));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float y = slice * i + slice;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	/**
	 * Index in LETTERS of the slice at height y, or -1 outside the bar.
	 */
	public int letterIndexAt(float y) {
		if (y < 0 || getHeight() <= 0) {
			return -1;
		}
		int index = (int) (y / getHeight() * LETTERS.length);
		return index < LETTERS.length ? index : -1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int c = letterIndexAt(event.getY());
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		setBackgroundResource(R.color.gray_side);
		if (c != choose && c >= 0) {
			choose = c;
			if (c == 0) {
				if (headListener != null) {
					headListener.onTouchingBarHead();
				}
			} else {
				if (letterListener != null) {
					letterListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
			}
			invalidate();
		}
		return true;
	}
}
