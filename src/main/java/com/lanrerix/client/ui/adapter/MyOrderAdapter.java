/*
 * Feeds an expandable list in which each group is an order and each child is one item from that
 * order's childrenlist. Group rows show a name and creation time, and they open the order detail
 * screen. Child rows show the item plus one action label, whose text and click both depend on the
 * parent order's status. Payment is handed back through the PayType callback, and receipt
 * confirmation goes through a dialog to marketLogic. Other screens get their input through static
 * fields set next to startActivity.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.setting.order.CommentGoodsActivity;
import com.lanrerix.client.ui.setting.order.OrderDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseExpandableListAdapter {
	private IMarketLogic marketLogic;
	public ArrayList<MyOrder> orderlist;
	private Context context;
	private LayoutInflater inflater;
	private StringBuffer sb;
	/**
	 * ShowClean's submit sets this to the group index of the order being confirmed, just before
	 * the receipt request is sent, so callers can find that order afterwards.
	 */
	public int position;
	private PayType pay;

	public MyOrderAdapter(Context context, ArrayList<MyOrder> orderlist, IMarketLogic marketLogic, PayType pay) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.orderlist = orderlist;
		this.marketLogic = marketLogic;
		this.pay = pay;
		sb = new StringBuffer();
	}

	@Override
	public int getGroupCount() {

		return orderlist == null ? 0 : orderlist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each order's childrenlist must be non-null, because its size is read directly.
		return orderlist == null ? 0 : orderlist.get(groupPosition).childrenlist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return orderlist == null ? null : orderlist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return orderlist == null ? null : orderlist.get(groupPosition).childrenlist.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (0, 1, ... in each), which fits hasStableIds returning
		// false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		gViewHolder vh;
		final MyOrder order = orderlist.get(groupPosition);
		if (convertView == null) {
			vh = new gViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_group, null);
			vh.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_details = (TextView) convertView.findViewById(R.id.tv_Details);

			convertView.setTag(vh);
		} else {
			vh = (gViewHolder) convertView.getTag();
		}
		vh.tv_ordernum.setText(order.wechatsName);
		vh.tv_time.setText(order.createtime);
		// 查看详情
		vh.tv_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order id goes to the detail screen through a static field, not Intent
				// extras.
				context.startActivity(new Intent(context, OrderDetailActivity.class));
				OrderDetailActivity.orderid = order.id;
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		cViewHolder vh;
		if (convertView == null) {
			vh = new cViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_child, null);
			vh.iv_pic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
			vh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			vh.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			vh.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			vh.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(vh);
		} else {
			vh = (cViewHolder) convertView.getTag();
		}
		// Visibility is reset first because a recycled child view may have been hidden by the
		// status "0" branch of an earlier binding.
		vh.tv_details.setVisibility(View.VISIBLE);
		final MyOrderChildren children = orderlist.get(groupPosition).childrenlist.get(childPosition);
		vh.tv_goodsname.setText(children.title);
		vh.tv_pice.setText(children.price);
		vh.tv_num.setText("× " + children.total);
		vh.tv_guige.setText(children.optionname);
		ImageLoaderManager.getIntance().display(context, children.thumb, vh.iv_pic, R.drawable.u360, R.drawable.u360);
		// 待付款显示支付
		if (orderlist.get(groupPosition).status.equals("0")) {

			vh.tv_details.setText(R.string.gopay);
			// Only the group's last child shows the pay label, so each unpaid order gets one pay
			// button. With three children, only childPosition 2 shows it.
			if (orderlist.get(groupPosition).childrenlist.size() - 1 == childPosition) {
				vh.tv_details.setVisibility(View.VISIBLE);
			} else {
				vh.tv_details.setVisibility(View.GONE);
			}
			// 合作商城不显示
			if (orderlist.get(groupPosition).shop_type.equals("1")) {
				vh.tv_details.setVisibility(View.GONE);
			}
		} else if (orderlist.get(groupPosition).status.equals("1")) {
			vh.tv_details.setText("未发货");
		} else if (orderlist.get(groupPosition).status.equals("2")) {
			vh.tv_details.setText(R.string.shouhuo);
		} else if (orderlist.get(groupPosition).status.equals("3")) {
			// For status "3" the label text comes from the item's comment field.
			vh.tv_details.setText(children.comment);
		}
		vh.tv_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status and paytype are read again from orderlist at click time, not at bind
				// time.
				if (orderlist.get(groupPosition).status.equals("0")) {
					// 0待付款
					if (orderlist.get(groupPosition).paytype.equals("1")) {
						pay.alipay(groupPosition);
					} else if (orderlist.get(groupPosition).paytype.equals("2")) {
						pay.wxplay(groupPosition);
					}
				} else if (orderlist.get(groupPosition).status.equals("2")) {
					// 2确认收货
					ShowClean(groupPosition);
				} else if (orderlist.get(groupPosition).status.equals("3")) {
					// 评论商品
					CommentGoodsActivity.order = children;
					context.startActivity(new Intent(context, CommentGoodsActivity.class));
				}

			}
		});
		// Tapping the rest of the child row opens the goods detail screen; the statics it needs
		// are all set before startActivity.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeGoodsDetailActivity.type = "home";
				HomeGoodsDetailActivity.goodsid = children.goodsid;
				HomeGoodsDetailActivity.goodsname = children.title;
				context.startActivity(new Intent(context, HomeGoodsDetailActivity.class));
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class gViewHolder {
		TextView tv_ordernum, tv_time, tv_details;
	}
	class cViewHolder {
		ImageView iv_pic;
		TextView tv_goodsname;
		TextView tv_pice, tv_num;
		TextView tv_details;
		TextView tv_guige;
	}

	/**
	 * Asks for confirmation before marking an order received. Only submit sends the request, with
	 * the order id and an empty second argument, while cancel leaves everything as it was.
	 */
	private void ShowClean(final int positions) {
		ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.DialogCallBack() {

			@Override
			public void submit() {
				position = positions;
				marketLogic.requestReceivedGoods(orderlist.get(positions).id, "");
			}

			@Override
			public void cancel() {
			}
		});
		dialog.setTip(context.getString(R.string.shouhuo_showdialog));
		dialog.setSureTip(context.getString(R.string.qd));
		dialog.setCancelTip(context.getString(R.string.qx));
		dialog.show();
	}

	/**
	 * Both methods receive the group index of the order to pay for.
	 */
	public interface PayType {
		public void alipay(int i);

		public void wxplay(int i);
	}

}
