/*
 * Pages a list of InteractionBodyModel items four at a time for a ViewPager. Each page is one
 * horizontal_list_item layout with four slots, filled from consecutive list items. Slots past the
 * end of the list are hidden. Page views are cached per page index and rebound each time they are
 * instantiated. A tapped slot passes its item to the InteractCallback set through setListener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BankAdapter extends PagerAdapter {
	private Context context;
	private final int HorizontalSize = 4;
	/**
	 * Page views keyed by page index. They stay here after destroyItem so the same view is rebound
	 * when the page comes back.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public void setListener(
			InteractCallback listener) {
		callback = listener;
	}

	private InteractCallback callback;
	private ArrayList<InteractionBodyModel> adList;

	public BankAdapter(Context context, ArrayList<InteractionBodyModel> adList) {
		this.context = context;
		this.adList = adList;
	}

	@Override
	public int getCount() {
		// Ceiling division of the item count by 4. For example, 9 items give (9 + 3) / 4 = 3
		// pages, and 8 items give 11 / 4 = 2.
		return (adList == null) ? 0 : (adList.size() + HorizontalSize - 1)
				/ HorizontalSize;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewMap.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.horizontal_list_item, null);
			viewMap.put(position, view);
		}
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
		ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		InteractionBodyModel item1 = null;
		// The slot offsets 0 to 3 are added to position * 4. For example, page 2 covers items 8 to
		// 11, and with 9 items only its first slot gets an item.
		int pos1 = position * HorizontalSize;
		if (pos1 < adList.size()) {
			item1 = adList.get(pos1);
		}
		setView(layout1, iv1, tv1, item1);

		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		InteractionBodyModel item2 = null;
		int pos2 = position * HorizontalSize + 1;
		if (pos2 < adList.size()) {
			item2 = adList.get(pos2);
		}
		setView(layout2, iv2, tv2, item2);

		LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);
		ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
		TextView tv3 = (TextView) view.findViewById(R.id.tv3);
		InteractionBodyModel item3 = null;
		int pos3 = position * HorizontalSize + 2;
		if (pos3 < adList.size()) {
			item3 = adList.get(pos3);
		}
		setView(layout3, iv3, tv3, item3);

		LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.layout4);
		ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);
		TextView tv4 = (TextView) view.findViewById(R.id.tv4);
		InteractionBodyModel item4 = null;
		int pos4 = position * HorizontalSize + 3;
		if (pos4 < adList.size()) {
			item4 = adList.get(pos4);
		}
		setView(layout4, iv4, tv4, item4);

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view from the pager. The cached copy in viewMap is kept.
		container.removeView((View) object);
	}

	private void setView(View layout, ImageView iv, TextView tv,
			final InteractionBodyModel item) {
		if (item != null) {
			layout.setVisibility(View.VISIBLE);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clicks are ignored until setListener has supplied a callback.
					if (callback != null) {
						callback.onClick(item);
					}
				}
			});
			tv.setText(item.title);
			ImageLoaderManager.getIntance().display(context, item.thumb, iv, R.drawable.hq,
					R.drawable.hq);
		} else {
			// A hidden slot is made visible again when the cached page is later bound to an item
			// for that slot.
			layout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Returning POSITION_NONE while pages exist makes notifyDataSetChanged destroy and
	 * re-instantiate every page, so all slots are rebound from the current list.
	 */
	@Override
	public int getItemPosition(Object object) {
		return getCount() > 0 ? PagerAdapter.POSITION_NONE
				: super.getItemPosition(object);
	}
	
	public interface InteractCallback{
		public void onClick(InteractionBodyModel item);
	}
}
