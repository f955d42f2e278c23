/*
 * Runs the checkout screen. It loads a settlement for either the cart or a single item, lets the
 * user choose delivery method, address, quantity and optional balance or points deductions, and
 * then submits the order. onStart shows a progress dialog and asks IMarketLogic for data. Replies
 * arrive as messages in handleStateMessage, which fills the views, builds the delivery radio
 * buttons and keeps amounts in float fields. calcTotalmoney and the two TextWatchers recompute the
 * payable total from those fields. On submit, SubmitOrders validates the input; the server reply
 * either completes the order or starts payment through doPayOrder2, and Alipay results return as
 * the SDK_PAY_FLAG message.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfRequest;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ScrollExpandableListView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.client.ui.adapter.PayAdapter;
import com.lanrerix.client.ui.adapter.SettlementAdapter;
import com.lanrerix.client.ui.adapter.SettlementExchangeAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.SendTypeModel;
import com.lanrerix.platform.request.shopcart.order.data.SubmitFreeExchangeOrderItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.shop5_sm8834.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 结算中心
 *
 */
public class SubmitOrdersActivity extends BaseActivity implements OnClickListener, 
SettlementAdapter.CheckListener ,
UmfHttpCallback
{
	private Dialog progressDialog;
	private LinearLayout ll_distribution, ll_paytypestr, ll_ordexchange,
	ll_submit;
	private RadioGroup rg_distribution, mRGoup;
	private RadioButton rb_express, rb_since, mRButton;
	private TextView tv_reduce, tv_buyNumber, tv_add;
	public static String type = "";// 支付类型
	private TextView tv_consigneename, tv_phone, tv_address, tv_addaddress;// 收货人/手机号/地址/添加地址地址
	/**
	 * "-1" means no usable address has been loaded, and SubmitOrders and SubmitexchangeOrders both
	 * refuse to submit while it stays "-1". dispatchid holds the selected send id, which starts as
	 * "1" and is replaced when delivery types load or a radio button is checked.
	 */
	private String addressid = "-1", dispatchid = "1";
	private ScrollExpandableListView sv_orderlist;// 当面付&产品集合
	private ScrollListView lv_orderlist, sv_payList;// 兑换产品列表/当面付支付方式列表
	private PayAdapter payadapter;// 当面付支付方式适配器
	/**
	 * Nothing in this class assigns it except this initial -1. SubmitOrders blocks submission
	 * while it is -1, and the submit reply uses 1 for the Alipay channel and 2 for the WeChat
	 * channel.
	 */
	public static int paytypeid = -1;// 付款方式类型ID
	private IWXAPI api;

	//线下兑换相关
	private TextView tv_com_vertify, tv_commission_note;
	private EditText et_vertify_code, et_remark;
	private TextView tv_total_count, tv_total_money;
	private RelativeLayout ll_isuse_commission, rl_commission;
	private RelativeLayout rl_immediatelybuy_num;
	
	//积分相关
	private TextView tv_jifen_fee,tv_jifen_note,tv_jifen_vertify;
	private LinearLayout rl_jifen;
	private CheckBox cb_commission,cb_jifen;
	private EditText et_jifen_use;
	private EditText et_commission_use;
	private EditText et_vertify_jifencode;

	private String ids;

	/**
	 * Holds the weid of every selected order group, each followed by "_". isdeductible rebuilds
	 * it, and the ll_submit click strips the trailing separator before sending it as weids.
	 */
	private StringBuffer sb;

	private String weids;
	public String orderName = "微商惠", orderContent = "测试转账",
			orderMoney  = "0.01" ;
	public String orderpay = "";

	/**
	 * Alipay order parameters that the submit reply fills in just before payment. getOrderInfo and
	 * sign read them, so they stay empty until a paid order has been submitted in this process.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";
	public static String out_trade_no ;
	/**
	 * goodsid and itemid are read but never assigned here. A non-empty goodsid makes onStart
	 * request an immediate-buy settlement instead of the cart settlement.
	 */
	public static String goodsid;
	public static String itemid;
	public static String RSA_PRIVATE ="";
	public static String RSA_PUBLIC = "";
	/**
	 * Replaced by the server list on every settlement load. One radio button is generated per
	 * entry, and its sendid becomes the button id.
	 */
	public ArrayList<SendTypeModel> sendtypelist = new ArrayList<SendTypeModel>();
	/**
	 * Used only in immediate-buy mode. The minus button keeps it at 1 or more, and it is sent as
	 * the quantity only when if_immediately_buy is "true".
	 */
	private int goods_num = 1;// 当面付商品数量
	private IMarketLogic marketLogic; 
	private IUserLogic userLogic; 

	private String sign;
	private String tradeNo;
	private String valid_code;
	public static String grade_id = "";
	private String notify_url = "";
	
	private  String appid = null;
	public static String from_upgrade = "";
	/**
	 * unit_price is multiplied by goods_num to rebuild total_money when the quantity changes.
	 * upgrade_money keeps the server's order total as text for the VIP path in calcTotalmoney.
	 */
	private float unit_price;//单价
	private String upgrade_money;
	private float total_dispatchpriceTotal;
	private ArrayList<OrderWechatsModel> groudlist;
	//线下兑换
	private SettlementExchangeAdapter exchangeadapter;
	private SettlementAdapter orderadapter;
	/**
	 * The product subtotal. calcTotalmoney and the TextWatchers compute the payable amount as this
	 * plus total_dispatchpriceTotal (only while if_kuidi is "yes"), minus commission, dikoumoney
	 * and jifen, floored at 0.
	 */
	private float total_money;//产品合占的金额
	private float dikou_money;
	/**
	 * Compared as the string "true". When it matches, intiViews shows the quantity row and
	 * submission sends goods_num.
	 */
	public static String if_immediately_buy = "false";
	private static final String KEY_ALGORITHM = "RSA";

	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	/**
	 * Verification-code cooldown: a 60000 ms countdown ticking every 1000 ms, so the resend label
	 * counts down in whole seconds.
	 */
	private static final int TIME_ALL = 60000;
	private static final int TIME_PER = 1000;
	/**
	 * String flags "0" or "1" that the two checkboxes set. When a flag is "1", SubmitOrders
	 * requires an amount and a verification code for that deduction.
	 */
	private String if_use_commission ="0";
	private String if_use_jifen ="0";
	/**
	 * "yes" adds shipping to the total and "no" leaves it out. ClickListener sets it to "no" only
	 * for the send type whose label is "上门自提".
	 */
	private String if_kuidi="yes";
	/**
	 * The points-to-money rate from the settlement reply. For example, a rate of "0.01" and 500
	 * entered points shows 5.00 in tv_jifen_fee.
	 */
	private String jifen_fee;
	/**
	 * Set once in intiViews as seconds since the epoch. getWXPlay puts it both in the PayReq and
	 * in the signed parameters, so the two always match.
	 */
	private String timeStamp;
	/**
	 * Filled by createOrderId in onCreate and sent by doPayOrder as orderId and merDate.
	 */
	private String orderid,orderdate;
	private  TimeCount timer;
	private TimeCountJifen timer_jifen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitordersactivity);
		intiViews();
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
		createOrderId();
	}

	/**
	 * Binds the views and listeners. It picks the cart layout ("home") or the exchange layout
	 * ("exchange") from PlatformConfig, and it sets up the deduction inputs so that any edit
	 * recomputes the total.
	 */
	private void intiViews() {
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText("提交订单");
		sb= new StringBuffer();
		//配送方式
		ll_distribution = (LinearLayout) findViewById(R.id.ll_distribution);
		// This group is created in code rather than taken from the layout. The settlement handler
		// fills it with one button per send type and then attaches it to ll_distribution.
		mRGoup = new RadioGroup(this);
		mRGoup.setOrientation(LinearLayout.HORIZONTAL);
		mRGoup.setGravity(Gravity.CENTER);
		rg_distribution = (RadioGroup) findViewById(R.id.rg_distribution);
		rb_express = (RadioButton) findViewById(R.id.rb_express);
		rb_express.setChecked(true);
		rb_since = (RadioButton) findViewById(R.id.rb_since);

		//收货人信息
		tv_consigneename = (TextView) findViewById(R.id.tv_consigneename);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_addaddress = (TextView) findViewById(R.id.tv_addaddress);
		tv_addaddress.setOnClickListener(this);
		sv_orderlist = (ScrollExpandableListView) findViewById(R.id.sv_orderlist);
		sv_payList = (ScrollListView) findViewById(R.id.sv_plylist);
		payadapter = new PayAdapter(this);
		sv_payList.setAdapter(payadapter);
		lv_orderlist = (ScrollListView) findViewById(R.id.lv_orderlist);
		ll_paytypestr = (LinearLayout) findViewById(R.id.ll_paytypestr);
		ll_ordexchange = (LinearLayout) findViewById(R.id.ll_ordexchange);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		ll_ordexchange.setOnClickListener(this);
		ll_submit.setOnClickListener(this);
		// genTimeStamp gives whole seconds, for example 1700000000123 ms becomes 1700000000.
		timeStamp = String.valueOf(genTimeStamp());
		//配送方式
		if("1".equals(PlatformConfig.getString("distribution"))){
			rb_express.setChecked(true);
			dispatchid = "1";
		}else if("2".equals(PlatformConfig.getString("distribution"))){
			rb_since.setChecked(true);
			dispatchid = "2";
		}
		//购物或兑换
		if (PlatformConfig.getString("buy_or_exchange").equals("home")) {
			sv_payList.setVisibility(View.VISIBLE);
			ll_ordexchange.setVisibility(View.GONE);
			ll_submit.setVisibility(View.VISIBLE);
			lv_orderlist.setVisibility(View.GONE);
			sv_orderlist.setVisibility(View.VISIBLE);
		}else if(PlatformConfig.getString("buy_or_exchange").equals("exchange")){
			sv_payList.setVisibility(View.GONE);
			ll_ordexchange.setVisibility(View.VISIBLE);
			ll_submit.setVisibility(View.GONE);
			lv_orderlist.setVisibility(View.VISIBLE);
			sv_orderlist.setVisibility(View.GONE);
			ll_paytypestr.setVisibility(View.GONE);
		}

		// Changes on these fixed buttons are written back to PlatformConfig, so the choice is
		// restored on the next visit through the check above.
		rg_distribution
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.rb_express:
					dispatchid = "1";
					PlatformConfig.setValue("distribution", "1");
					break;
				case R.id.rb_since:
					dispatchid = "2";
					PlatformConfig.setValue("distribution", "2");
					break;
				}
			}
		});
		//数目加减
		tv_reduce = (TextView) findViewById(R.id.tv_reduce);
		tv_reduce.setOnClickListener(this);
		tv_buyNumber = (TextView) findViewById(R.id.tv_buyNumber);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);

		//抵扣
		tv_commission_note = (TextView) findViewById(R.id.tv_commission_note);
		ll_isuse_commission = (RelativeLayout) findViewById(R.id.ll_isuse_commission);
		et_commission_use = (EditText) findViewById(R.id.et_commission_use);
		et_commission_use.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (et_jifen_use.getText().toString().equals("")) {
					jifen=0;
				}else{
					jifen =parseAmount(et_jifen_use.getText().toString());
				}
					
				if (et_commission_use.getText().toString().equals("")) {
					commission=0;
				}else{
					commission =parseAmount(et_commission_use.getText().toString());
				}
				
				if (if_kuidi.equals("yes")) {
					// A negative result shows "0" instead of a negative amount, for example a 50
					// deduction on a 40 total.
					if (total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen<=0) {
						tv_total_money.setText("0");
					}else {
						DecimalFormat decimalFormat=new DecimalFormat("0.00");
						tv_total_money.setText(decimalFormat.format(total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen));
					}
				}else if (if_kuidi.equals("no")) {
					if (total_money-commission-dikoumoney-jifen<=0) {
						tv_total_money.setText("0");
					}else {
						DecimalFormat decimalFormat=new DecimalFormat(".00");
						tv_total_money.setText(decimalFormat.format(total_money-commission-dikoumoney-jifen));
					}
				}
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {	
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		tv_com_vertify = (TextView) findViewById(R.id.tv_com_vertify);
		tv_com_vertify.setOnClickListener(this);
		et_vertify_code = (EditText) findViewById(R.id.et_vertify_code);
		et_remark = (EditText) findViewById(R.id.et_remark);
		et_remark.setOnClickListener(this);

		tv_total_count = (TextView) findViewById(R.id.tv_total_count);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		
		//抵扣
		rl_commission = (RelativeLayout) findViewById(R.id.rl_commission);
		
		//从立即购买进来
		rl_immediatelybuy_num = (RelativeLayout) findViewById(R.id.rl_immediatelybuy_num);
		// if_immediately_buy is static, so the quantity row follows whatever value it held when
		// this screen was created.
		if (if_immediately_buy.equals("true")) {
			rl_immediatelybuy_num.setVisibility(View.VISIBLE);
		}else {
			rl_immediatelybuy_num.setVisibility(View.GONE);
		}
		//积分
		tv_jifen_fee = (TextView) findViewById(R.id.tv_jifen_fee);
		rl_jifen = (LinearLayout) findViewById(R.id.rl_jifen);
		
		et_jifen_use =(EditText) findViewById(R.id.et_jifen_use);
		et_vertify_jifencode =(EditText) findViewById(R.id.et_vertify_jifencode);
		
		tv_jifen_note = (TextView) findViewById(R.id.tv_jifen_note);
		tv_jifen_vertify = (TextView) findViewById(R.id.tv_jifen_vertify);
		tv_jifen_vertify.setOnClickListener(this);
		
		
		
		cb_jifen = (CheckBox) findViewById(R.id.cb_jifen);
		if_use_jifen ="0";
		cb_jifen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb =(CheckBox) v;
				if (cb.isChecked()) {
					if_use_jifen = "1";
					rl_jifen.setVisibility(View.VISIBLE);
				} else {
					if_use_jifen = "0";
					et_jifen_use.setText("");
					et_vertify_jifencode.setText("");
					rl_jifen.setVisibility(View.GONE);
				}
			}
		});
		et_jifen_use.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
				if (et_jifen_use.getText().toString().equals("")) {
					jifen=0;
					tv_jifen_fee.setText("0.00");
				}else{
					jifen =parseAmount(et_jifen_use.getText().toString());
					DecimalFormat decimalFormat=new DecimalFormat(".00");
					tv_jifen_fee.setText(decimalFormat.format(Float.parseFloat(jifen_fee)*jifen));
				}
					
				if (et_commission_use.getText().toString().equals("")) {
					commission=0;
				}else{
					commission =parseAmount(et_commission_use.getText().toString());
				}
				
				if (if_kuidi.equals("yes")) {
					if (total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen<=0) {
						tv_total_money.setText("0");
					}else {
						DecimalFormat decimalFormat=new DecimalFormat(".00");
						tv_total_money.setText(decimalFormat.format(total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen));
					}
				}else if (if_kuidi.equals("no")) {
					if (total_money-commission-dikoumoney-jifen<=0) {
						tv_total_money.setText("0");
					}else {
						DecimalFormat decimalFormat=new DecimalFormat(".00");
						tv_total_money.setText(decimalFormat.format(total_money-commission-dikoumoney-jifen));
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		
		
		
		cb_commission = (CheckBox) findViewById(R.id.cb_commission);
		if_use_commission ="0";
		cb_commission.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking clears the amount, which fires its TextWatcher and drops the
				// commission deduction from the displayed total.
				CheckBox cb =(CheckBox) v;
				if (cb.isChecked()) {
					if_use_commission = "1";
					rl_commission.setVisibility(View.VISIBLE);
				} else {
					if_use_commission = "0";
					et_commission_use.setText("");
					et_vertify_code.setText("");
					rl_commission.setVisibility(View.GONE);
				}
			}
		});
		

	}


	@Override
	protected void onStart() {
		super.onStart();
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		//判断是否行营销进来
		if(!StringUtil.isEmpty(goodsid)){
			if (PlatformConfig.getString("buy_or_exchange").equals("home")) {
				marketLogic.requestImmediatelyBuy(itemid, goodsid, "display",grade_id);
			}else if (PlatformConfig.getString("buy_or_exchange").equals("exchange")) {
				marketLogic.requestImmediatelyBuy(itemid, goodsid,
						"change_display",grade_id);
			}
		}else{
			//请求数据
			marketLogic.requestOrderSettlement(itemid);	
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS://订单加载
			dismissDialog(progressDialog);
			OrderSettlementItem item = (OrderSettlementItem) msg.obj;
			groudlist =item.orderaddresslist;
			if (item != null){
				try {
					// The code values: 1 fills the screen, -9 means the session is invalid, -151
					// or -152 show the message and close, and any other value only shows the
					// message. Parse failures inside this block, such as a non-numeric amount or
					// send id, are caught and shown as a retry toast.
					if (item.code == 1) {
						jifen_fee =item.points_money_percent_pay;
						tv_jifen_note.setText("(可用余额："+item.points+")");
						//直接购买&晒单兑换=交易订单总计金额
						if (PlatformConfig.getString("buy_or_exchange").equals("home")||StringUtil.isEmpty(goodsid)) {
							unit_price = Float.parseFloat(item.money);
							upgrade_money = item.order_totalmoney;
							total_dispatchpriceTotal = Float.parseFloat(item.order_dispatchpriceTotal);
							total_money =Float.parseFloat(item.order_ProductTotal);
							tv_total_money.setText(item.order_totalmoney);

							tv_total_count.setText(item.order_totalNumber);
							tv_commission_note.setText(item.commission_note);
							if ("1".equals(PlatformConfig.getString("disable_fenxiao"))) {
								ll_isuse_commission.setVisibility(View.GONE);
							}else {
								if (item.is_use_commission.equals("0")) {
									ll_isuse_commission.setVisibility(View.GONE);
								}else if (item.is_use_commission.equals("1")) {
									ll_isuse_commission.setVisibility(View.VISIBLE);
								}
							}
						}

						// The reply uses the literal text "[]" for missing fields, so each field
						// falls back to a placeholder label when it equals "[]".
						if (!item.realname.equals("[]")){
							tv_consigneename.setText("收货人:" + item.realname);
						}else{
							tv_consigneename.setText("收货人");
						}
						if (!item.mobile.equals("[]")){
							tv_phone.setText(item.mobile);
						}else{
							tv_phone.setText("电话");
						}

						if (!item.province.equals("[]")){
							tv_address.setText("收货地址：" + item.province
									+ item.city + item.area + item.address);
						}else{
							tv_address.setText("您没有详细的收货地址，请添加");
						}

						// addressid stays "-1" when the reply has no real id, which keeps
						// submission blocked until an address is added.
						if (!item.id.equals("[]") && !StringUtil.isEmpty(item.id)){
							addressid = item.id;
						}
						Log.i("tag", "》"+item.id);
						if (item.orderaddresslist != null){
							orderadapter = new SettlementAdapter(this,
									item.orderaddresslist,this);
							sv_orderlist.setAdapter(orderadapter);
							int groupCount = orderadapter.getGroupCount();
							// Every group is expanded so that all products show without the user
							// tapping the groups.
							for (int i1 = 0; i1 < groupCount; i1++) {
								sv_orderlist.expandGroup(i1);
							}
						}

						if (item.changelist != null){
							exchangeadapter = new SettlementExchangeAdapter(this,
									item.changelist);
							lv_orderlist.setAdapter(exchangeadapter);
						}
						if (item.sendtypelist != null){
							//判断当前派送方式
							sendtypelist.clear();
							sendtypelist = item.sendtypelist;
							// Detaching and clearing the group first avoids duplicate buttons, and
							// avoids re-adding a view that already has a parent, when onStart
							// loads the settlement again.
							ll_distribution.removeView(mRGoup);
							mRGoup.removeAllViews();
							for(int i1 = 0; i1<sendtypelist.size();i1++){
								SendTypeModel glist = sendtypelist.get(i1);
								mRButton = new RadioButton(this);
								mRButton.setText(glist.sendname);
								mRButton.setPadding(50, 0, 0, 0);
								mRButton.setTextColor(getResources()
										.getColorStateList(
												R.color.dateils_rb_bg));
								mRButton.setTextSize(14);
								// The button id is the numeric send id, so a non-numeric sendid
								// throws here and ends in the catch block.
								mRButton.setId(Integer.valueOf(glist.sendid));
								mRButton.setOnCheckedChangeListener(new ClickListener(glist.sendid));
								mRButton.setButtonDrawable(getResources()
										.getDrawable(
												android.R.color.transparent));
								mRGoup.addView(mRButton);
								// The first send type becomes the default. setChecked also fires
								// the ClickListener attached above, which in cart mode sets
								// if_kuidi and recalculates the total.
								if (i1 == 0) {
									dispatchid = glist.sendid;
									mRButton.setChecked(true);
								}
							}
							ll_distribution.addView(mRGoup);
						}
					}else if (item.code == -9) {
						// With a saved phone and password a login is attempted in the background;
						// otherwise the login screen opens. The activity closes in both cases.
						if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
								&&!StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
							userLogic.login(PlatformConfig.getString("user_phoneno"),
									PlatformConfig.getString("user_password"));
						}else {
							startActivity(new Intent(this,LoginActivity.class));
						}
						finish();
					}else if (item.code == -151 || item.code == -152) {
						showToast(item.msg);
						finish();
					}else {
						showToast(item.msg);
					}
				} catch (Exception e) {
					showToast("数据异常，请重试");
				}
			}
			break;
		case MarketMessage.REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES://直接购买
			dismissDialog(progressDialog);
			SubmitOrdersItem soi = (SubmitOrdersItem) msg.obj;
			// paytype "0" means the order needed no online payment, so it goes straight to the
			// order list. Any other paytype starts payment on the channel chosen by paytypeid.
			if ( soi.code == 1) {
				if (soi.paytype.equals("0")) {
					showToast("购买成功");
					MyOrderActivity.isbuy =true;
					startActivity(new Intent(this, MyOrderActivity.class));
					finish();
				}else {
					if (paytypeid==1) {
						// The Alipay parameters are kept both in static fields and in
						// PlatformConfig. getOrderInfo reads notify_url from PlatformConfig rather
						// than from the field.
						PARTNER = soi.partner;
						SELLER = soi.seller_id;
						RSA_PRIVATE =soi.private_key.trim();
						orderName =soi.title;
						orderContent = soi.body;
						orderMoney = soi.total;
						out_trade_no = soi.ids;
						notify_url = soi.notify_url;
						PlatformConfig.setValue("partner", soi.partner);
						PlatformConfig.setValue("seller", soi.seller_id);
						PlatformConfig.setValue("rsa_private", soi.private_key.trim());
						PlatformConfig.setValue("notify_url", soi.notify_url);
						doPayOrder2("alipay",soi);
					}else if (paytypeid==2) {
						doPayOrder2("wx",soi);
					}
				}
			} else {
				showToast(soi.msg);
			}
			break;
		case MarketMessage.REQUEST_SHOPPINGCART_FREEEXCHANGE_SUCCESS://线下兑换
			dismissDialog(progressDialog);
			SubmitFreeExchangeOrderItem freeexchange = (SubmitFreeExchangeOrderItem) msg.obj;
			if (freeexchange.code == 1) {
				showToast(freeexchange.info);
			}else {
				showToast(freeexchange.msg);
			}
			// The screen closes whether the exchange succeeded or not, after the message has been
			// shown.
			finish();
			break;
		case UserMessage.REQUEST_CASHCODE_SUCCESS://验证码发送结果
			SignItem coderesult = (SignItem) msg.obj;
			if ( coderesult.code == 1){
				showToast("发送成功");
			}else{
				showToast(coderesult.msg);

			}
			break;
		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			payResult.getResult();
			// getResultStatus is read after getResult so that the status comes from the parsed
			// reply. A pending "8000" only shows a toast and keeps the screen open.
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(SubmitOrdersActivity.this, MyOrderActivity.class));
				MyOrderActivity.isbuy =true;
				finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, MyOrderActivity.class));
					finish();
				}
			}
			break;
		}
		case SDK_CHECK_FLAG: {
			// The pay thread starts only when check() reported an existing account; otherwise the
			// user is asked to install the client.
			if ((Boolean) msg.obj){
				pay(this);
			}else {
				Toast.makeText(this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}	
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.ll_submit:// 直接购买
			if (SubmitOrders()){
				weids="";
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				// weids is left empty when no group is selected; otherwise the trailing "_" is
				// dropped, for example "12_34_" becomes "12_34".
				if (!StringUtil.isEmpty(sb.toString())) {
					weids=sb.substring(0, sb.length()-1);
				}
				Log.i("tag", "weidss"+weids);
				if (if_immediately_buy.equals("true")) {
					// The remark is trimmed, encoded with the default charset and Base64 encoded.
					// The amounts are sent as raw text, and valid_code is the code that
					// SubmitOrders stored.
					marketLogic.requestSubmitOrders(addressid, dispatchid,
							"" + paytypeid, weids, String.valueOf(goods_num), valid_code,et_commission_use.getText().toString()
							,Base64_change.encode(et_remark.getText().toString().trim().getBytes()),et_jifen_use.getText().toString().trim());
				}else {
					marketLogic.requestSubmitOrders(addressid, dispatchid,
							"" + paytypeid, weids,"", valid_code,et_commission_use.getText().toString()
							,Base64_change.encode(et_remark.getText().toString().trim().getBytes()),et_jifen_use.getText().toString().trim());
				}

			}
			break;
		case R.id.tv_reduce:// 数量减少
			// Going below 1 is clamped, so pressing minus at 1 leaves the quantity at 1.
			// total_money is rebuilt from unit_price, for example 12.5 × 2 = 25.0.
			goods_num--;
			if (goods_num <= 1) {
				goods_num = 1;
			}
			total_money = unit_price *goods_num;
			calcTotalmoney();
			tv_buyNumber.setText(String.valueOf(goods_num));
			tv_total_count.setText(String.valueOf(goods_num));
			// The adapter is updated with the new count so that the product rows match the number
			// shown in the header.
			orderadapter.modifyNum( String.valueOf(goods_num));
			tv_total_money.setText(String.valueOf(total_money));
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.tv_add:// 数量增加
			goods_num++;
			total_money = unit_price *goods_num;
			calcTotalmoney();

			tv_buyNumber.setText(String.valueOf(goods_num));
			tv_total_count.setText(String.valueOf(goods_num));
			orderadapter.modifyNum( String.valueOf(goods_num));
			orderadapter.notifyDataSetChanged();
			break;
		case R.id.tv_addaddress:
			startActivity(new Intent(this, ReceivingAddressActivity.class));
			break;
		case R.id.tv_jifen_vertify://积分
			checkCodejifen();
			break;
		case R.id.tv_com_vertify://线下兑换验证
			checkCode();
			break;
		case R.id.et_remark://备注
			et_remark.setFocusableInTouchMode(true);
			break;
		case R.id.ll_ordexchange:
			if (SubmitexchangeOrders()) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				marketLogic.requestSubmitFreeExchangeOrder(addressid, dispatchid, goodsid, itemid);
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Cooldown for the points verification button. The button stays unclickable while ticks
	 * arrive, shows the remaining whole seconds, and becomes clickable again with a resend label
	 * when the countdown ends.
	 */
	class TimeCountJifen extends CountDownTimer {
	       public TimeCountJifen(long millisInFuture,long countDownInterval) {
	            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
	        }  
	        @Override  
	        public void onFinish() {//计时完毕时触发  
	        	tv_jifen_vertify.setText("重新验证");
	        	tv_jifen_vertify.setClickable(true);
	        	timer_jifen.cancel();
	        }  
	        @Override  
	        public void onTick(long millisUntilFinished){//计时过程显示  
	        	tv_jifen_vertify.setClickable(false);
	        	tv_jifen_vertify.setText(millisUntilFinished/1000+"秒后重发");  
	        }  
    }  
	
	
	 /**
	  * The same cooldown as TimeCountJifen, applied to the balance verification button
	  * tv_com_vertify.
	  */
	 class TimeCount  extends CountDownTimer {
	       public TimeCount(long millisInFuture,long countDownInterval) {
	            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
	        }  
	        @Override  
	        public void onFinish() {//计时完毕时触发  
	        	tv_com_vertify.setText("重新验证");
	        	tv_com_vertify.setClickable(true);
	        	timer.cancel();
	        }  
	        @Override  
	        public void onTick(long millisUntilFinished){//计时过程显示  
	        	tv_com_vertify.setClickable(false);
	        	tv_com_vertify.setText(millisUntilFinished/1000+"秒后重发");  
	        }  
   }  
	/**
	 * 积分使用验证码
	 */
	private void checkCodejifen() {
		// Asks for an SMS code of type "3" to the saved phone number, then starts the 60-second
		// resend countdown. checkCode sends the same request type for the balance deduction.
		userLogic.cashcode(PlatformConfig.getString("user_phoneno"), "3");
		timer_jifen=new TimeCountJifen(TIME_ALL, TIME_PER);
		timer_jifen.start();
	}/**
	 * 客服线下兑换验证码
	 */
	private void checkCode() {
		userLogic.cashcode(PlatformConfig.getString("user_phoneno"), "3");
		timer=new TimeCount(TIME_ALL, TIME_PER);
		timer.start();
	}

	/**
	 * 验证线下兑换
	 * @return
	 */
	private boolean SubmitexchangeOrders() {
		boolean flag = false;
		if (addressid.equals("-1")) {
			showToast(R.string.pleaseaddaddress);
		} else if (dispatchid.equals("-1")) {
			showToast(R.string.pleasedistributionmode);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 验证状态
	 * @return
	 */
	private boolean SubmitOrders() {
		boolean flag = false;
		if (addressid.equals("-1")) {
			showToast(R.string.pleaseaddaddress);
		} else if (dispatchid.equals("-1")) {
			showToast(R.string.pleasedistributionmode);
		} else if (paytypeid == -1) {
			showToast(R.string.pleasepay);
		} else {if (if_use_jifen.equals("1")) {
			if (et_jifen_use.getText().toString().trim().equals("")) {
				showToast("请输入余额或取消选中");
				return flag ;
			}else if (et_vertify_jifencode.getText().toString().trim().equals("")) {
				showToast("请输入验证码");
				return flag;
			}else {
				this.valid_code = et_vertify_jifencode.getText().toString().trim();
			}
		}
			if (if_use_commission.equals("1")) {
				if (et_commission_use.getText().toString().trim().equals("")) {
					showToast("请输入余额或取消选中");
					return flag ;
				}else if (et_vertify_code.getText().toString().trim().equals("")) {
					showToast("请输入验证码");
					return flag;
				}else {
					this.valid_code = et_vertify_code.getText().toString().trim();
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(final Activity context) {
		// The order string is signed with RSA_PRIVATE. Only the signature is URL-encoded before it
		// is appended together with the sign type.
		String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);
		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		// PayTask.pay blocks until the payment UI finishes, so it runs on a worker thread. The
		// result returns as an SDK_PAY_FLAG message, which handleStateMessage handles.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				sendMessage(SDK_PAY_FLAG, result);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check() {
		// The account check also blocks, so it runs off the main thread. Its boolean returns as
		// SDK_CHECK_FLAG, and handleStateMessage starts pay only when it is true.
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(SubmitOrdersActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				// 返回状态
				sendMessage(SDK_CHECK_FLAG, isExist);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version string as a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 创建订单信息
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + PlatformConfig.getString("notify_url") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// Ten date characters (MMddHHmmss) followed by a random int, cut to 15 characters. For
		// example "0312143005" plus "123456789" gives "031214300512345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Uses RSA_PRIVATE as set by the latest submit reply.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"" + KEY_ALGORITHM + "\"";
	}

	/**
	 * Joins the pairs as name=value& in list order, appends key= with the configured API key, and
	 * returns the MD5 digest. The caller must add the pairs already sorted by name, because no
	 * sorting happens here.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(PlatformConfig.getString("wxapikey"));

		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		Log.e("orion", appSign);
		return appSign;
	}

	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	private void getWXPlay(SubmitOrdersItem soi) {
		// The PayReq values and the signed list must carry the same values, since the signature
		// covers exactly these six fields. They are added in ascending name order for genAppSign.
		PayReq req = new PayReq();
		req.appId = soi.appid;// 签名相关信息
		req.partnerId = soi.mch_id;
		req.prepayId = soi.prepay_id;
		req.nonceStr = soi.nonce_str;
		req.timeStamp = timeStamp;
		req.packageValue = "Sign=WXPay";
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
		req.extData = "app data"; // optional
		Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
		// The static TYPE tells the WeChat result screen that this payment is a purchase.
		WXPayEntryActivity.TYPE ="buy";
		api.sendReq(req);
	}
	//抵扣金额
	float commission = 0.0f;
	/**
	 * The latest parsed balance and points deductions. The TextWatchers and calcTotalmoney
	 * overwrite them from the text fields on every recalculation. dikoumoney is the deduction that
	 * the adapter reports through isdeductible.
	 */
	float jifen = 0.0f;
	//抵扣
	private float dikoumoney = 0.0f;
	@Override
	public void isdeductible(float dikou_money) {
		sb.delete(0, sb.length());
		for (int i = 0; i < groudlist.size(); i++) {
			if (groudlist.get(i).ischeck==1) {
				sb.append(groudlist.get(i).weid+"_");
			}
		}
		this.dikoumoney =dikou_money;
		calcTotalmoney();
		Log.i("tag", "++>>"+sb.toString());
	}
	/**
	 * Returns 0 for text that is not a number, such as "." typed on its way to ".5", so the total
	 * never fails while the user is typing.
	 */
	private float parseAmount(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * Shared recalculation used by the quantity buttons, isdeductible and the delivery listener.
	 * Unlike the TextWatchers, it shows the raw float text without two-decimal formatting.
	 */
	private void calcTotalmoney(){
		if (et_jifen_use.getText().toString().equals("")) {
			jifen=0;
		}else{
			jifen =parseAmount(et_jifen_use.getText().toString());
		}
			
		if (et_commission_use.getText().toString().equals("")) {
			commission=0;
		}else{
			commission =parseAmount(et_commission_use.getText().toString());
		}
		
		if (if_kuidi.equals("yes")) {
			if (total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen<=0) {
				tv_total_money.setText("0");
			}else {
				tv_total_money.setText(String.valueOf(total_money+total_dispatchpriceTotal-commission-dikoumoney-jifen));
			}
		}else if (if_kuidi.equals("no")) {
			if (total_money-commission-dikoumoney-jifen<=0) {
				tv_total_money.setText("0");
			}else {
				tv_total_money.setText(String.valueOf(total_money-commission-dikoumoney-jifen));
			}
		}
		//升级&&免运费
		if (from_upgrade.equals("VIP")) {
			if (if_kuidi.equals("yes")) {
				tv_total_money.setText(upgrade_money);
			}else if (if_kuidi.equals("no")) {
				tv_total_money.setText(String.valueOf(Float.parseFloat(upgrade_money)-total_dispatchpriceTotal));
			}
		}
	}
	
	
	public void doPayOrder() {
		// Sends fixed test parameters with the generated orderid and orderdate. The reply arrives
		// in doHttpSuccess or doHttpFailed, and both close the progress dialog shown here.
		HttpDialog.getInstance(this).showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("merId", "9995");
		params.put("amount", "1");
		params.put("amtType", "01");
		params.put("orderId", orderid);
		params.put("merDate", orderdate);
		params.put("merCustId", "sdkumpay");
		UmfHttpManager.request("500001", params, this);
	}

	/**
	 * 从支付页面回来后会走到这里， msg包含操作返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 6568 shows its message with "1" on success or "2" otherwise.
		// Every result that carries data then also shows its code and message, so 6568 results
		// produce two toasts.
		if (requestCode == 6568 && data != null) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("msg");
				Toast.makeText(getApplicationContext(), result+"1", Toast.LENGTH_LONG).show();
			} else {// 支付失败
				String msg = data.getStringExtra("msg");
				Toast.makeText(getApplicationContext(), msg+"2", Toast.LENGTH_LONG).show();
			}
			
		}
		if (data != null) {
			String payCode = data.getStringExtra("code");
			String payMsg = data.getStringExtra("msg");

			showToast(String.format("payResult:%s\npayMsg:%s", payCode, payMsg));
		}
	}

	private void createOrderId() {
		// The order id is the yyyyMMdd date followed by a rounded random value from 100000 to
		// 900000, for example a random value of 0.5 gives the suffix 500000.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String date = format.format(new Date());

		String orderId = date + (Math.round(Math.random() * 800000 + 100000));
		this.orderid = orderId;
		this.orderdate = date;
	}

	private void openPay(UmfRequest umfRequest) {
	}

	@Override
	public boolean httpCallPreFilter(HttpRequest httpRequest) {
		return false;
	}

	@Override
	public boolean httpCallAfterFilter(HttpResponse httpResponse) {
		return false;
	}

	@Override
	public boolean doHttpSuccess(String tag, HttpRequest request, HttpResponse response) {
		HttpDialog.getInstance(this).dismissProgress();
		if (response.isSuccess()) {
			Map<String, String> result = response.getResult();
			UmfRequest umfRequest = new UmfRequest();
			umfRequest.tradeNo = result.get("tradeNo");
			umfRequest.sign = result.get("sign");
			umfRequest.merId = "9995";
			umfRequest.amount = "1";
			umfRequest.merCustId = "sdkumpay";
			this.tradeNo = result.get("tradeNo");
			this.sign = result.get("sign");
			return true;

		} else {
			Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		HttpDialog.getInstance(this).dismissProgress();
		Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
		return false;
	}
	/**
	 * Copies the merchant id, customer id, amount, trade number and signature from the submit
	 * reply into a request for the chosen channel ("alipay" or "wx") and hands it to UmfPayment.
	 */
	private void doPayOrder2(String pay_type,SubmitOrdersItem requests) {
		UmfRequest request = new UmfRequest();
		request.merId = requests.mer_id;
		request.merCustId = requests.merCustId;
		request.amount = requests.total;
		request.tradeNo = requests.trade_no;
		request.sign = requests.app_sdk_sign;
		request.channel = pay_type;
		Log.i("tag", request.merId+"/"+request.merCustId+"/"+request.amount+"/"+request.tradeNo+"/"+
		request.tradeNo+"/>>"+request.channel);

		UmfPayment.pay(this, request);
	}

	/**
	 * Listener attached to each generated delivery button, holding that button's send id.
	 */
	private final class ClickListener implements  CompoundButton.OnCheckedChangeListener {
		private String mPosition;

		public ClickListener() {

		}
		public ClickListener(String position) {
			super();
			mPosition = position;

		}
		@Override
		public void onCheckedChanged(CompoundButton paramCompoundButton,
				boolean paramBoolean) {
			// Only the newly checked button acts, since the unchecked one also receives a
			// callback. In cart mode, the button label decides whether shipping counts toward the
			// total.
			if (paramBoolean) {
				dispatchid = mPosition;
				if (PlatformConfig.getString("buy_or_exchange").equals("home")) {
					if (paramCompoundButton.getText().toString().equals("上门自提")) {
						if_kuidi ="no";
					}else {
						if_kuidi ="yes";
					}
					calcTotalmoney();
				}
			}
		}
	}
}
