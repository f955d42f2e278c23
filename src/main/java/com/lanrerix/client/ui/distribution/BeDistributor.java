package com.lanrerix.client.ui.distribution;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.BeDistributorAdapter;
import com.lanrerix.client.ui.membership.money.OnlinePay;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 会员升级: the grades (gradeinfo); a grade above the member's own can be bought (updategrade makes
 * the order, which is paid with the chosen way: 1 支付宝, 2 微信).
 */
public class BeDistributor extends BaseActivity implements View.OnClickListener,
		BeDistributorAdapter.UpgradetovipListener {

	/** The member's grade code, set by DistributionNewActivity; the grade list's own is used when unset. */
	public static String currentgrade;

	private IUserLogic mUserLogic;
	private BeDistributorAdapter adapter;
	private ArrayList<Gradinfo> gradinfoList = new ArrayList<Gradinfo>();
	private ListView lv_grade;
	private TextView tv_result;
	private Dialog progressDialog;
	private String paytypeid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bedistributor);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.be_distributor);
		tv_result = (TextView) findViewById(R.id.tv_result);
		RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? "2" : "1";
			}
		});
		lv_grade = (ListView) findViewById(R.id.lv_grade);
		adapter = new BeDistributorAdapter(this, gradinfoList, this);
		mUserLogic.gradeinfo();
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
		case UserMessage.REQUEST_GRADE_SUCCESS:// 等级信息
			GradeinfoResult gradeinfo = (GradeinfoResult) msg.obj;
			if (gradeinfo.code != 1) {
				showToast(gradeinfo.msg);
				break;
			}
			adapter.myGradincode(StringUtil.isEmpty(currentgrade) ? gradeinfo.gradecode : currentgrade);
			gradinfoList.clear();
			gradinfoList.addAll(gradeinfo.gradinfoList);
			lv_grade.setAdapter(adapter);
			break;
		case UserMessage.REQUEST_UPDATEGRADE_SUCCESS:// 升级订单
			dismissDialog(progressDialog);
			DistributionInfoResult order = (DistributionInfoResult) msg.obj;
			if (order.code != 1) {
				showToast(order.msg);
				break;
			}
			if ("2".equals(paytypeid)) {
				OnlinePay.wxpay(this, "updategrade", order.appid, order.mch_id, order.prepay_id,
						order.nonce_str, order.key);
			} else {
				OnlinePay.alipay(this, order.ali_partner, order.ali_seller_id, order.ali_private_key,
						order.ali_notify_url, order.out_trade_no, order.title, order.desc, order.price);
			}
			break;
		case UserMessage.REQUEST_GRADET_ERROR:
		case UserMessage.REQUEST_UPDATEGRADET_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
			break;
		case OnlinePay.ALIPAY_RESULT:
			tv_result.setText(OnlinePay.alipayText(msg.obj));
			if (OnlinePay.alipayPaid(msg.obj)) {
				currentgrade = null;
				mUserLogic.gradeinfo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void determine(int position) {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.updategrade(gradinfoList.get(position).code, paytypeid);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
