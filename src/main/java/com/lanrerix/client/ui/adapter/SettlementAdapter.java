/*
 * Shows an order being settled as an expandable list: each group is one OrderWechatsModel store
 * with its name, deduction message, checkbox and shipping fee, and its children are the
 * OrderGoodsModel items in that store's ordergoodslist. Ticking a group's checkbox sets the
 * store's ischeck and sends the deductible amount to the CheckListener, or 0 when unticked.
 * modifyNum sets one quantity that then replaces every child's own total on screen.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.model.OrderGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class SettlementAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private CheckListener check;
	private ArrayList<OrderWechatsModel> groudlist;
	/**
	 * Quantity override for child rows; while it is the empty string each child shows its own
	 * total.
	 */
	private String goods_num = "";
	private String weids;

	public interface CheckListener {
		/**
		 * Called with a store's dikou_money parsed as a float when its box is ticked, and with 0
		 * when it is unticked.
		 */
		void isdeductible(float str);
	}

	public SettlementAdapter(Context context,ArrayList<OrderWechatsModel> groudlist, CheckListener check) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groudlist = groudlist;
		this.check = check;
	}
	/**
	 * Passing "" goes back to showing each item's own total.
	 */
	public void modifyNum(String num){
		this.goods_num = num;
		notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return groudlist == null ? 0 : groudlist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groudlist.get(groupPosition).ordergoodslist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groudlist == null ? 0 : groudlist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groudlist.get(groupPosition).ordergoodslist.get(childPosition);
	}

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
		// Ids are plain positions, so they do not stay tied to an item when the lists change.
		return false;
	}

	/* 分组项 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.settlemorderlist_group, null);
			vh.tv_storeName = (TextView) convertView.findViewById(R.id.tv_storename);
			vh.groupcheck = (CheckBox) convertView.findViewById(R.id.cb_isDeductible);
			vh.tv_deductible = (TextView) convertView.findViewById(R.id.tv_deductible);
			vh.rl_yunfei = (RelativeLayout) convertView.findViewById(R.id.rl_yunfei);
			vh.tv_yunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
			vh.tv_yunfeipice = (TextView) convertView.findViewById(R.id.tv_yunfeipice);
			convertView.setTag(vh);
		} else {vh = (ViewHolder) convertView.getTag();}
		final OrderWechatsModel model = groudlist.get(groupPosition);
		// A non-empty is_valid shows dikou_money_msg whether it is "1" or "0"; when
		// StringUtil.isEmpty reports it empty, the checkbox is hidden instead.
		if(!StringUtil.isEmpty(model.is_valid)){
			if(model.is_valid.equals("1")){
				vh.tv_deductible.setText(model.dikou_money_msg);
			}else if(model.is_valid.equals("0")){
				vh.tv_deductible.setText(model.dikou_money_msg);
			}
		}else{
			vh.groupcheck.setVisibility(View.GONE);
		}
		vh.tv_storeName.setText(model.title);
		
		// A missing shipping price shows as "0元"; otherwise the string gets the 元 suffix, so "8"
		// shows as "8元".
		if(StringUtil.isNullOrEmpty(model.dispatchprice)){
			vh.tv_yunfeipice.setText("0元");
		}else{
			vh.tv_yunfeipice.setText(model.dispatchprice+"元");
		}
		vh.groupcheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The box has already toggled when onClick runs, so isChecked is the new state;
				// for a store with is_valid "0" the tap is undone by unchecking the box and making
				// it unclickable.
				CheckBox cb = (CheckBox)v;
				if(model.is_valid.equals("0")){
					cb.setClickable(false);
					cb.setChecked(false);
				}else{
					cb.setClickable(true);
					if (cb.isChecked()) {
						model.ischeck = 1;
						// For example, dikou_money "5.5" reports 5.5f; the string must parse as a
						// float here.
						check.isdeductible(Float.parseFloat(model.dikou_money));
					} else {
						model.ischeck = 0;
						check.isdeductible(0f);
					}
				}
			}
		});
		return convertView;
	}

	/* 子选项 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Builds one goods row from the store at groupPosition and the item at childPosition in
		// its ordergoodslist.
		cViewHolder vh;
		if (convertView == null) {
			vh = new cViewHolder();
			convertView = inflater.inflate(R.layout.ordergoodslist, null);
			vh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			vh.tv_shulian = (TextView) convertView.findViewById(R.id.tv_shulian);
			vh.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			vh.iv_goodspic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
			vh.tv_goodSpe = (TextView)convertView.findViewById(R.id.tv_goodSpe);
			convertView.setTag(vh);
		} else {
			vh = (cViewHolder) convertView.getTag();
		}
		OrderGoodsModel goodsmodel = groudlist.get(groupPosition).ordergoodslist.get(childPosition);
		if(!StringUtil.isNullOrEmpty(goodsmodel.optionname)){
			vh.tv_goodSpe.setText(goodsmodel.optionname);
		}
		vh.tv_goodsname.setText(goodsmodel.title);
		// The price gets a ¥ prefix, and the quantity joins total and unit with no space, so total
		// "2" and unit "kg" show "x 2kg".
		vh.tv_pice.setText("¥"+goodsmodel.marketprice);
		vh.tv_shulian.setText("x " + goodsmodel.total+goodsmodel.unit);
		ImageLoaderManager.getIntance().display(context, goodsmodel.thumb, vh.iv_goodspic, R.drawable.u360, R.drawable.u360);
		Log.i("tag", goodsmodel.title);
		// A non-empty goods_num overrides the quantity on every child of every group: with
		// goods_num "3" and unit "kg" each row shows "x 3kg".
		if (!goods_num.equals("")) {
			vh.tv_shulian.setText("x " + goods_num+goodsmodel.unit);
			// The list is redrawn from modifyNum when the override changes, not from here.
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView tv_storeName;
		CheckBox groupcheck;
		TextView tv_deductible;
		RelativeLayout rl_yunfei;
		TextView tv_yunfei;
		TextView tv_yunfeipice;
	}

	class cViewHolder {
		TextView tv_goodsname;
		TextView tv_shulian;
		TextView tv_pice;
		TextView tv_goodSpe;
		ImageView iv_goodspic;
	}
}
