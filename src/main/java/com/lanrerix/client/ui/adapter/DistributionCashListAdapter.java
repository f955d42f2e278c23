/*
 * Lists AccountDetail accounts in distribution_cashaccount_grid rows and highlights one selected
 * row. A caller picks the row with isCheck, which only stores the index; the highlight appears
 * when getView next binds that position, so the list has to be redrawn after the call. The
 * account_type string chooses each row's icon and labels.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class DistributionCashListAdapter extends BaseAdapter {
	
	private ArrayList<AccountDetail> array;
	private Context context;
	/**
	 * Index of the highlighted row. The initial -1 matches no position, so nothing is highlighted
	 * until isCheck is called.
	 */
	private int positions = -1;

	public DistributionCashListAdapter(Context context,ArrayList<AccountDetail> array) {
		this.context = context;
		this.array = array;
	}
	
	/**
	 * Only one row is highlighted at a time, because a new index replaces the old one. Example:
	 * isCheck(2) followed by a redraw gives row 2 the rgb(132, 215, 225) background and every
	 * other row white.
	 */
	public void isCheck(int i){
		positions = i;
	}

	@Override
	public int getCount() {
		return this.array == null ? 0 : this.array.size();
	}

	@Override
	public Object getItem(int position) {
		return this.array == null ? null : this.array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetail model = array.get(position);
		ViewHolder holder;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.distribution_cashaccount_grid, null);
			holder.ll_account = (LinearLayout) convertView.findViewById(R.id.ll_account);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.tv_account_name = (TextView) convertView.findViewById(R.id.tv_account_name);
			holder.tv_account_no = (TextView) convertView.findViewById(R.id.tv_account_no);
			holder.tv_realname = (TextView) convertView.findViewById(R.id.tv_realname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Type "1" shows the bank_pic icon with the account's own account_name; "2" and "3" show
		// the alipay_pic and wx icons with fixed names. Any other value matches none of the
		// branches, so the icon and both labels keep whatever a recycled row last held.
		if(model.account_type.equals("1")){
			holder.iv_type.setImageResource(R.drawable.bank_pic);
			holder.tv_account_name.setText(model.account_name);
			holder.tv_name.setText("银行卡：");
		}else if(model.account_type.equals("2")){
			holder.iv_type.setImageResource(R.drawable.alipay_pic);
			holder.tv_account_name.setText("支付宝");
			holder.tv_name.setText("账　号：");
		}else if(model.account_type.equals("3")){
			holder.iv_type.setImageResource(R.drawable.wx);
			holder.tv_account_name.setText("微信");
			holder.tv_name.setText("账　号：");
		}
		holder.tv_account_no.setText(model.account_no);
		holder.tv_realname.setText(model.realname);
		holder.tv_content.setText(model.content);
		// When content_msg is non-empty, it replaces the content text set just above.
		if(!StringUtil.isEmpty(model.content_msg)){
			holder.tv_content.setText(model.content_msg);
		}
		
		if(position==positions){
			holder.ll_account.setBackgroundColor(Color.rgb(132, 215, 225));
		}else{
			holder.ll_account.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	private class ViewHolder{
		public LinearLayout ll_account;
		public ImageView iv_type;
		public TextView tv_account_name;
		public TextView tv_account_no;
		public TextView tv_realname;
		public TextView tv_content;
		public TextView tv_name;
	}
}
