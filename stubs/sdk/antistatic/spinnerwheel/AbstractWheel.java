// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.AbstractWheel: a wheel of items from an
// adapter with one current item. Setting the current item to another index within the items tells the
// changing listeners; an index outside the items is ignored (the wheel is not cyclic).
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public abstract class AbstractWheel extends View {
	protected ArrayWheelAdapter<?> mViewAdapter;
	protected int mCurrentItemIdx;
	protected int mVisibleItems = 4;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		mViewAdapter = viewAdapter;
		requestLayout();
		invalidate();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return mViewAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItemIdx;
	}

	public void setCurrentItem(int index) {
		if (mViewAdapter == null || index < 0 || index >= mViewAdapter.getItemsCount() || index == mCurrentItemIdx) {
			return;
		}
		int old = mCurrentItemIdx;
		mCurrentItemIdx = index;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}
}
