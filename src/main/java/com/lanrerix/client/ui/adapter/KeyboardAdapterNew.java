/*
 * Feeds a banner ViewPager with AdModel thumbnails: each position gets one R.layout.viewpager_item
 * page whose image ImageLoaderManager loads from the model's thumb. Pages are inflated once, added
 * to the container and cached in viewMap. destroyItem leaves them in place, so later requests
 * reuse and reload them. Taps report the page position to the PagerCallback set through
 * setListener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardAdapterNew extends PagerAdapter {
	private ArrayList<AdModel> adList;
	private Context context;
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	
	private PagerCallback callback;
	
	public KeyboardAdapterNew(Context context, ArrayList<AdModel> adList) {
		this.context = context;
		this.adList = adList;
	}
	
	/**
	 * Only pages created after this call get a click listener, so set it before the pager first
	 * builds pages.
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
		// A cached page is reused for its position; adList must be non-null and cover this
		// position.
		View view = viewMap.get(position);
		AdModel ad = adList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.viewpager_item, null);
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
		// The image is loaded on every call so a reused page shows the model now at its position.
		ImageView iv = (ImageView) view.findViewById(R.id.pager_item_image);
		ImageLoaderManager.getIntance().display(context, ad.thumb, iv, R.drawable.call_ad, R.drawable.call_ad);
		return view;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE while data exists makes notifyDataSetChanged re-request every page, which
		// rebinds the cached views.
		return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
	};
}
