/*
 * Binds a list of comment records to rows showing the user name, order time, order number, spend,
 * paid amount and payment label. Each row has two buttons, and their clicks go back to the owner
 * through the onCheckItem callback. getView fills a cached ViewHolder for each row. Whether the
 * confirm strip and divider show depends on is_checked and paytype together. The caller supplies
 * both the list and the callback, and the adapter reads the list again on each getCount and
 * getView.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<MyCommentInfo> list;
	/**
	 * Both row buttons call this with no null check, so it must be non-null before any row is
	 * clicked.
	 */
	private onCheckItem backcall;
	/**
	 * Only getItemPosition writes this; nothing in this class reads it, so it is left for callers
	 * to use.
	 */
	public int positions = 0;

	public MyCommentAdapter(Context context, ArrayList<MyCommentInfo> list, onCheckItem backcall) {
		this.context = context;
		this.list = list;
		this.backcall = backcall;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list shows nothing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A non-null list with an out-of-range index throws from ArrayList.get instead of
		// returning null.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Despite its name, this returns nothing; it stores the given index in positions.
	 */
	public void getItemPosition(int positions) {
		this.positions = positions;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row's record is fetched before any null check, so by the time rows are drawn the
		// list must be non-null and the record's is_checked and paytype must be non-null, or the
		// equals calls below throw.
		MyCommentInfo model = list.get(position);

		// The layout is inflated and its views looked up only once per new row; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.bzb_comment_grid, null);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_odr_time = (TextView) convertView.findViewById(R.id.tv_odr_time);
			holder.tv_odr_no = (TextView) convertView.findViewById(R.id.tv_odr_no);
			holder.tv_odr_paytype = (TextView) convertView.findViewById(R.id.tv_odr_paytype);
			holder.tv_odr_totalmoney = (TextView) convertView.findViewById(R.id.tv_odr_totalmoney);
			holder.tv_odr_paymoney = (TextView) convertView.findViewById(R.id.tv_odr_paymoney);
			holder.tv_commnet_go = (TextView) convertView.findViewById(R.id.tv_commnet_go);
			holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
			holder.ll_determine = (LinearLayout) convertView.findViewById(R.id.ll_determine);
			holder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_user_name.setText(model.name);
		holder.tv_odr_time.setText(model.odr_time);
		holder.tv_odr_no.setText("订单号：" + model.odr_no);
		holder.tv_odr_totalmoney.setText("消费：¥" + model.totalmoney);
		holder.tv_odr_paymoney.setText("¥" + model.paymoney);
		// When is_checked is "0", paytype also picks visibility: "1" and "2" hide the confirm
		// strip and divider, while "3" and "4" show them. For example, is_checked "0" with paytype
		// "4" shows the strip.
		if (model.is_checked.equals("0")) {
			if (model.paytype.equals("1")) {
				holder.tv_odr_paytype.setText("支付方式：支付宝");
				holder.ll_determine.setVisibility(View.GONE);
				holder.view_line.setVisibility(View.GONE);
			} else if (model.paytype.equals("2")) {
				holder.tv_odr_paytype.setText("支付方式：微信");
				holder.ll_determine.setVisibility(View.GONE);
				holder.view_line.setVisibility(View.GONE);
			} else if (model.paytype.equals("3")) {
				holder.tv_odr_paytype.setText("支付方式：现金");
				holder.view_line.setVisibility(View.VISIBLE);
				holder.ll_determine.setVisibility(View.VISIBLE);

			} else if (model.paytype.equals("4")) {
				holder.tv_odr_paytype.setText("支付方式：话币支付");
				holder.view_line.setVisibility(View.VISIBLE);
				holder.ll_determine.setVisibility(View.VISIBLE);
			}
		} else {

			// For any is_checked other than "0", paytype only sets the label, and the strip and
			// divider are hidden below.
			if (model.paytype.equals("1")) {
				holder.tv_odr_paytype.setText("支付方式：支付宝");
			} else if (model.paytype.equals("2")) {
				holder.tv_odr_paytype.setText("支付方式：微信");
			} else if (model.paytype.equals("3")) {
				holder.tv_odr_paytype.setText("支付方式：现金");
			} else if (model.paytype.equals("4")) {
				holder.tv_odr_paytype.setText("支付方式：话币支付");
			}
			// Both views are set to GONE explicitly because a recycled row may still show them
			// from an earlier binding.
			holder.ll_determine.setVisibility(View.GONE);
			holder.view_line.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind so that a recycled row reports its current
		// position, captured as the final parameter.
		holder.tv_commnet_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				backcall.onCheckClick(position);
			}
		});
		holder.tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				backcall.onClickCancel(position);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public TextView tv_user_name; // 用户名称
		public TextView tv_odr_time; // 添加时间
		public TextView tv_odr_no; // 订单号id
		public TextView tv_odr_paytype; // 支付方式
		public TextView tv_odr_totalmoney; // 总消费
		public TextView tv_odr_paymoney; // 实际支付
		public TextView tv_commnet_go; // 去评论
		public TextView tv_cancel; // 取消评论
		public LinearLayout ll_determine; // 是否评论
		public View view_line; // 分割线
	}

	/**
	 * onCheckClick is called from tv_commnet_go and onClickCancel from tv_cancel, each with the
	 * row index.
	 */
	public interface onCheckItem {
		public void onCheckClick(int pos);

		public void onClickCancel(int pos);
	}

}
