package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line text that scrolls up to its next text, for a headline ticker: next() sets the
 * scroll-up animation, the following setText shows the new text.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Context mContext;
	private Animation mInUp;
	private Animation mOutUp;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setFactory(this);
		mInUp = createAnim(1f, 0f);
		mOutUp = createAnim(0f, -1f);
	}

	private Animation createAnim(float from, float to) {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		anim.setDuration(500);
		anim.setFillAfter(false);
		return anim;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setSingleLine(true);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setTextColor(Color.DKGRAY);
		return t;
	}

	/**
	 * The next text enters from below while the current one leaves upwards.
	 */
	public void next() {
		if (getInAnimation() != mInUp) {
			setInAnimation(mInUp);
		}
		if (getOutAnimation() != mOutUp) {
			setOutAnimation(mOutUp);
		}
	}
}
