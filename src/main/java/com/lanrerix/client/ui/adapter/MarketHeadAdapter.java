package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * The market's top ads, one picture a page; a tap on a page tells the listener its position.
 */
public class MarketHeadAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<AdItem> adList;
	private PagerCallback callback;

	public MarketHeadAdapter(Context context, ArrayList<AdItem> adList) {
		this.context = context;
		this.adList = adList;
	}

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
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(context, R.layout.market_list_head_pager, null);
		AdItem ad = adList.get(position);
		ImageView iv = (ImageView) view.findViewById(R.id.pager_item_image);
		String url = StringUtil.isEmpty(ad.imgurl) ? ad.thumb : ad.imgurl;
		ImageLoaderManager.getIntance().display(context, url, iv, R.drawable.call_ad, R.drawable.call_ad);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onClick(position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
