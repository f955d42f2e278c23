/*
 * Shows one order's details. onCreate asks the market logic for the order named by the static
 * orderid and apitype. The reply comes back through handleStateMessage, which fills the views
 * looked up in initViews: consignee, store, goods list, delivery and payment labels, fees and
 * remark. Some rows are shown or hidden according to the order's fields. The back control closes
 * the screen, and the express query control passes orderid to ExpressQueryActivity through its
 * static field before starting it.
 */
package com.lanrerix.client.ui.setting.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.OrderDetailAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class OrderDetailActivity extends BaseActivity implements OnClickListener{
	private LinearLayout ll_dikuo,ll_express;
	
	private TextView tv_dikuo,tv_yungfei,tv_kuaidiorder,tv_remark,tv_express_query;
	
	private RelativeLayout rl_kuaidiorder;
	
	private ScrollListView lv_orderlist;
	private TextView tv_od_consigneename;
	private TextView tv_od_phone;
	private TextView tv_od_address;
	private TextView tv_storename;
	private TextView tv_ordernum;
	private TextView tv_sendtypestr;
	private TextView tv_paytypestr;
	private TextView tv_total;
	private TextView tv_ordtime;
	/**
	 * Static inputs read in onCreate, so the caller must set them before starting this activity;
	 * apitype defaults to an empty string.
	 */
	public static String orderid;
	public static String apitype="";
	private OrderDetailAdapter adapter;
	
	private IMarketLogic marketLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetailactivity);
		// The request is sent before the views are looked up, and marketLogic must already be
		// assigned by initLogics at this point.
		marketLogic.requestOrderDetails(orderid,apitype);
		initViews();
	}
	private void initViews() {

		View left=findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView title=(TextView)findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText("订单详情");
		lv_orderlist=(ScrollListView)findViewById(R.id.lv_orderlist);
		
		tv_od_consigneename=(TextView)findViewById(R.id.tv_od_consigneename); //姓名
		
		tv_od_phone=(TextView)findViewById(R.id.tv_od_phone);//电话
		
		tv_od_address=(TextView)findViewById(R.id.tv_od_address);//地址
		
		tv_storename=(TextView)findViewById(R.id.tv_storename);//店铺名称
		
		tv_ordernum=(TextView)findViewById(R.id.tv_ordernum);//订单号
		
		tv_sendtypestr=(TextView)findViewById(R.id.tv_sendtypestr);//物流方式
		
		tv_paytypestr=(TextView)findViewById(R.id.tv_paytypestr);//支付方式
		
		tv_total=(TextView)findViewById(R.id.tv_total);//实付款
		
		tv_ordtime=(TextView)findViewById(R.id.tv_ordtime);//订单时间
		
		ll_dikuo=(LinearLayout)findViewById(R.id.ll_dikuo);//抵扣布局
		
		tv_yungfei=(TextView)findViewById(R.id.tv_yungfei);//运费
		
		tv_dikuo=(TextView)findViewById(R.id.tv_dikuo);//抵扣
		
		rl_kuaidiorder=(RelativeLayout)findViewById(R.id.rl_kuaidiorder);
		
		tv_kuaidiorder=(TextView)findViewById(R.id.tv_kuaidiorder);//快递单号
		
		tv_remark=(TextView)findViewById(R.id.tv_remark);//给卖家留言
		
		tv_express_query=(TextView)findViewById(R.id.tv_express_query);//物流查询
		tv_express_query.setOnClickListener(this);
		
		ll_express=(LinearLayout)findViewById(R.id.ll_express);
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SETTING_ORDERDETAILS_SUCCES:
			OrderDetailResult odr=(OrderDetailResult)msg.obj; 
			// A null result skips all filling, leaving the screen as laid out.
			if(odr!=null){
				tv_od_consigneename.setText(odr.address.realname);//收货人姓名
				tv_od_phone.setText(odr.address.mobile);
				// Address parts are joined with no separator, so province, city, area and street
				// run together in one string.
				tv_od_address.setText(odr.address.province+odr.address.city+odr.address.area+odr.address.address);//收货人地址
				tv_storename.setText(odr.wechatsName);
				tv_ordernum.setText(odr.ordersn);
				adapter=new OrderDetailAdapter(this, odr.goodslist);
				lv_orderlist.setAdapter(adapter);
				// sendtype "1" shows the courier name from expresscom, or the R.string.express
				// text when that is empty; "2" shows R.string.since; any other value leaves the
				// label unchanged. Each equals call needs the field to be non-null.
				if(odr.sendtype.equals("1")){
					if(!StringUtil.isEmpty(odr.expresscom)){
					   tv_sendtypestr.setText(odr.expresscom);
					}else{
						tv_sendtypestr.setText(getString(R.string.express));
					}
				}else if(odr.sendtype.equals("2")){
					tv_sendtypestr.setText(getString(R.string.since));
				}
				// paytype "1" and "2" map to two string resources, and any other value leaves the
				// label as it is.
				if(odr.paytype.equals("1")){
					tv_paytypestr.setText(getString(R.string.zhifubao));
				}else if(odr.paytype.equals("2")){
					tv_paytypestr.setText(getString(R.string.weixin));
				}
				
				/********快递单号********/
				if(!StringUtil.isEmpty(odr.expresssn)){
					tv_kuaidiorder.setText(odr.expresssn);
					rl_kuaidiorder.setVisibility(View.VISIBLE);
				}else{
					rl_kuaidiorder.setVisibility(View.GONE);
				}
				// phone_fee_price is parsed as a double, and the deduction row is shown only when
				// it is above zero. For example, "2.5" shows the row with text built from
				// max_phone_fee and 2.5. The row is never hidden here, and a non-numeric value
				// throws NumberFormatException.
				if((Double.valueOf(odr.phone_fee_price)-0D)>Double.parseDouble("0")){
					ll_dikuo.setVisibility(View.VISIBLE);
					tv_dikuo.setText(odr.max_phone_fee+"话币抵扣"+odr.phone_fee_price+"元");
				}
				// Status "0" hides the express section that holds the query control; any other
				// status shows it.
				if(odr.status.equals("0")){
				  ll_express.setVisibility(View.GONE);	
				}else{
				  ll_express.setVisibility(View.VISIBLE);	
				}
				tv_yungfei.setText(getString(R.string.rmb)+odr.dispatchprice);
				// shop_type "0" prefixes total with the currency string, "1" shows price as given,
				// and any other value leaves the total unset.
				if(odr.shop_type.equals("0")){
				   tv_total.setText(getString(R.string.rmb)+odr.total);
				}else if(odr.shop_type.equals("1")){
				   tv_total.setText(odr.price);
				}
				
				tv_ordtime.setText(getString(R.string.xiadan)+odr.createtime);
				tv_remark.setText(odr.remark);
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
		case R.id.tv_express_query:
			// The order id goes through ExpressQueryActivity's static field, so it must be set
			// before startActivity.
			ExpressQueryActivity.orderid=orderid;
			startActivity(new Intent(this, ExpressQueryActivity.class));
			break;
		}
	}
}
