/*
 * Feeds a banner ViewPager from one of two lists, chosen by ad_type. "home" shows HomeTopModel
 * thumbnails from adList, "key" shows AdModel thumbnails from adListpic, and any other value
 * yields no pages. Each page is an R.layout.viewpager_item image that is inflated once per
 * position, added to the container and cached in viewMap; destroyItem leaves it there, so later
 * requests reuse and reload it. Taps report the page position through the PagerCallback set by
 * setListener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 滚动图片数据填充
 */
public class KeyboardAdapter extends PagerAdapter {

	private ArrayList<HomeTopModel> adList;
	private ArrayList<AdModel> adListpic;
	private Context context;
	/**
	 * Compared with equals in getCount and instantiateItem, so it must be non-null.
	 */
	private String ad_type;
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	private PagerCallback callback;

	public KeyboardAdapter(Context context, ArrayList<HomeTopModel> adList,
			ArrayList<AdModel> adListpic,String ad_type) {
		this.context = context;
		this.adList = adList;
		this.ad_type=ad_type;
		this.adListpic=adListpic;
	}

	/**
	 * Only pages created after this call get a click listener, so it must run before the pager
	 * first builds pages. Existing listeners read callback when tapped, so replacing it later
	 * still reaches them.
	 */
	public void setListener(PagerCallback listener) {
		callback = listener;
	}

	@Override
	public int getCount() {
		// Any ad_type other than the two known ones leaves the count at 0, so the pager never asks
		// for a page.
		int recCount=0;
		if (ad_type.equals("home")) {
			recCount=adList==null?0:adList.size();
		}else if(ad_type.equals("key"))
		{
			recCount=adListpic==null?0:adListpic.size();
		}
		return recCount;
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
		View view = null;
		// The two branches differ only in which list and model type they read; both cache pages by
		// position in the same viewMap.
		if (ad_type.equals("home")) {
			view = viewMap.get(position);
			HomeTopModel ad = adList.get(position);
			if (view == null) {
				view = View.inflate(context, R.layout.viewpager_item, null);
				// The listener is attached only when the page is created and a callback is already
				// set; position is final so each page reports its own index.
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
			// The image is reloaded on every call so that a cached page shows the current item at
			// its position.
			ImageView iv = (ImageView) view.findViewById(R.id.pager_item_image);
			ImageLoaderManager.getIntance().display(context, ad.thumb, iv,
					R.drawable.call_ad, R.drawable.call_ad);
			Log.i("tag", ad.thumb+"==1");
		}else if (ad_type.equals("key")) {
			view = viewMap.get(position);
			AdModel ad=adListpic.get(position);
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
			ImageView iv = (ImageView) view.findViewById(R.id.pager_item_image);
			ImageLoaderManager.getIntance().display(context, ad.thumb, iv,
					R.drawable.call_ad, R.drawable.call_ad);
			Log.i("tag", ad.thumb+"==2");
		}
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes a data-set notification re-request every page, which lands on the
		// cached views and reloads their images.
		return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
	};
}
