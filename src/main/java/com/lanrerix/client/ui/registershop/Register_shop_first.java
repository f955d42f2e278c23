package com.lanrerix.client.ui.registershop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.RegisterPackageListAdapter;
import com.lanrerix.client.ui.membership.money.OnlinePay;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 我要开店 (1): the shop packages (requestShoppackage); the chosen one is paid (requestPackagepay
 * makes the order; 1 支付宝, 2 微信). Once paid, Register_shop_end shows the application's state.
 */
public class Register_shop_first extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;
	private ArrayList<PackageDetail> packageList = new ArrayList<PackageDetail>();
	private RegisterPackageListAdapter adapter;
	private TextView tv_result;
	private Dialog progressDialog;
	private int chosen = -1;
	private String paytypeid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_first);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.register_shop);
		tv_result = (TextView) findViewById(R.id.tv_result);
		ListView lv_package = (ListView) findViewById(R.id.lv_package);
		adapter = new RegisterPackageListAdapter(this, packageList);
		lv_package.setAdapter(adapter);
		lv_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen = position;
				adapter.isCheck(position);
				adapter.notifyDataSetChanged();
				tv_result.setText(getString(R.string.package_chosen) + packageList.get(position).total_fee);
			}
		});
		RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? "2" : "1";
			}
		});
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.tv_review).setOnClickListener(this);
		mUserLogic.requestShoppackage();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case UserMessage.REQUEST_PACKAGE_SUCCESS:// 套餐
			PackageinfoResult info = (PackageinfoResult) msg.obj;
			if (info.code != 1) {
				showToast(info.msg);
				break;
			}
			packageList.clear();
			packageList.addAll(info.packageList);
			adapter.notifyDataSetChanged();
			break;
		case UserMessage.REQUEST_PACKAGEpay_SUCCESS:// 套餐支付订单
			dismissDialog(progressDialog);
			PackagePayResult order = (PackagePayResult) msg.obj;
			if (order.code != 1) {
				showToast(order.msg);
				break;
			}
			if ("2".equals(paytypeid)) {
				OnlinePay.wxpay(this, "packagepay", order.appid, order.mch_id, order.prepay_id,
						order.nonce_str, order.key);
			} else {
				OnlinePay.alipay(this, order.ali_partner, order.ali_seller_id, order.ali_private_key,
						order.ali_notify_url, order.out_trade_no, order.title, order.desc, order.price);
			}
			break;
		case UserMessage.REQUEST_PACKAGE_ERROR:
		case UserMessage.REQUEST_PACKAGEpay_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
			break;
		case OnlinePay.ALIPAY_RESULT:
			tv_result.setText(OnlinePay.alipayText(msg.obj));
			if (OnlinePay.alipayPaid(msg.obj)) {
				startActivity(new Intent(this, Register_shop_end.class));
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.btn_next:
			if (chosen < 0) {
				showToast(R.string.choose_package);
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.requestPackagepay(packageList.get(chosen).id, paytypeid);
			break;
		case R.id.tv_review:
			startActivity(new Intent(this, Register_shop_end.class));
			break;
		default:
			break;
		}
	}
}
