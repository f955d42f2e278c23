/*
 * Shows a paged list of account entries fetched through IMarketLogic.requestGoldDetails, which
 * takes the page number and the static type. initViews requests the first page. handleStateMessage
 * replaces the list for page 1, appends for later pages, then advances page. Pull-down resets page
 * to 1 and requests again, pull-up requests the current page, and both end the widget's animation
 * after a fixed delay. A reply code of -9 starts a login with the stored phone and password, or
 * opens LoginActivity when either is empty.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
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
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.client.ui.adapter.GoldDetailsAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class GoldDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	private PullToRefreshLayout refresh_goldlist;
	private TextView center;
	private GoldDetailsAdapter adapter;
	private PullableListView gold_list;
	private ArrayList<GoldDetailsModel> gdlist = new ArrayList<GoldDetailsModel>();
	/**
	 * Static and read with type.equals in initViews, so a caller must set it to a non-null value
	 * before this screen opens. The value 1 changes the title and column labels, and 5 changes
	 * only the title.
	 */
	public static String type;
	/**
	 * Number of the next page to request; it starts at 1 and goes up by one after each
	 * REQUEST_SETTING_GOLD_SUCCESS message.
	 */
	private int page = 1;
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;
	private TextView tv_desc;
	private TextView tv_number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldactivity);
		initViews();
		initRefreshLoader();
	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_SETTING_GOLD_SUCCESS:
			GoldDetailsItem gdi = (GoldDetailsItem) message.obj;
			if(gdi.code==1){
				// Example: opening requests page 1, its reply replaces the list and page becomes
				// 2. A pull-up then requests 2, that reply is appended, and page becomes 3.
				if (page == 1) {
					// This swaps the adapter's list reference, so after the first page the
					// activity's gdlist no longer backs the adapter.
					adapter.gdlist = gdi.gdlist;
				}else{
					adapter.gdlist.addAll(gdi.gdlist);
				}
				adapter.notifyDataSetChanged();
			}else if(gdi.code==-9){
				if(!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) && !StringUtil.isEmpty(PlatformConfig.getString("user_password"))){
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
			}else{
				showToast(gdi.msg);
			}
			// Runs for every reply in this case, including -9 and other failure codes.
			page = page + 1;
			break;
		default:
			break;
		}
	}
	
	private void initViews() {
		// Uses marketLogic before any view is bound, so initLogics must already have set it.
		marketLogic.requestGoldDetails(String.valueOf(page), type);
		refresh_goldlist = (PullToRefreshLayout) findViewById(R.id.refresh_goldlist);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("话币明细");

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_number = (TextView) findViewById(R.id.tv_number);
		
        if(type.equals("1")){
        	center.setText("账户流水");
        	tv_desc.setText("类型");
        	tv_number.setText("充值号码");
        }else if(type.equals("5")){
        	center.setText("小驴钱包明细");
        }
		gold_list = (PullableListView)findViewById(R.id.gold_list);
		adapter = new GoldDetailsAdapter(this,gdlist);
		gold_list.setAdapter(adapter);
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		this.marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		this.userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
		
	}
	
	private void initRefreshLoader() {
		refresh_goldlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				page = 1;
				marketLogic.requestGoldDetails(String.valueOf(page), type);
				// Ends the refresh after a fixed 1000 ms, whether or not the reply has arrived.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				marketLogic.requestGoldDetails(String.valueOf(page), type);
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

		});

	}
}
