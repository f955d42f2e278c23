package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * The market's top categories: thumb and name of each.
 */
public class TopClassifyGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Classify> list;

	public TopClassifyGridAdapter(Context context, ArrayList<Classify> list) {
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
			convertView = View.inflate(context, R.layout.classify_grid, null);
		}
		Classify c = list.get(position);
		ImageLoaderManager.getIntance().display(context, c.thumbUrl,
				(ImageView) convertView.findViewById(R.id.classify_image), R.drawable.pic_thumb_bg, R.drawable.pic_thumb_bg);
		((TextView) convertView.findViewById(R.id.classify_name)).setText(c.name);
		return convertView;
	}
}
