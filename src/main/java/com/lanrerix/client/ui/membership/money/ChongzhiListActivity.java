package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.platform.request.balance.data.PayItem;
import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 话费充值: recharge the call balance with a card (number and password), see the recharge list the
 * server offers (an entry with an address opens its page), and exchange points for balance.
 */
public class ChongzhiListActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_cardnum, et_cardpwd;
	private TextView tv_account, tv_tip, tv_result;
	private ListView lv_paylist;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private String cardnum;
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_list);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.chongzhi);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_account.setText(PlatformConfig.getString("user_phoneno"));
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_result = (TextView) findViewById(R.id.tv_result);
		et_cardnum = (ClearEditText) findViewById(R.id.et_cardnum);
		et_cardpwd = (ClearEditText) findViewById(R.id.et_cardpwd);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		findViewById(R.id.btn_jifen).setOnClickListener(this);
		lv_paylist = (ListView) findViewById(R.id.lv_paylist);
		adapter = new ArrayAdapter<String>(this, R.layout.chongzhi_list_item, rows);
		lv_paylist.setAdapter(adapter);
		lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = urls.get(position);
				if (!StringUtil.isEmpty(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		mUserLogic.queryChargeList();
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
		case UserMessage.CHONGZHI_LIST_SUCCESS:// 充值列表
			PaylistResult list = (PaylistResult) msg.obj;
			tv_tip.setText(list.tip);
			rows.clear();
			urls.clear();
			if (list.array != null) {
				for (PayListItem group : list.array) {
					rows.add(group.title);
					urls.add(null);
					if (group.payItemList == null) {
						continue;
					}
					for (PayItem item : group.payItemList) {
						rows.add("    " + item.title + "  " + item.money + " → " + item.destmoney);
						urls.add(item.url);
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case UserMessage.CHONGZHI_LIST_ERROR:
			tv_tip.setText(R.string.chongzhi_list_error);
			break;
		case UserMessage.CHONGZHI_SUCCESS:// 充值卡充值
			dismissDialog(progressDialog);
			ChongzhiResult result = (ChongzhiResult) msg.obj;
			if (result.code == 1) {
				tv_result.setText(result.info);
				mUserLogic.ChongzhisuccessAd(cardnum);
			} else {
				showToast(result.msg);
			}
			break;
		case UserMessage.CHONGZHI_ERROR:
		case UserMessage.JIFEN_DUIHUAN_ERROR:// 积分兑换错误
			dismissDialog(progressDialog);
			UserAuthResult failed = msg.obj instanceof UserAuthResult ? (UserAuthResult) msg.obj : null;
			showToast(failed != null ? failed.msg : getString(R.string.chongzhi_error));
			break;
		case UserMessage.CHONGZHI_REQUESTAD_SUCCESS:// 充值卡归属登记
			tv_result.append("\n" + getString(R.string.chongzhi_ad_ok));
			break;
		case UserMessage.JIFEN_DUIHUAN_SUCCESS:// 积分兑换
			dismissDialog(progressDialog);
			showToast(((UserAuthResult) msg.obj).msg);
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
		case R.id.btn_recharge:
			cardnum = et_cardnum.getText().toString().trim();
			String cardpwd = et_cardpwd.getText().toString().trim();
			if (StringUtil.isEmpty(cardnum) || StringUtil.isEmpty(cardpwd)) {
				showToast(R.string.chongzhi_input);
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.recharge(cardnum, cardpwd);
			break;
		case R.id.btn_jifen:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.jifenduihuan();
			break;
		default:
			break;
		}
	}
}
