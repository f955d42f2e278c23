/*
 * Shows either a goods list (shoptype "0") or a merchant list (shoptype "1") for category typeid,
 * with a horizontal category menu above it and pull-to-refresh paging. Callers set the static
 * shoptype, typeid and listname, and longitude and latitude for merchants, before launch. onCreate
 * shows a wait dialog and sends the first request; init then picks the list and adapter that match
 * shoptype. Replies reach handleStateMessage, which builds the menu once, fills or appends to the
 * list and advances the shared static page. A code-9 reply logs in again with stored credentials
 * or opens the login screen.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.CatagoryMenuAdapter;
import com.lanrerix.client.ui.adapter.ExchangeGoodsListAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 商品列表
 * 
 * 
 */
public class HomeGoodsListActivtiy extends BaseActivity implements android.view.View.OnClickListener {
	public static String shoptype;// 0商品列表1商家列表
	/**
	 * Static, so it is shared across instances; onCreate resets it to 1 so a value left over from
	 * an earlier screen is not reused.
	 */
	public static int page = 1;// 页码
	private TextView center;
	private PullableListView goodlist;
	public ArrayList<ActivityAreaModel> goodsList = new ArrayList<ActivityAreaModel>();
	private HomeListAdapter adapter;
	private IMarketLogic marketLogic;
	public static String typeid;
	public static String listname;
	private HorizontalScrollView menu_grid;
	private LinearLayout ll_file;
	private CatagoryMenuAdapter menuadapter;
	private PullableListView lv_goodslist;
	private ArrayList<FreeExchangeMenu> menulist;
	private ExchangeGoodsListAdapter ExchangeAdapter;
	/**
	 * refresh_goodslist wraps the goods list and refresh_gvgoodslist wraps the merchant list; init
	 * shows only the one matching shoptype.
	 */
	private PullToRefreshLayout refresh_goodslist, refresh_gvgoodslist;
	public ArrayList<MerchantData> merchantitem = new ArrayList<MerchantData>();
	private IUserLogic userLogic;
	public static Double longitude;
	public static Double latitude;
	/**
	 * String flags holding "true" or "false"; initMenu sets both to "false", so the menu strip is
	 * built from the first reply that carries a menu and is not built again for later pages or
	 * category switches.
	 */
	private String refresh_menu = "true";
	private String shop_menu = "true";
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homegoodslistactivity);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		page = 1;
		if (shoptype.equals("1")) {
			// String.valueOf turns each Double into its text form, giving "null" when the position
			// was never set.
			marketLogic.requestMerchantList(typeid, String.valueOf(page), String.valueOf(longitude), String.valueOf(latitude));
		} else {
			marketLogic.requesGoodsList(typeid, shoptype, String.valueOf(page));
		}

		// The request goes out before init(); its reply is handled in handleStateMessage, which
		// uses the views and adapters that init() sets up.
		init();
		initRefreshLoader();
	}

	private void init() {// 组件初始化
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(listname);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		refresh_goodslist = (PullToRefreshLayout) findViewById(R.id.refresh_goodslist);
		refresh_gvgoodslist = (PullToRefreshLayout) findViewById(R.id.refresh_gvgoodslist);
		goodlist = (PullableListView) findViewById(R.id.lv_goodslist);
		lv_goodslist = (PullableListView) findViewById(R.id.lv_goods);
		// A shoptype other than "0" or "1" leaves both adapters unset and both refresh layouts at
		// their layout visibility.
		if (shoptype.equals("0")) {
			adapter = new HomeListAdapter(this, goodsList);
			goodlist.setAdapter(adapter);
			refresh_goodslist.setVisibility(View.VISIBLE);
			refresh_gvgoodslist.setVisibility(View.GONE);
		} else if (shoptype.equals("1")) {
			ExchangeAdapter = new ExchangeGoodsListAdapter(this, merchantitem);
			lv_goodslist.setAdapter(ExchangeAdapter);
			refresh_goodslist.setVisibility(View.GONE);
			refresh_gvgoodslist.setVisibility(View.VISIBLE);
		}

		menu_grid = (HorizontalScrollView) findViewById(R.id.menu_grid);
		ll_file = (LinearLayout) findViewById(R.id.ll_file);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_HOME_GOODSLIST_SUCCESS:
			dismissDialog(progressDialog);
			GoodsListItem gl = (GoodsListItem) msg.obj;
			if (gl.code == 1) {
				if (gl.menuList != null && refresh_menu.equals("true")) {
					menu_grid.setVisibility(View.VISIBLE);
					initMenu(gl.menuList);
				}
				// Unlike the merchant branch, a null goods list only shows the toast and does not
				// return, so the page handling below still runs.
				if (gl.goodsList == null) {
					showToast("暂无数据");
				}

				// Page 1 installs a new adapter on the reply's list rather than changing the old
				// one, which discards items from the previous category or refresh.
				if (page == 1) {
					adapter = new HomeListAdapter(HomeGoodsListActivtiy.this, gl.goodsList);
					goodlist.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {

					if (gl.goodsList != null) {
						adapter.list.addAll(gl.goodsList);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (gl.code == 9) {
				// For code 9, if either the stored phone number or the stored password is empty
				// the login screen opens; otherwise login is retried with the stored pair. The
				// list is left unchanged.
				if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						|| StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {// 如果本地没有用户登录信息
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}
			} else {
				showToast(gl.msg);
			}
			// Runs after every goods reply that reaches here, including code 9 and other error
			// codes.
			page++;
			break;
		case MarketMessage.REQUEST_EXCHANGE_MERCHANT_SUCCESS:
			dismissDialog(progressDialog);
			MerchantListItem merchant = (MerchantListItem) msg.obj;
			if (merchant.code == 1) {
				if (merchant.menuList != null && shop_menu.equals("true")) {
					menu_grid.setVisibility(View.VISIBLE);
					initMenu(merchant.menuList);
				}
				// A null merchant list on page 1 clears the shown merchants, so a category without
				// results shows an empty list. The early return skips page++, so the same page is
				// requested next time.
				if (merchant.merchantitem == null) {
					if (page == 1) {
						ExchangeAdapter.exchangegoodlist.clear();
						ExchangeAdapter.notifyDataSetChanged();
					}
					showToast("暂无数据");
					return;
				}

				if (page == 1) {
					ExchangeAdapter.exchangegoodlist = merchant.merchantitem;
				} else {
					if (merchant.merchantitem != null) {
						ExchangeAdapter.exchangegoodlist.addAll(merchant.merchantitem);
					}

				}
				ExchangeAdapter.notifyDataSetChanged();
			} else if (merchant.code == 9) {
				if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) || StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {// 如果本地没有用户登录信息
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}
			} else {
				showToast(merchant.msg);
			}
			page++;
			break;
		}
	}

	/**
	 * 分类菜单初始化
	 * 
	 * @param menuList
	 */
	private void initMenu(ArrayList<FreeExchangeMenu> menuList) {
		// Each entry's view is tagged with item.id so ClickListener can find the selected entry by
		// comparing tags. Views are appended to ll_file, so a second call would add duplicate
		// entries; the two flags keep it to one call.
		for (FreeExchangeMenu item : menuList) {
			View menu_view = getLayoutInflater().inflate(R.layout.home_catagorymenu_grid, null);
			TextView tv_mene_title = (TextView) menu_view.findViewById(R.id.tv_menu_title);
			tv_mene_title.setText(item.title);
			menu_view.setTag(item.id);
			menu_view.setOnClickListener(new ClickListener(menu_view, item));
			ll_file.addView(menu_view);
		}
		refresh_menu = "false";
		shop_menu = "false";
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);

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
	 * 点击事件响应
	 * 
	 * 
	 */
	private final class ClickListener implements View.OnClickListener {

		private View menu_view;
		private FreeExchangeMenu item;
		View v_line;

		public ClickListener(View menu_view, FreeExchangeMenu item) {
			this.menu_view = menu_view;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Walks every menu entry and shows the v_line underline only on the entry whose tag
			// equals this item's id, so one entry at a time is marked.
			for (int i = 0; i < ll_file.getChildCount(); i++) {
				menu_view = ll_file.getChildAt(i);
				View v_line = menu_view.findViewById(R.id.v_line);
				if (menu_view.getTag().equals(item.id)) {

					v_line.setVisibility(View.VISIBLE);
				} else {
					v_line.setVisibility(View.GONE);
				}
			}
			// Switching category stores the id in static typeid and resets page to 1, so the reply
			// replaces the list; later refresh and load-more requests use this typeid.
			typeid = item.id;
			page = 1;
			if (shoptype.equals("1")) {
				marketLogic.requestMerchantList(typeid, String.valueOf(page), String.valueOf(longitude), String.valueOf(latitude));
			} else {
				marketLogic.requesGoodsList(typeid, shoptype, String.valueOf(page));
			}

		}
	}

	/**
	 * 下拉框初始化
	 */
	private void initRefreshLoader() {// 商家
		// Both refresh layouts get listeners, but only the one made visible in init can be pulled;
		// the merchant requests send the position with each page.
		refresh_gvgoodslist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				marketLogic.requestMerchantList(typeid, String.valueOf(page), String.valueOf(longitude), String.valueOf(latitude));
				// Closes the indicator after a fixed 1000 ms delay, whether or not the reply has
				// arrived.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);// 执行下拉刷新完成的回调
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Load-more sends the current page without changing it; handleStateMessage
				// increments page after the reply. Example: once page 1 has loaded, page is 2, so
				// load-more requests "2" and the reply is appended.
				marketLogic.requestMerchantList(typeid, String.valueOf(page), String.valueOf(longitude), String.valueOf(latitude));
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);// 执行加载更多完成的回调
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		refresh_goodslist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {// 商品

					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Goods variant with the same page handling: refresh resets to page 1, and
						// load-more sends the page left by the last reply.
						page = 1;
						marketLogic.requesGoodsList(typeid, shoptype, String.valueOf(page));
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
						marketLogic.requesGoodsList(typeid, shoptype, String.valueOf(page));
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
