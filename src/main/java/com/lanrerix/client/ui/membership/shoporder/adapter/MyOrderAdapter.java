/*
 * Feeds an expandable list of orders: each MyOrder is a group row showing the buyer's mobile,
 * creation time and status text, and each entry of its childrenlist is a child row showing one
 * product. Tapping a group's status text opens OrderDetailActivity, and tapping a child row opens
 * HomeGoodsDetailActivity; both screens get their input from static fields set just before the
 * start. A child's action text depends on the order status. For status 0 a tap goes to the PayType
 * callback chosen by paytype. For status 2 a tap asks for confirmation, stores the group index in
 * the public position field and then calls marketLogic.requestReceivedGoods.
 */
package com.lanrerix.client.ui.membership.shoporder.adapter;

import android.app.Activity;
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
import com.lanrerix.client.ui.membership.shoporder.OrderDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseExpandableListAdapter{
	
	private Context context; 
	
	private LayoutInflater inflater;
	
	/**
	 * Held by reference and read on every call, so after it changes the owner must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public ArrayList<MyOrder> orderlist;

	private StringBuffer sb;
	
	private IMarketLogic marketLogic;
	
	/**
	 * Group index of the order last confirmed as received in ShowClean; set just before
	 * requestReceivedGoods is sent.
	 */
	public  int position;
	/**
	 * Receives payment requests for unpaid orders, with the group index as the argument.
	 */
	private PayType pay;
	/**
	 * Passed on to OrderDetailActivity when a group's status text is tapped.
	 */
	private String category;
	
	public MyOrderAdapter(Context context,ArrayList<MyOrder> orderlist,
			IMarketLogic marketLogic, PayType pay, String category) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.orderlist = orderlist;
		this.marketLogic = marketLogic;
		this.pay = pay;
		this.category = category;
		sb = new StringBuffer();
	}

	@Override
	public int getGroupCount() {
		return orderlist == null ? 0 : orderlist.size();
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list gives no children; each order's childrenlist is read without a null check.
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

	/**
	 * Ids are plain positions, not tied to the data, which matches hasStableIds returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, 
			View convertView, ViewGroup parent) {
		gViewHolder holder = null ;
		// Fetched before the recycle check because the click listener below captures this order.
		final MyOrder order = orderlist.get(groupPosition);
		if (convertView == null) {
			holder = new gViewHolder();
			// Inflated with a null parent, so the parent does not apply layout params from the
			// row's root element.
			convertView = inflater.inflate(R.layout.myorderlist_group,null);
			holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_Details);
			convertView.setTag(holder);
		}else{
			holder = (gViewHolder) convertView.getTag();
		}
		// The header is the buyer's mobile followed by a fixed label.
		holder.tv_ordernum.setText(order.mobile+"的订单");
		holder.tv_time.setText(order.createtime);
		holder.tv_details.setText(order.statusDesc);
		// A new listener is set on every bind, so a recycled row opens the order it now shows
		// rather than the one it was first inflated for.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OrderDetailActivity reads its input from static fields, so they are set right
				// before the start; request code 1 returns the result to the hosting Activity. The
				// context must be an Activity or the cast fails.
				OrderDetailActivity.orderid = order.id; 
				OrderDetailActivity.apitype = "shangjia";
				OrderDetailActivity.category = category;
				((Activity)context).startActivityForResult(new Intent(context, OrderDetailActivity.class),1);
			}
		});
		return convertView;
	}

	
	
	
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		cViewHolder holder = null;
		if (null == convertView) {
			holder = new cViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_child,null);
			holder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_goodspic);
			holder.tv_goodsname = (TextView)convertView.findViewById(R.id.tv_goodsname);
			holder.tv_pice = (TextView)convertView.findViewById(R.id.tv_pice);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		}else{
			holder = (cViewHolder)convertView.getTag();
		}
		// Fetched after the recycle check and captured by the row click listener below.
		final MyOrderChildren children = orderlist.get(groupPosition).childrenlist.get(childPosition);
		holder.tv_goodsname.setText(children.title);
		holder.tv_pice.setText(children.price);
		holder.tv_num.setText("× "+children.total);
		holder.tv_guige.setText(children.optionname);
		// The same drawable is passed for both fallback image arguments.
		ImageLoaderManager.getIntance().display(context, children.thumb, holder.iv_pic, R.drawable.u360,R.drawable.u360);
		
		// The text is set only for status 0, 1 and 2. For other statuses it is cleared so a
		// recycled view shows no action text.
		holder.tv_details.setText("");
		if (orderlist.get(groupPosition).status.equals("0")) {
			holder.tv_details.setText(R.string.gopay);
		}else if (orderlist.get(groupPosition).status.equals("1")) {
			holder.tv_details.setText("未发货");
		}else if (orderlist.get(groupPosition).status.equals("2")) {
			holder.tv_details.setText(R.string.shouhuo);
		}else if (orderlist.get(groupPosition).status.equals("3")) {
		}else if (orderlist.get(groupPosition).status.equals("-2")) {
		}else if (orderlist.get(groupPosition).status.equals("-1")) {
			orderlist.get(groupPosition).shop_type.equals("1");
		}
		// A tap acts only for statuses 0 and 2. With status 0, paytype 1 goes to alipay and
		// paytype 2 goes to wxplay, and any other paytype is ignored. With status 2 the receipt
		// confirmation opens.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (orderlist.get(groupPosition).status.equals("0")) {
					if (orderlist.get(groupPosition).paytype.equals("1")) {
						pay.alipay(groupPosition);
					}else if (orderlist.get(groupPosition).paytype.equals("2")) {
						pay.wxplay(groupPosition);
					}
				}else if (orderlist.get(groupPosition).status.equals("2")) {
					ShowClean(groupPosition);
				}
			}
		});
		// Tapping elsewhere on the child row opens the product's detail page, again through static
		// fields set before the start.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeGoodsDetailActivity.type = "home";
				HomeGoodsDetailActivity.goodsid = children.goodsid;
				HomeGoodsDetailActivity.goodsname = children.title;
				context.startActivity(new Intent(context,HomeGoodsDetailActivity.class));
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	
	/**
	 * Views of one group row, stored as the row's tag on first inflation.
	 */
	class gViewHolder{
		TextView tv_ordernum,tv_details,tv_time;
	}
	
	
	class cViewHolder{
		ImageView iv_pic;
		TextView tv_goodsname,tv_pice,tv_num,tv_guige,tv_details;
	}
	
	
	/**
	 * Implemented by the owner to carry out payment for the order at the given group index.
	 */
	public interface PayType{
		public void goOrderDetail(int group);
		public void alipay(int group);
		public void wxplay(int group);
	}
	
	
	
	/**
	 * Shows a confirm dialog. Only on confirm is the group index saved to position and the
	 * received-goods request sent with the order id and an empty second argument; cancel does
	 * nothing.
	 */
	private void ShowClean(int positions){
		// Copied to a final local so the anonymous callback can capture it.
		final int p =positions;
		ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.DialogCallBack() {
			
			@Override
			public void submit() {
				position = p;
				marketLogic.requestReceivedGoods(orderlist.get(p).id,"");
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
	
	
	
}
