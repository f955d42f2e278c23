/*
 * Lists a fixed set of two payment options with icon, name and description, and keeps one of them
 * checked. The checked index starts from the "pay" value in PlatformConfig. Tapping a row makes it
 * the checked one, writes position + 1 into SubmitOrdersActivity.paytypeid, redraws the list and
 * saves the index back under "pay". Drawing the checked row also writes paytypeid, so a restored
 * choice reaches the order screen as soon as that row is bound.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.ui.shoppingcart.SubmitOrdersActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;

/**
 * 支付方式
 */
public class PayAdapter extends BaseAdapter {
	/**
	 * paystr, paystrss and pic are parallel arrays indexed by row. getCount uses paystr's length,
	 * so all three must stay the same length.
	 */
	private String[] paystr = { "支付宝" ,"微信"};
	private String[]paystrss={"支持有支付宝，网银的用户使用","支持有微信账号的用户使用"};
	private int[]pic={R.drawable.zfb,R.drawable.wx};
	/**
	 * A value that matches no row (neither 0 nor 1) leaves every radio button unchecked and
	 * paytypeid unchanged.
	 */
	private int postion=-1;
	private LayoutInflater inflater;
	private Context context;

	public PayAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		postion= PlatformConfig.getInt("pay");
	}
	//获取选中
	public void getSelect(int postion){
		this.postion = postion;
	}


	@Override
	public int getCount() {
		return paystr.length;
	}

	@Override
	public Object getItem(int position) {
		return paystr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.paylist, null);
			vh.iv_pic=(ImageView) convertView.findViewById(R.id.iv_goodspic);
			vh.iv_payname=(TextView) convertView.findViewById(R.id.tv_paytype);
			vh.iv_wenzi=(TextView)convertView.findViewById(R.id.tv_str);
			vh.rb_check=(RadioButton) convertView.findViewById(R.id.rb_check);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.iv_pic.setBackgroundResource(pic[position]);
		vh.iv_payname.setText(paystr[position]);
		vh.iv_wenzi.setText(paystrss[position]);
		// The radio button is made unclickable so that taps fall through to the row's own
		// listener, which owns the selection.
		vh.rb_check.setClickable(false);
		if(postion==position){
			// Row index maps to paytypeid as index + 1: the first row gives 1 and the second gives
			// 2.
			SubmitOrdersActivity.paytypeid =position+1;
			
			vh.rb_check.setChecked(true);
		}else{
			vh.rb_check.setChecked(false);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
   		         // Tapping the second row sets postion to 1, paytypeid to 2, redraws every row so
   		         // only that radio is checked, and stores 1 under "pay".
   		         getSelect(position);
   		        SubmitOrdersActivity.paytypeid =position+1;
	            notifyDataSetChanged();
	            Log.i("tag", ""+SubmitOrdersActivity.paytypeid);
	            //给个主键放配置里面  设置值
	            PlatformConfig.setValue("pay", position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView iv_payname;
		TextView iv_wenzi;
		RadioButton rb_check;
	}
}
