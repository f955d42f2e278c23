/*
 * Collects an after-sales request for one item. The two choice labels set service_type and swap
 * their colors and backgrounds. The submit button checks the choice, the trimmed reason and
 * case_type, then calls requestReturnGoods with goods_id, case_type, service_type and the reason.
 * The reply arrives in handleStateMessage, which closes the screen on code 1.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;
import com.lanrerix.shop5_sm8834.R;

public class ReturnGoodsActivity extends BaseActivity implements OnClickListener{
	/**
	 * Stays empty until a choice label is tapped, and submit treats empty as no choice made.
	 */
	private String service_type="";
	private EditText et_return_reason;
	private TextView tv_return_money,tv_return_goods;
	/**
	 * Static inputs set by the caller before this screen starts; an empty case_type blocks
	 * submission with a toast.
	 */
	public static String goods_id="";
	public static String case_type="";
	private IMarketLogic marketLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_goods);
		initViews();
	}
	private void initViews() {
	   View left=findViewById(R.id.left_ll);
	   left.setVisibility(View.VISIBLE);
	   left.setOnClickListener(this);
	   TextView title=(TextView)findViewById(R.id.center);
	   title.setVisibility(View.VISIBLE);
	   title.setText("申请售后");
	   
	   tv_return_money=(TextView)findViewById(R.id.tv_return_money);
	   tv_return_money.setOnClickListener(this);
	   tv_return_goods=(TextView)findViewById(R.id.tv_return_goods);
	   tv_return_goods.setOnClickListener(this);
	   
	   findViewById(R.id.btn_submit).setOnClickListener(this);
	   
	   et_return_reason=(EditText)findViewById(R.id.et_return_reason);
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_RETURNGOODS_SUCCESS:
			ReturnGoodsResult result=(ReturnGoodsResult)msg.obj;
			// Code 1 closes the screen and shows info; any other code keeps the screen open and
			// shows msg so the user can submit again.
			if(result.code==1){
				finish();
				showToast(result.info);
			}else{
				showToast(result.msg);
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
           finish();
			break;
		case R.id.tv_return_money:
			// Each choice marks itself with the highlight color and red background and resets the
			// other label, so at most one looks selected and service_type holds the last tap.
			service_type="退款";
			tv_return_money.setTextColor(getResources().getColor(R.color.tab_font_color_hold));
			tv_return_money.setBackgroundResource(R.drawable.txt_red);
			tv_return_goods.setTextColor(getResources().getColor(R.color.black));
			tv_return_goods.setBackgroundResource(R.drawable.txt_service);
			break;
		case R.id.tv_return_goods:
			service_type="换货";
			tv_return_goods.setTextColor(getResources().getColor(R.color.tab_font_color_hold));
			tv_return_goods.setBackgroundResource(R.drawable.txt_red);
			tv_return_money.setTextColor(getResources().getColor(R.color.black));
			tv_return_money.setBackgroundResource(R.drawable.txt_service);
			break;
		case R.id.btn_submit:
			// Checks run in order and stop at the first failure. For example, a chosen type with a
			// reason of only spaces trims to "", so the reason prompt shows and no request is
			// sent.
			if(service_type.equals("")){
				showToast("请选择服务类型");
			}else if(et_return_reason.getText().toString().trim().equals("")){
				showToast("请填写原因");
			}else {
				if(case_type.equals("")){
					showToast("该商品不可退货退款，请联系客服");
				}else{
					marketLogic.requestReturnGoods(goods_id,case_type,service_type,et_return_reason.getText().toString().trim());
				}
			}
			break;
		}
	}
}
