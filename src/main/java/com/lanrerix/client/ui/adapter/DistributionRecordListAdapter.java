package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Cash records in the four columns of the records screen. aiptype "1" (refunds): cash, time,
 * coins, status; "2" (withdrawals): amount received, time, amount asked, status; others: money,
 * order time, coins, status.
 */
public class DistributionRecordListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Recordinfo> list;
	private String aiptype;

	public DistributionRecordListAdapter(Context context, ArrayList<Recordinfo> list, String aiptype) {
		this.context = context;
		this.list = list;
		this.aiptype = aiptype;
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
			convertView = View.inflate(context, R.layout.distribution_cashrecords_grid, null);
		}
		Recordinfo r = list.get(position);
		String money, time, coin;
		if ("1".equals(aiptype)) {
			money = r.money;
			time = r.createtime;
			coin = r.coin;
		} else if ("2".equals(aiptype)) {
			money = StringUtil.isEmpty(r.real_take_money) ? r.take_moneyReal : r.real_take_money;
			time = r.createtime;
			coin = r.money;
		} else {
			money = r.money;
			time = StringUtil.isEmpty(r.ordertime) ? r.createtime : r.ordertime;
			coin = r.coin;
		}
		((TextView) convertView.findViewById(R.id.tv_record_money)).setText(money);
		((TextView) convertView.findViewById(R.id.tv_record_time)).setText(time);
		((TextView) convertView.findViewById(R.id.tv_record_coin)).setText(coin);
		((TextView) convertView.findViewById(R.id.tv_record_status)).setText(
				StringUtil.isEmpty(r.status_str) ? r.statusStr : r.status_str);
		return convertView;
	}
}
