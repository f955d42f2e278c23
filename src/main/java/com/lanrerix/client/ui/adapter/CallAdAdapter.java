/*
 * Feeds a ViewPager with one image page per CallAdItem, and caches each inflated page in viewMap
 * by position so that a later instantiateItem for that position reuses it instead of inflating
 * again. Each page reports taps to the optional PagerCallback with its position, and its image is
 * reloaded from the item's thumb on every instantiateItem call.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.CallAdItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CallAdAdapter extends PagerAdapter {

	private ArrayList<CallAdItem> array;
	private Context context;
	private PagerCallback callback;
	/**
	 * Keyed by adapter position. A page is added to the container only when it is first inflated;
	 * cached pages are returned without being added again, which relies on destroyItem leaving
	 * them in place.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public CallAdAdapter(Context context, ArrayList<CallAdItem> array) {
		this.context = context;
		this.array = array;
	}

	public void setCallback(PagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;// key与获取的view相同即为同一个view
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View tempView = viewMap.get(position);
		CallAdItem ad = array.get(position);
		if (tempView == null) {
			tempView = View.inflate(context, R.layout.viewpager_item, null);
			tempView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback is read at tap time, so setCallback may be called after pages
					// already exist.
					if (callback != null)
						callback.onClick(position);
				}
			});
			view.addView(tempView);
			viewMap.put(position, tempView);
		}
		ImageView iv = (ImageView) tempView.findViewById(R.id.pager_item_image);
		ImageLoaderManager.getIntance().display(context,ad.thumb,iv);
		Log.i("tag", "ads==》"+ad.thumb);
		return tempView;
	}

}
