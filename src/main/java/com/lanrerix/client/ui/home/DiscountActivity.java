/*
 * Lists activity-area entries for one shop type and field in a pull-to-refresh list, paging
 * through the results. The caller fills the static fields (titlestr, shoptype, field, weid,
 * platform) before launch. onCreate builds the views, sends the first page request through the
 * market logic, then wires refresh and load-more. Replies arrive later in handleStateMessage,
 * which replaces the adapter's list on page 1 and appends on later pages, then advances page.
 */
package com.lanrerix.client.ui.home;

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
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 优惠活动
 * 
 * 
 */
public class DiscountActivity extends BaseActivity implements android.view.View.OnClickListener {
	public static String weid = "";
	public static String platform = "";
	/**
	 * Next page to request. It starts at 1, and handleStateMessage increments it after each area
	 * reply, so load-more asks for the page after the last one received.
	 */
	public int page = 1;// 页码
	public static String type;
	public static String shoptype;
	public static String field;
	public static String titlestr;// 标题名
	private PullableListView lv_discountlist;
	private HomeListAdapter adapter;
	private PullToRefreshLayout refresh_discountlist;
	private IMarketLogic marketLogic;
	public ArrayList<ActivityAreaModel> arealist = new ArrayList<ActivityAreaModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discountactivity);
		initViews();
		initRequest();
		initRefreshLoader();
	}

	private void initViews() {
		refresh_discountlist = (PullToRefreshLayout) findViewById(R.id.refresh_discountlist);
		lv_discountlist = (PullableListView) findViewById(R.id.lv_discount);
		TextView title = (TextView) findViewById(R.id.center);
		title.setVisibility(TextView.VISIBLE);
		title.setText(titlestr);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		// The adapter starts on arealist, but a page-1 reply swaps adapter.list for the reply's
		// own list, so arealist no longer holds what is shown after that.
		adapter = new HomeListAdapter(this, arealist);
		lv_discountlist.setAdapter(adapter);
	}

	private void initRequest() {
		// When platform is "platform", weid is overwritten with "19" before the first request;
		// later refresh and load-more calls reuse that updated static weid.
		if (platform.equals("platform")) {
			weid = "19";
		}
		marketLogic.requestActivityArea(shoptype, field, weid, String.valueOf(page));
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_HOME_ACTIVITYAREA_SUCCESS:
			ActivityAreaItem areaitem = (ActivityAreaItem) msg.obj;
			try {
				if (areaitem.code == 1) {
					// A null list with code 1 only shows the empty-data toast and breaks out
					// before page++, so the page number stays where it was.
					if (areaitem.arealist == null) {
						showToast("暂无数据");
						break;
					}

					// Example: a first reply with 10 items replaces the list and page becomes 2;
					// load-more then requests "2" and appends that reply's items.
					if (page == 1) {
						adapter.list = areaitem.arealist;
					} else {
						if (areaitem.arealist != null) {
							adapter.list.addAll(areaitem.arealist);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					showToast(areaitem.msg);
				}
				// Runs for code 1 and for error codes alike, so page advances after any reply that
				// reaches this point.
				page++;
			} catch (Exception e) {
				showToast("请求数据异常，请稍候重试");
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll: {
			this.finish();
			break;
		}
		}
	}

	/**
	 * 下拉框初始化
	 */
	private void initRefreshLoader() {
		refresh_discountlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Resetting page to 1 before the request makes the reply replace the list instead
				// of appending to it.
				page = 1;
				marketLogic.requestActivityArea(shoptype, field, weid, String.valueOf(page));
				// The refresh indicator is closed after a fixed one-second delay, whether or not
				// the request's reply has arrived.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				marketLogic.requestActivityArea(shoptype, field, weid, String.valueOf(page));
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
