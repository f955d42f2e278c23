// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.WheelVerticalView: a vertical wheel that draws
// the visible items around the current one (the current one between the selection dividers) and turns
// by dragging up or down one item height per item.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public class WheelVerticalView extends AbstractWheel {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable selectionDivider;
	private float downY;
	private int downItem;

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSelectionDivider(Drawable selectionDivider) {
		this.selectionDivider = selectionDivider;
		invalidate();
	}

	private int itemHeight() {
		int textSize = mViewAdapter != null ? mViewAdapter.getTextSize() : ArrayWheelAdapter.DEFAULT_TEXT_SIZE;
		return Math.max(1, textSize * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * Math.max(1, mVisibleItems), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewAdapter == null) {
			return;
		}
		int itemHeight = itemHeight();
		int centerTop = (getHeight() - itemHeight) / 2;
		textPaint.setTextSize(mViewAdapter.getTextSize());
		textPaint.setTypeface(mViewAdapter.getTextTypeface());
		int around = mVisibleItems / 2 + 1;
		for (int i = mCurrentItemIdx - around; i <= mCurrentItemIdx + around; i++) {
			CharSequence text = mViewAdapter.getItemText(i);
			if (text != null) {
				float baseline = centerTop + (i - mCurrentItemIdx) * itemHeight + (itemHeight + mViewAdapter.getTextSize()) / 2f;
				canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
			}
		}
		if (selectionDivider != null) {
			selectionDivider.setBounds(0, centerTop - 1, getWidth(), centerTop + 1);
			selectionDivider.draw(canvas);
			selectionDivider.setBounds(0, centerTop + itemHeight - 1, getWidth(), centerTop + itemHeight + 1);
			selectionDivider.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mViewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = mCurrentItemIdx;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int steps = Math.round((downY - event.getY()) / itemHeight());
			int target = Math.max(0, Math.min(mViewAdapter.getItemsCount() - 1, downItem + steps));
			setCurrentItem(target);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
