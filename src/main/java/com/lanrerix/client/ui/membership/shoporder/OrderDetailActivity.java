/*
 * Shows one shop order to a merchant and lets them act on it: ship, cancel with a reason,
 * complete, or close. The caller first sets the static orderid and apitype. onCreate sends the
 * detail request, and initViews binds the views. handleStateMessage then fills those views from
 * the OrderDetailResult and picks which action buttons to show from status and sendtype. Each
 * action goes through a dialog to merchantLogic.requestOrderOp with order_id and an op code. The
 * op result comes back through handleStateMessage, which returns to the order list on success.
 */
package com.lanrerix.client.ui.membership.shoporder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.MerchantMessage;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.ui.adapter.OrderDetailAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 
 * 订单详细界面
 * 
 * */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_dikuo;
	private TextView tv_od_consigneename, tv_od_phone, tv_od_address,
			tv_storename, tv_ordernum, tv_sendtypestr, tv_paytypestr, tv_total,
			tv_ordtime, tv_yungfei, tv_dikuo, tv_kuaidiorder, tv_remark;
	/**
	 * Holds the action buttons whose visibility handleStateMessage sets per order status.
	 */
	private LinearLayout ll_orderstatus;// 订单状态
	private TextView tv_order_sure, // 确认发货
			tv_order_cancel,
			tv_order_finish,// 关闭交易和完成交易
			tv_order_close;
	private OrderDetailAdapter adapter;
	private ScrollListView lv_orderlist;
	/**
	 * Static, so the value is shared by every instance and must be set before this screen starts;
	 * it is sent back in the result intent after a successful operation.
	 */
	public static String category;
	private String current_status;//当前订单状态
	/**
	 * Static inputs read by onCreate for the detail request; whatever was set last is used by the
	 * next instance.
	 */
	public static  String orderid;
	public static  String apitype = "";
	/**
	 * Filled from the detail result and passed to every requestOrderOp call, so actions taken
	 * before the detail arrives send null.
	 */
	private String order_id;// 订单id
	/**
	 * Not assigned anywhere else in this class, so complete and close always send an empty remark.
	 */
	private String order_remark="";
	private RelativeLayout rl_kuaidiorder;

	private String order_expresssn;// 快递单号
	private String order_expresscom;// 快递公司

	private IMarketLogic marketLogic;
	private IMerchantLogic merchantLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetailactivity_sj);
		// marketLogic is assigned only in initLogics, so that must have run before this line. The
		// request goes out before initViews, but the result handler writes to the views, so they
		// must be bound by the time it runs.
		marketLogic.requestOrderDetails(orderid,apitype);
		initViews();
	}

	private void initViews() {
		View leftview = findViewById(R.id.left_ll);
		leftview.setVisibility(View.VISIBLE);
		leftview.setOnClickListener(this);

		TextView tvContent = ((TextView) findViewById(R.id.center));
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText("订单详情");

		lv_orderlist = (ScrollListView) findViewById(R.id.lv_orderlist);
		tv_od_consigneename = (TextView) findViewById(R.id.tv_od_consigneename);
		tv_od_phone = (TextView) findViewById(R.id.tv_od_phone);
		tv_od_address = (TextView) findViewById(R.id.tv_od_address);
		tv_storename = (TextView) findViewById(R.id.tv_storename);
		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_sendtypestr = (TextView) findViewById(R.id.tv_sendtypestr);
		tv_paytypestr = (TextView) findViewById(R.id.tv_paytypestr);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_ordtime = (TextView) findViewById(R.id.tv_ordtime);
		ll_dikuo = (LinearLayout) findViewById(R.id.ll_dikuo);
		tv_yungfei = (TextView) findViewById(R.id.tv_yungfei);
		tv_dikuo = (TextView) findViewById(R.id.tv_dikuo);
		rl_kuaidiorder = (RelativeLayout) findViewById(R.id.rl_kuaidiorder);
		tv_kuaidiorder = (TextView) findViewById(R.id.tv_kuaidiorder);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		ll_orderstatus = (LinearLayout) findViewById(R.id.ll_orderstatus);
		tv_order_sure = (TextView) findViewById(R.id.tv_order_sure);
		tv_order_cancel = (TextView) findViewById(R.id.tv_order_cancel);
		tv_order_finish = (TextView) findViewById(R.id.tv_order_finish);
		tv_order_close = (TextView) findViewById(R.id.tv_order_close);

		// All four buttons share onClick, which tells them apart by view id.
		tv_order_sure.setOnClickListener(this);
		tv_order_cancel.setOnClickListener(this);
		tv_order_finish.setOnClickListener(this);
		tv_order_close.setOnClickListener(this);
	}

	//处理订单操作的结果
	//处理获取订单详情的请求结果
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		
		switch (msg.what) {
		case MarketMessage.REQUEST_SETTING_ORDERDETAILS_SUCCES://获取订单详情
			final OrderDetailResult odr=(OrderDetailResult)msg.obj;
			if(odr!=null){
				// Any exception in this block, such as a null status or address, or a
				// phone_fee_price that does not parse, shows the not-found toast. Views already
				// set before the failure keep their new values.
				try
		        {
		        	order_id=odr.id;
		        	current_status=odr.status;
		    		/*为当前订单设置合适的操作*/
		    		if(current_status.equals("0")){//待付款
		    			tv_order_sure.setVisibility(View.GONE);
		    			tv_order_cancel.setVisibility(View.GONE);
		    			tv_order_finish.setVisibility(View.GONE);
		    		}else if(current_status.equals("1")){//待发货
		    			if(odr.sendtype.equals("2")){
		    				tv_order_sure.setVisibility(View.GONE);
			    			tv_order_cancel.setVisibility(View.GONE);
			    			tv_order_finish.setVisibility(View.VISIBLE);//自提完成交易
			    			tv_order_close.setVisibility(View.GONE);
		    			}else{
		    				tv_order_sure.setVisibility(View.VISIBLE);     
			    			tv_order_cancel.setVisibility(View.GONE);
		    			}
		    		}else if(current_status.equals("2")){//待收货
		    			if(odr.sendtype.equals("2")){
		    				tv_order_sure.setVisibility(View.GONE);
			    			tv_order_cancel.setVisibility(View.GONE);
			    			tv_order_finish.setVisibility(View.VISIBLE);//自提完成交易
			    			tv_order_close.setVisibility(View.GONE);
		    			}else{
		    				tv_order_sure.setVisibility(View.GONE);
			    			tv_order_cancel.setVisibility(View.VISIBLE);     
		    			}
		    		}else if(current_status.equals("3")){//已完成
		    			tv_order_sure.setVisibility(View.GONE);
		    			tv_order_cancel.setVisibility(View.GONE);
		    			tv_order_finish.setVisibility(View.GONE);
		    		}else{
		    			tv_order_sure.setVisibility(View.GONE);
		    			tv_order_cancel.setVisibility(View.GONE);
		    			tv_order_finish.setVisibility(View.GONE);
		    			tv_order_close.setVisibility(View.GONE);
		    			
		    		}

		    		/*查看收货地址*/
					tv_od_consigneename.setText(odr.address.realname); // 收货人
					tv_od_phone.setText(odr.address.mobile);// 电话
					// The four address parts are joined with no separator.
					tv_od_address.setText(odr.address.province + odr.address.city
							+ odr.address.area + odr.address.address);// 地址

					tv_storename.setText(odr.wechatsName);//店铺
					tv_ordernum.setText("订单号："+odr.ordersn);//订单号

					// A new adapter is built on every detail result, replacing the previous list
					// contents.
					adapter=new OrderDetailAdapter(OrderDetailActivity.this, odr.goodslist);
					lv_orderlist.setAdapter(adapter);
					
		
					/*配送方式*/
					if(odr.sendtype.equals("1")){
						if(!StringUtil.isEmpty(odr.expresscom)){
							tv_sendtypestr.setText(odr.expresscom);
						}else{
							tv_sendtypestr.setText(getString(R.string.express));
						}
						
					}else if(odr.sendtype.equals("2")){
						tv_sendtypestr.setText(getString(R.string.since));
					}
					/*支付方式*/
					if(odr.paytype.equals("1")){
						tv_paytypestr.setText(getString(R.string.zhifubao));
					}else if(odr.paytype.equals("2")){
						tv_paytypestr.setText(getString(R.string.weixin));
					}
					if(!StringUtil.isEmpty(odr.expresssn)){
						tv_kuaidiorder.setText(odr.expresssn);
						rl_kuaidiorder.setVisibility(View.VISIBLE);

					}else{
						rl_kuaidiorder.setVisibility(View.GONE);
					}
					// Parses the fee as a double. For example, "0.50" gives 0.5, which is above
					// zero, so the row shows max_phone_fee followed by the 抵扣 text and "0.50元".
					// Zero or a negative value leaves ll_dikuo as the layout set it.
					if(((Double.valueOf(odr.phone_fee_price)-0)>0)){
						ll_dikuo.setVisibility(View.VISIBLE);
						tv_dikuo.setText(odr.max_phone_fee+"金币抵扣"+odr.phone_fee_price+"元");
					}
		
					tv_yungfei.setText(getString(R.string.rmb)+odr.dispatchprice);
					tv_total.setText(getString(R.string.rmb)+odr.goodsprice);
					tv_ordtime.setText(getString(R.string.xiadan)+odr.createtime);	
					tv_remark.setText(odr.remark);


		        } catch (Exception e) {
		        	showToast("无该订单信息，请核查");
		        }
			}
			
			break;
		case MerchantMessage.REQUEST_ORDEROP_SUCCESS://订单操作
			OrderOpResult opresult=(OrderOpResult) msg.obj;
			// Code 1 means success: result code 1 with the category is handed back, this screen
			// closes, and info is shown. Any other code shows msg and keeps the screen open.
			if(opresult.code==1){
				
				Intent intent=new Intent(this,MyOrderActivity.class);
				intent.putExtra("category", category);
				setResult(1, intent);
				// finish() hands on the result set so far, so it comes after setResult.
				finish();
				showToast(opresult.info);
			}else{
				showToast(opresult.msg);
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
		merchantLogic= LogicFactory.getLogicByClass(IMerchantLogic.class);
		
	}

	@Override
	public void onClick(View v) {
		// The sure and cancel buttons open custom bottom dialogs. Finish and close use
		// ConfirmDialog, whose submit callback sends the request.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_order_sure:// 确认发货
			ShowConfirmDialog();
			break;
		case R.id.tv_order_cancel:
			ShowCancelDialog();
			break;
		case R.id.tv_order_finish:// 完成交易
			ConfirmDialog confimDialog=new ConfirmDialog(this,new CallBack());
			confimDialog.setSureTip("完成");
			confimDialog.setTip("确定要完成订单吗？");
			confimDialog.show();
			break;

		case R.id.tv_order_close:// 关闭交易
			ConfirmDialog confimDialog1=new ConfirmDialog(this,new CallBack2());
			confimDialog1.setSureTip("关闭");
			confimDialog1.setTip("确定要关闭订单吗？");
			confimDialog1.show();
			break;


		default:
			break;
		}

	}

	// 使用该dialog填写原因
	private void ShowCancelDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.reasondialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_submit =(TextView)dialogView.findViewById(R.id.tv_submit);
		final EditText et_reason = (EditText) dialogView
				.findViewById(R.id.et_reason);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (et_reason.getText().toString().trim().equals("")) {
					showToast("请填写原因");
				} else {

					merchantLogic.requestOrderOp(order_id, "1", et_reason.getText().toString().trim(), "", "");
					
					dialog.dismiss();
				}
			}
		});

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;// 新位置X坐标
		// Setting y to the screen height, with x at 0 and full width, places the dialog at the
		// bottom edge.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		// Touching outside dismisses the dialog without sending anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Lets the merchant choose whether to enter express details, then sends op "2" on confirm.
	 */
	private void ShowConfirmDialog() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.goodsconfirmdialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_confirm = (TextView) dialogView
				.findViewById(R.id.tv_confirm);

		final TextView tv_use = (TextView) dialogView.findViewById(R.id.tv_use);
		final TextView tv_unuse = (TextView) dialogView
				.findViewById(R.id.tv_unuse);
		final LinearLayout ll_express=(LinearLayout) dialogView.findViewById(R.id.ll_express);
		final EditText et_express_com=(EditText) dialogView.findViewById(R.id.et_express_com);
		final EditText et_express_no=(EditText) dialogView.findViewById(R.id.et_express_no);
		// tv_use and tv_unuse act as a two-way toggle: each one highlights itself, resets the
		// other, and shows or hides the express input row.
		tv_use.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_use.setTextColor(getResources().getColor(
						R.color.tab_font_color_hold));
				tv_use.setBackgroundResource(R.drawable.txt_red);
				tv_unuse.setTextColor(getResources().getColor(R.color.black));
				tv_unuse.setBackgroundResource(R.drawable.txt_content);
				ll_express.setVisibility(View.VISIBLE);
			}
		});
		tv_unuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_unuse.setTextColor(getResources().getColor(
						R.color.tab_font_color_hold));
				tv_unuse.setBackgroundResource(R.drawable.txt_red);
				tv_use.setTextColor(getResources().getColor(R.color.black));
				tv_use.setBackgroundResource(R.drawable.txt_content);
				ll_express.setVisibility(View.GONE);
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// The company and number are sent as typed, untrimmed. They are sent even when
					// the unuse choice has hidden the input row, so any text typed earlier still
					// goes out.
					merchantLogic.requestOrderOp(order_id, "2", "", et_express_com.getText().toString(),
							et_express_no.getText().toString());

					dialog.dismiss();
				
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Sends op "3" for the finish button when the ConfirmDialog is submitted; cancel does nothing.
	 */
	private  class CallBack implements ConfirmDialog.DialogCallBack{

		@Override
		public void submit() {
			merchantLogic.requestOrderOp(order_id, "3", order_remark,"", "");
		}

		@Override
		public void cancel() {
		}
		
	}
	/**
	 * Sends op "-1" for the close button when the ConfirmDialog is submitted; cancel does nothing.
	 */
	private class CallBack2 implements ConfirmDialog.DialogCallBack{

		@Override
		public void submit() {
			merchantLogic.requestOrderOp(order_id, "-1", order_remark, "", "");
		}

		@Override
		public void cancel() {
		}
		
	}

}
