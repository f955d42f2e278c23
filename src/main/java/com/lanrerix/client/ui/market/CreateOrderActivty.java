/*
 * Lets the user enter a quantity for the product whose id arrives in the product_id intent extra,
 * and submits it as an order. createOrder validates the text, shows a waiting dialog and calls
 * IMarketLogic.requestCreateOrder. The result comes back through handleStateMessage, where both
 * the success and error cases dismiss that dialog before showing a toast.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * description： 提交订单界面<br/>
 */
public class CreateOrderActivty extends BaseActivity implements
		View.OnClickListener {

	private EditText order_number;
	private Button btn_create_order;
	/**
	 * init overwrites this with the intent extra, which is null if the starting intent did not
	 * carry product_id.
	 */
	String product_id = "";
	private IMarketLogic marketLogic;// 市场逻辑接口
	private Dialog progressDialog;// 等待对话框

	private void init() {
		setContentView(R.layout.create_product_ui);
		product_id = getIntent().getStringExtra("product_id");
		order_number = (EditText) findViewById(R.id.order_number);
		btn_create_order = (Button) findViewById(R.id.btn_create_order);
		btn_create_order.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_CREATE_ORDER_SUCCESS:
			dismissDialog(progressDialog);
			showToast(R.string.create_order_sucess);
			break;
		case MarketMessage.REQUEST_CREATE_ORDER_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.create_order_error);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_create_order:
			createOrder();
			break;
		}

	}

	private void createOrder() {
		// The text is trimmed before the empty check, so whitespace-only input counts as empty.
		// Non-numeric or out-of-range text is reported as an input error.
		String number = order_number.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(number)) {
			showToast(R.string.create_order_number_error);
		} else {
			// Only the quantity parse below sits in a try block; the product id is parsed here
			// with no catch.
			long id = Long.parseLong(product_id);
			long num;
			try {
				num = Long.parseLong(number);
			} catch (NumberFormatException e) {
				showToast(R.string.create_order_number_error);
				return;
			}
			// The dialog is kept in the field so that handleStateMessage can dismiss it when
			// either the success or the error message arrives.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestCreateOrder(id, num);
		}
	}
}
