package com.lanrerix.client.ui.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.ShopAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 搜索商家: searches shops in the current city (current_ciyt) by keyword, page by page; a row
 * opens that shop's home.
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_searchstr;
	private PullableListView lv_shoplist;
	private PullToRefreshLayout refresh_shoplist;
	private ShopAdapter adapter;
	private ArrayList<ShopInfo> shoplist = new ArrayList<ShopInfo>();
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private String keyword = "";
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsearchactivity);
		initViews();
		initRefreshLoader();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_search_shop);
		et_searchstr = (ClearEditText) findViewById(R.id.et_searchstr);
		et_searchstr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.tv_search).setOnClickListener(this);
		refresh_shoplist = (PullToRefreshLayout) findViewById(R.id.refresh_shoplist);
		lv_shoplist = (PullableListView) findViewById(R.id.lv_shoplist);
		adapter = new ShopAdapter(this, shoplist);
		lv_shoplist.setAdapter(adapter);
	}

	/**
	 * A new keyword starts again at page 1.
	 */
	private void search() {
		keyword = et_searchstr.getText().toString().trim();
		if (StringUtil.isEmpty(keyword)) {
			showToast(R.string.s2_input_keyword);
			return;
		}
		page = 1;
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		marketLogic.requestShop(keyword, String.valueOf(page));
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOP_SUCCESS:
			dismissDialog(progressDialog);
			ShopListResult result = (ShopListResult) msg.obj;
			if (result.code == 1) {
				if (page == 1) {
					shoplist.clear();
				}
				if (result.shoplist != null) {
					shoplist.addAll(result.shoplist);
				}
				if (shoplist.isEmpty()) {
					showToast(R.string.s2_no_result);
				}
				adapter.notifyDataSetChanged();
				page++;
			} else {
				showMsg(result.msg);
			}
			break;
		case MarketMessage.REQUEST_SHOP_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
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
		case R.id.tv_search:
			search();
			break;
		}
	}

	private void initRefreshLoader() {
		refresh_shoplist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				if (!StringUtil.isEmpty(keyword)) {
					page = 1;
					marketLogic.requestShop(keyword, String.valueOf(page));
				}
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				if (!StringUtil.isEmpty(keyword)) {
					marketLogic.requestShop(keyword, String.valueOf(page));
				}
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
