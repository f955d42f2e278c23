package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 提现账户: the withdrawal accounts (account), each opening its form to edit it (account_type 1
 * a bank card, 2 Alipay); new bank cards and Alipay accounts are added with the same forms.
 */
public class DistributorAccount extends BaseActivity implements View.OnClickListener {

	/** Whose accounts: 1 the member's, 2 the merchant's. */
	public static String acctype;
	/** The act the account requests name, and the merchant's weid (empty for a member). */
	public static String apiact, weid;

	private IUserLogic mUserLogic;
	private TextView tv_empty;
	private ArrayList<AccountDetail> accounts = new ArrayList<AccountDetail>();
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_account);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("2".equals(acctype) ? R.string.shop_account : R.string.cash_account);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		findViewById(R.id.btn_add_bank).setOnClickListener(this);
		findViewById(R.id.btn_add_alipay).setOnClickListener(this);
		ListView lv_account = (ListView) findViewById(R.id.lv_account);
		adapter = new ArrayAdapter<String>(this, R.layout.chongzhi_list_item, rows);
		lv_account.setAdapter(adapter);
		lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AccountDetail model = accounts.get(position);
				if ("1".equals(model.account_type)) {
					DistributorAccountBank.type = "edit";
					DistributorAccountBank.model = model;
					startActivity(new Intent(DistributorAccount.this, DistributorAccountBank.class));
				} else {
					openAlipay("edit", model);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUserLogic.account(apiact, weid);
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
		case UserMessage.REQUEST_ACCOUNT_SUCCESS:// 账户列表
			AccountAllResult result = (AccountAllResult) msg.obj;
			if (result.code != 1) {
				showToast(result.msg);
				break;
			}
			accounts.clear();
			rows.clear();
			if (result.accountdetailList != null) {
				for (AccountDetail detail : result.accountdetailList) {
					accounts.add(detail);
					rows.add(detail.account_type_name + "  " + detail.account_no + "  " + detail.realname);
				}
			}
			tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
			break;
		case UserMessage.REQUEST_ACCOUNT_ERROR:
			showToast("请求数据异常，请稍候重试");
			break;
		default:
			break;
		}
	}

	private void openAlipay(String type, AccountDetail model) {
		DistributorAccountAlipay.type = type;
		DistributorAccountAlipay.model = model;
		DistributorAccountAlipay.apiact = apiact;
		DistributorAccountAlipay.weid = weid;
		startActivity(new Intent(this, DistributorAccountAlipay.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.btn_add_bank:
			DistributorAccountBank.type = "add";
			startActivity(new Intent(this, DistributorAccountBank.class));
			break;
		case R.id.btn_add_alipay:
			openAlipay("add", null);
			break;
		default:
			break;
		}
	}
}
