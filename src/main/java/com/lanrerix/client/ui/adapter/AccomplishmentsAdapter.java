/*
 * Binds a list of AccomplishmentsList records to rows showing mobile number, expiry time, last
 * recharge time, member count and recharge count. Row views are reused through a ViewHolder stored
 * as the view's tag. Rows with any recharge are highlighted. Tapping a row's tv_nrextclass text
 * puts the record's id into MyAccomplishments' static fields and into PlatformConfig under
 * "tuijianid", then starts MyAccomplishments for a result. The Context must therefore be an
 * Activity.
 */
package com.lanrerix.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.ui.distribution.MyAccomplishments;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class AccomplishmentsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public, so callers can replace or change the list and then refresh the adapter.
	 */
	public ArrayList<AccomplishmentsList> gdlist;
	private LayoutInflater inflater;

	public AccomplishmentsAdapter(Context context,
			ArrayList<AccomplishmentsList> gdlist) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.gdlist = gdlist;
	}

	@Override
	public int getCount() {
		return gdlist == null ? 0 : gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return gdlist == null ? null : gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.accomplishmentslist, null);
			vh.tv_zhanghao = (TextView) convertView
					.findViewById(R.id.tv_zhanghao);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_chongzhitime = (TextView) convertView
					.findViewById(R.id.tv_chongzhitime);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_chongzhi = (TextView) convertView
					.findViewById(R.id.tv_chongzhi);
			vh.tv_nrextclass = (TextView) convertView
					.findViewById(R.id.tv_nrextclass);
			vh.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Reached only when getCount is above zero, so gdlist is non-null here.
		final AccomplishmentsList gdm = gdlist.get(position);
		vh.tv_zhanghao.setText(gdm.moblie);
		vh.tv_time.setText(gdm.expired_time);
		vh.tv_chongzhitime.setText(gdm.lastrechargetime);
		vh.tv_num.setText(gdm.membercount);
		vh.tv_chongzhi.setText(gdm.rechargecount);
		gdm.num++;

		// rechargecount is parsed as a double. The row is highlighted when the count is above zero
		// or a last recharge time is present. For example, "0" with an empty time gives white, and
		// "0" with any non-empty time gives the highlight. Both branches set a colour, so a
		// recycled row never keeps its old background.
		if ((Double.valueOf(gdm.rechargecount) - 0.0) > 0
				|| !gdm.lastrechargetime.equals("")) {
			vh.ll_item.setBackgroundColor(context.getResources().getColor(
					R.color.tab_color_hold));
		} else {
			vh.ll_item.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		vh.tv_nrextclass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses request code 1, so the starting Activity's onActivityResult receives 1 for
				// this screen.
				MyAccomplishments.num++;
				MyAccomplishments.id = gdm.id;
				PlatformConfig.setValue("tuijianid", gdm.id);
				((Activity) context).startActivityForResult(new Intent(context,
						MyAccomplishments.class), 1);

			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_zhanghao;
		TextView tv_time;
		TextView tv_chongzhitime;
		TextView tv_num;
		TextView tv_chongzhi;
		TextView tv_nrextclass;
		LinearLayout ll_item;
	}
}
