/*
 * Feeds a banner ViewPager with AdItem images: each position gets one R.layout.viewpager_item page
 * whose image is loaded from the item's imgurl through ImageLoaderManager. Pages are inflated
 * once, added to the container and kept in viewMap. destroyItem leaves them there, so revisiting a
 * position reuses and reloads the same view. A PagerCallback set through setListener before pages
 * are built receives the tapped position.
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
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardAdapter1 extends PagerAdapter {
	private ArrayList<AdItem> adList;
	private Context context;
	/**
	 * One page view per position, kept for the adapter's lifetime.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	
	private PagerCallback callback;
	
	public KeyboardAdapter1(Context context, ArrayList<AdItem> adList) {
		this.context = context;
		this.adList = adList;
	}
	
	/**
	 * Must be called before pages are first built, since a listener is attached only when a page
	 * is created.
	 */
	public void setListener(PagerCallback listener) {
		callback = listener;
	}
	
    @Override
	public int getCount() {
		return adList == null ? 0 : adList.size(); 
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Both the cached view and the item are fetched by position, so adList must be non-null
		// and cover this position.
		View view = viewMap.get(position);
		AdItem ad = adList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.viewpager_item, null);
			// position is final so each page's listener reports its own index to the callback.
			if (callback != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.onClick(position);
						}
					}
				});
			}
			
			container.addView(view);
			viewMap.put(position, view);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.pager_item_image);
		ImageLoaderManager.getIntance().display(context, ad.imgurl, iv, R.drawable.call_ad, R.drawable.call_ad);
		Log.i("tag", ad.imgurl+"cchh++");
		return view;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed while there is data, so notifyDataSetChanged rebinds the
		// cached views.
		return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
	};
}
