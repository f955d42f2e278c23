package com.lanrerix.client.ui.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.RecommendedAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 推荐商家: the exchange goods of the recommended merchant whose belongid the caller sets
 * before starting; the title is the merchant's name from the reply.
 */
public class RecommendedBusinessesActivity extends BaseActivity implements View.OnClickListener {

	public static String belongid;
	private TextView center;
	private PullToRefreshLayout refresh_rblist;
	private PullableListView lv_rblist;
	private RecommendedAdapter adapter;
	private ArrayList<RecommendedBusinesses> rblist = new ArrayList<RecommendedBusinesses>();
	private IMarketLogic marketLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendedbusinessesactivity);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_recommended);
		refresh_rblist = (PullToRefreshLayout) findViewById(R.id.refresh_rblist);
		lv_rblist = (PullableListView) findViewById(R.id.lv_rblist);
		adapter = new RecommendedAdapter(this, rblist);
		lv_rblist.setAdapter(adapter);
		initRefreshLoader();
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		marketLogic.requestRecommendedBusinesses(belongid);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_EXCHANGE_RECOMMENDEN_SUCCESS:
			dismissDialog(progressDialog);
			RecommendedBusinessesItem item = (RecommendedBusinessesItem) msg.obj;
			if (item.code == 1) {
				if (item.wechatsName != null) {
					center.setText(item.wechatsName);
				}
				rblist.clear();
				if (item.rblsit != null) {
					rblist.addAll(item.rblsit);
				}
				adapter.notifyDataSetChanged();
			} else {
				showMsg(item.msg);
			}
			break;
		case MarketMessage.REQUEST_EXCHANGE_RECOMMENDEN_ERROR:
			dismissDialog(progressDialog);
			RecommendedBusinessesItem error = (RecommendedBusinessesItem) msg.obj;
			showMsg(error == null ? null : error.msg);
			break;
		}
	}

	/**
	 * The server's message, or a general one when the reply has none.
	 */
	private void showMsg(String msg) {
		showToast(StringUtil.isEmpty(msg) ? "请求数据异常，请稍候重试" : msg);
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
		}
	}

	/**
	 * The list has one page, so pulling either way asks for it again.
	 */
	private void initRefreshLoader() {
		refresh_rblist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				marketLogic.requestRecommendedBusinesses(belongid);
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
}
