// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.adapters.ArrayWheelAdapter: the items of a
// wheel from an array, with the size and typeface their text is drawn in.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;

public class ArrayWheelAdapter<T> {
	public static final int DEFAULT_TEXT_SIZE = 24;

	private final Context context;
	private final T[] items;
	private int textSize = DEFAULT_TEXT_SIZE;
	private Typeface textTypeface = Typeface.SANS_SERIF;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/** the text of the item, or null outside the items */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextTypeface(Typeface typeface) {
		this.textTypeface = typeface;
	}

	public Typeface getTextTypeface() {
		return textTypeface;
	}

	public Context getContext() {
		return context;
	}
}
