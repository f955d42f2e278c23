package com.lanrerix.client.ui.membership.money;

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
import com.lanrerix.platform.request.balance.data.PayMoneyModel;
import com.lanrerix.platform.request.balance.data.PlayItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 套餐充值: the packages the server sells (by time and by month, requestPalyMoney); choosing one
 * opens ChongzhiSubActivity to pay it online.
 */
public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {

	/** 充值说明, set by MemberFragment from the member data. */
	public static String discount_pay_notice;

	private TextView tv_notice;
	private IUserLogic mUserLogic;
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayList<PayMoneyModel> models = new ArrayList<PayMoneyModel>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.chongzhi_package);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_notice.setText(discount_pay_notice);
		ListView lv_package = (ListView) findViewById(R.id.lv_package);
		adapter = new ArrayAdapter<String>(this, R.layout.chongzhi_list_item, rows);
		lv_package.setAdapter(adapter);
		lv_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PayMoneyModel model = models.get(position);
				if (model != null) {
					ChongzhiSubActivity.model = model;
					startActivity(new Intent(ChongzhiActivity.this, ChongzhiSubActivity.class));
				}
			}
		});
		mUserLogic.requestPalyMoney("1");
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
		case UserMessage.REQUEST_PLAYMONEY_SUCCESS:// 套餐列表
			PlayItem item = (PlayItem) msg.obj;
			if (item.code != 1) {
				showToast(item.msg);
				break;
			}
			rows.clear();
			models.clear();
			addGroup(item.timetitle, item.timelist);
			addGroup(item.monthtitle, item.monthlist);
			adapter.notifyDataSetChanged();
			break;
		case UserMessage.REQUEST_PLAYMONEY_ERROR:
			showToast("请求数据异常，请稍候重试");
			break;
		default:
			break;
		}
	}

	private void addGroup(String title, ArrayList<PayMoneyModel> list) {
		if (list == null) {
			return;
		}
		rows.add(title);
		models.add(null);
		for (PayMoneyModel model : list) {
			rows.add("    " + model.title + "  ￥" + model.real_pay);
			models.add(model);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
