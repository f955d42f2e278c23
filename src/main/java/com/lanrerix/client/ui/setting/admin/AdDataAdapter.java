/*
 * Binds a list of AdItem rows to ListView cells, each with an image, a title, and edit and delete
 * buttons. The adapter does no network work itself. Each button click becomes an AdCallback call:
 * onIntent receives a prepared AdminPicActivity intent for edits, and onDel receives the ids
 * needed to delete. Whether icon or imgurl is long enough decides what kind of row a cell is. That
 * in turn sets the location code, the id that is passed and whether the title shows.
 */
package com.lanrerix.client.ui.setting.admin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 广告列表适配器
 * 
 * 
 */
public class AdDataAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, kept without copying. The activity removes items from it and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<AdItem> items;

	/**
	 * May be null. Every click checks it, so clicks made before setCallback do nothing.
	 */
	private AdCallback callback;

	public interface AdCallback {
		void onIntent(Intent intent, AdItem model);

		/**
		 * position carries a location code, not the row index: 7 for app-icon rows and the item's
		 * type for image rows. Only one of advertid and appid is non-empty, and isapp tells which.
		 */
		void onDel(int position, String advertid, String appid, AdItem model,
				boolean isapp);
	}

	/**
	 * Overwritten on every getView call, so the click listeners read items.get(position) instead.
	 * By the time of a click, model holds whichever row was bound last.
	 */
	AdItem model = null;
	private IUserLogic mUserLogic;

	public AdDataAdapter(Context context, ArrayList<AdItem> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		model = items.get(position);
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		ViewHolder holder;
		// Each cell is inflated once and then reused. The ViewHolder kept in the view's tag avoids
		// repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ad_gg_item, null);
			holder.ad_gg_icon = (ImageView) convertView
					.findViewById(R.id.ad_gg_icon);
			holder.ad_update_btn = (Button) convertView
					.findViewById(R.id.ad_update_btn);
			holder.ad_detele_btn = (Button) convertView
					.findViewById(R.id.ad_detele_btn);
			holder.icon_title = (TextView) convertView
					.findViewById(R.id.icon_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Clearing the image and listeners first keeps a recycled cell from showing, or acting on,
		// the row it held before.
		holder.ad_gg_icon.setImageDrawable(null);
		holder.ad_detele_btn.setOnClickListener(null);
		holder.ad_update_btn.setOnClickListener(null);
		// An icon of eight or more characters marks an app-icon row. Rows that fail both checks
		// show no image and have no listeners.
		if (model.icon != null && model.icon.length() > 7) {
			ImageLoaderManager.getIntance().display(context, model.icon,
					holder.ad_gg_icon);
			holder.icon_title.setText(model.title);
			// Delete on an app row passes location 7, an empty advertid, and the item's iconid as
			// appid.
			holder.ad_detele_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onDel(7, "", items.get(position).iconid,
								items.get(position), true);
					}

				}
			});
			holder.ad_update_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The edit intent for an app row uses location 7. "url" carries the icon
					// image, while "url1" carries the item's url field.
					Intent intent = new Intent(context, AdminPicActivity.class);
					intent.putExtra("location", 7);
					intent.putExtra("url", items.get(position).icon);
					intent.putExtra("iconid", items.get(position).iconid);
					intent.putExtra("opentype",
							items.get(position).opentype);
					intent.putExtra("name", items.get(position).title);
					intent.putExtra("url1", items.get(position).url);
					if (callback != null) {
						callback.onIntent(intent, items.get(position));
					}

				}
			});
		}
		// If both icon and imgurl pass their checks, this branch runs second, so its image, hidden
		// title and listeners win. For example, an icon of 12 characters with a null imgurl gives
		// an app row.
		if (model.imgurl != null && model.imgurl.length() > 7) {
			ImageLoaderManager.getIntance().display(context, model.imgurl,
					holder.ad_gg_icon);
			holder.icon_title.setVisibility(View.GONE);
			holder.ad_detele_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						// Image rows pass the item's type as the location code and its advertid,
						// with an empty appid.
						callback.onDel(items.get(position).type,
								items.get(position).advertid, "",
								items.get(position), false);
					}

				}
			});
			holder.ad_update_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AdminPicActivity.class);
					// The row's own type is used as the location, so the editor opens for that
					// row's location rather than for 7.
					intent.putExtra("location", items.get(position).type);
					intent.putExtra("url", items.get(position).imgurl);
					intent.putExtra("advertid",
							items.get(position).advertid);
					intent.putExtra("opentype",
							items.get(position).opentype);
					intent.putExtra("name", items.get(position).title);
					intent.putExtra("url1", items.get(position).url);
					if (callback != null) {
						callback.onIntent(intent, items.get(position));
					}

				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView ad_gg_icon;
		public Button ad_detele_btn;
		public TextView icon_title;
		public Button ad_update_btn;
	}

}
