package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Category tiles: the picture (the local one when resid is set, else the thumb loaded from its
 * address) and the title (the name when there is no title).
 */
public class HomeGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HomeCategoryModel> list;

	public HomeGridAdapter(Context context, ArrayList<HomeCategoryModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_grid, null);
		}
		HomeCategoryModel model = list.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.grid_iv);
		if (model.resid != 0) {
			iv.setImageResource(model.resid);
		} else {
			ImageLoaderManager.getIntance().display(context, model.thumb, iv, R.drawable.pic_thumb_bg, R.drawable.pic_thumb_bg);
		}
		((TextView) convertView.findViewById(R.id.grid_tv)).setText(StringUtil.isEmpty(model.title) ? model.name : model.title);
		return convertView;
	}
}
