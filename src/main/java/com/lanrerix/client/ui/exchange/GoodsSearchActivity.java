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
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.DiscountAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 搜索商品: searches the current merchant's goods (wedid) by keyword, page by page; a row opens
 * the goods detail.
 */
public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_searchstr;
	private PullableListView lv_goodslist;
	private PullToRefreshLayout refresh_goodslist;
	private DiscountAdapter adapter;
	private ArrayList<ActivityAreaModel> goodslist = new ArrayList<ActivityAreaModel>();
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private String keyword = "";
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodssearchactivity);
		initViews();
		initRefreshLoader();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_search_goods);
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
		refresh_goodslist = (PullToRefreshLayout) findViewById(R.id.refresh_goodslist);
		lv_goodslist = (PullableListView) findViewById(R.id.lv_goodslist);
		adapter = new DiscountAdapter(this, goodslist, "search");
		lv_goodslist.setAdapter(adapter);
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
		marketLogic.requestFreeExchangeSearch(keyword, String.valueOf(page));
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_EXCHANGE_SEARCH_SUCCESS:
			dismissDialog(progressDialog);
			FreeExchangeSearchItem result = (FreeExchangeSearchItem) msg.obj;
			if (result.code == 1) {
				if (page == 1) {
					goodslist.clear();
				}
				if (result.searchgoodslist != null) {
					goodslist.addAll(result.searchgoodslist);
				}
				if (goodslist.isEmpty()) {
					showToast(R.string.s2_no_result);
				}
				adapter.notifyDataSetChanged();
				page++;
			} else {
				showMsg(result.msg);
			}
			break;
		case MarketMessage.REQUEST_EXCHANGE_SEARCH_ERROR:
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
		refresh_goodslist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				if (!StringUtil.isEmpty(keyword)) {
					page = 1;
					marketLogic.requestFreeExchangeSearch(keyword, String.valueOf(page));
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
					marketLogic.requestFreeExchangeSearch(keyword, String.valueOf(page));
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
