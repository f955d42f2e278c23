/*
 * Builds the exchange screen: an ad pager, a category grid, a goods grid filtered by price band,
 * and three recommended-merchant images. The data arrives asynchronously: requests go out through
 * marketLogic, and their replies come back as messages to handleStateMessage, which rebuilds the
 * adapters. The fields page and pricetype are shared between the radio-group handler, the
 * pull-to-load-more handler and the screening reply. Changing the band resets page to 1, and each
 * screening reply advances it. Screening results only reach the grid once a home-data reply has
 * created goodsadapter.
 */
package com.lanrerix.client.ui.exchange.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.ExchangeGoodssAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.exchange.RecommendedBusinessesActivity;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ExchangeFragment extends BaseFragment implements View.OnClickListener{

	private PullToRefreshLayout refresh_exchange;
	private ScrollListView listView;
	private RadioGroup mGroup;
	
	private ScrollGridView mallgrid,gv_goods;
	private ArrayList<MallModel> gridlist;
	private ArrayList<ExchangeGoodsModel> goodslist;
	
	private MallGridAdapter gridadapter;
	private ExchangeGoodssAdapter goodsadapter;
	private ArrayList<ActivityAreaModel> exchangegoodlist;
	private TipViewPager keyboard_viewpager;
	private ImageView daial_ad,tv_dingwei,iv_shangjia1,iv_shangjia2,iv_shangjia3;
	private KeyboardAdapter adPagerAdapter;
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	private ArrayList<HomeRemwechatsModel> remwechatslist;
	private HomeListAdapter adapter;
	private ScrollGridView gridView,gridView_web;
	private HomeGridAdapter gridAdapter;
	
	private RadioButton mRball,mRball1,mRball2,mRball3;

	private TextView center;
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;
	
	/**
	 * Next page number to request for price screening; reset to 1 on a band change or a refresh,
	 * and incremented after every screening reply, successful or not.
	 */
	private int page=1;
	/**
	 * Selected price band, 1 to 5, so that load-more can repeat the same bounds the radio handler
	 * used.
	 */
	private int pricetype=1;
	private ArrayList<HomeCategoryModel> homecategoryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exchangefragment, null);
		initViews(view);
		initData();
		initRefreshLoader();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews(View view) {
		refresh_exchange = (PullToRefreshLayout) view.findViewById(R.id.pulltorefresh_exchange);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.exchange_fragment));
		daial_ad=(ImageView) view.findViewById(R.id.daial_ad);
		
		mallgrid=(ScrollGridView) view.findViewById(R.id.gv_mall);
		gv_goods=(ScrollGridView) view.findViewById(R.id.gv_mall_goods);
		iv_shangjia1=(ImageView) view.findViewById(R.id.iv_shangjia1);
		iv_shangjia2=(ImageView) view.findViewById(R.id.iv_shangjia2);
		iv_shangjia3=(ImageView) view.findViewById(R.id.iv_shangjia3);
		iv_shangjia1.setOnClickListener(this);
		iv_shangjia2.setOnClickListener(this);
		iv_shangjia3.setOnClickListener(this);
		
		mGroup = (RadioGroup) view.findViewById(R.id.rg_group);
		mRball=(RadioButton) view.findViewById(R.id.rb_all);
		mRball1=(RadioButton) view.findViewById(R.id.rb_all1);
		mRball2=(RadioButton) view.findViewById(R.id.rb_all2);
		mRball3=(RadioButton) view.findViewById(R.id.rb_all3);
		// Checked before the change listener is attached below, so this initial check does not
		// start a screening request.
		mRball.setChecked(true);
		
		 
		keyboard_viewpager = (TipViewPager) view
				.findViewById(R.id.keyboard_viewpager);
		// Starts with the empty topModels list; the home-data reply replaces this adapter with one
		// built from the server's list.
		adPagerAdapter = new KeyboardAdapter(getActivity(), topModels, null,
				"home");
		adPagerAdapter.setListener(new PagerCallback() {
			
			@Override
			public void onClick(int position) {
			}
		});  
		keyboard_viewpager.setAdapter(adPagerAdapter);
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each band maps to a min/max price string pair, where an empty string leaves that
				// bound open; for example rb_all2 requests prices 100 to 200, starting again from
				// page 1.
				switch (checkedId) {
				case R.id.rb_all:
					pricetype=1;
					page=1;
					Screening("","",page);
					break;
				case R.id.rb_all1:
					pricetype=2;
					page=1;
					Screening("0","100",page);
					break;
				case R.id.rb_all2:
					pricetype=3;
					page=1;
					Screening("100","200",page);
					break;
				case R.id.rb_all3:
					pricetype=4;
					page=1;
					Screening("200","500",page);
					break;
				case R.id.rb_all4:
					pricetype=5;
					page=1;
					Screening("500","",page);
					break;
				}
			}
		});
	}

	
	/**
	 * Local lists from Simulated; the grids shown later are filled from server replies instead.
	 */
	private void initData() {
		gridlist=Simulated.getMallData();
		goodslist=Simulated.getExchangeGoodsData();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case TaskMessage.VIEWPAGER_SCROLL: //滚动广告图
			{
				// Advances the ad pager by one and wraps around: with 3 pages and the current item
				// at 2, (2+1)%3 gives 0, back to the first page. The count check avoids a modulo
				// by zero when there are no ads.
				if (adPagerAdapter.getCount() > 0) {
					int pos = (keyboard_viewpager.getViewPager()
							.getCurrentItem() + 1)
							% adPagerAdapter.getCount();
					keyboard_viewpager.getViewPager().setCurrentItem(pos, true);
				}
			}
			break;
		case MarketMessage.REQUEST_EXCHANGE_SCREENING_SUCCESS://刷选
		{ 
			PriceScreeningItem psi=(PriceScreeningItem) msg.obj;
			// goodsadapter is created only by the home-data case, so a screening reply that
			// arrives before it is not applied to the grid.
			if (psi.code==1 && goodsadapter != null) {
				showToast(psi.msg);
				// Page 1 replaces the adapter's list; later pages append to it, so load-more grows
				// the grid.
				if (page==1) {
					goodsadapter.exchangegoodlist=psi.goodslist;
				}else {
					goodsadapter.exchangegoodlist.addAll(psi.goodslist);
				}
				goodsadapter.notifyDataSetChanged();
			}else {
				showToast(psi.msg);
			}
			
			// Runs for failed replies too, so the next load-more asks for the following page
			// either way.
			page++;
		}
		break;
		case MarketMessage.REQUEST_SHOP_E_HOME_SUCCESS://首页数据
		{

			// Declared final because the category click listener below reads rt.homecategoryList
			// when an item is tapped.
			final ShopHomeItem rt=(ShopHomeItem) msg.obj;
			if (rt.code==1) {
				// A new adapter is built for each reply rather than updating the old one, so the
				// pager always shows the latest list.
				adPagerAdapter = new KeyboardAdapter(getActivity(), rt.homeTopList, null,
						"home");
				keyboard_viewpager.setAdapter(adPagerAdapter);
				//头局部部广告图
				if (rt.homeTopList != null) {
					keyboard_viewpager.setVisibility(View.VISIBLE);
					daial_ad.setVisibility(View.GONE);
				} else {
					keyboard_viewpager.setVisibility(View.GONE);
					daial_ad.setVisibility(View.VISIBLE);
				}
				
				//划算专区
				exchangegoodlist=rt.homeproductList;
				goodsadapter=new ExchangeGoodssAdapter(getActivity(), exchangegoodlist);
				gv_goods.setAdapter(goodsadapter);
				gridAdapter=new HomeGridAdapter(getActivity(), rt.homecategoryList);
				mallgrid.setAdapter(gridAdapter);
				// Passes the tapped category to HomeGoodsListActivtiy through its static fields
				// (typeid, shoptype "1", listname) rather than through Intent extras.
				mallgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HomeCategoryModel cmodel=rt.homecategoryList.get(position);
						
						startActivity(new Intent(getActivity(),HomeGoodsListActivtiy.class));
						HomeGoodsListActivtiy.typeid=cmodel.id;
						HomeGoodsListActivtiy.shoptype="1";
						HomeGoodsListActivtiy.listname=cmodel.title;
					}
				});
				
				// Keeps the previous merchant list when the reply has none, so the merchant images
				// stay clickable.
				if (rt.remwechatslist != null) {  
					remwechatslist=rt.remwechatslist;
				}
			}else if (rt.code==9) {
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						&&!StringUtil.isEmpty(PlatformConfig.getString("user_password")) ) {
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}else {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			}else {
				showToast(rt.msg);
			}
 
			
		}
		
		
		break;
		}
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
		case R.id.iv_shangjia1://推荐商家按钮

			// Each merchant image maps to index 0, 1 or 2 of remwechatslist. The size check skips
			// the tap when the list has no entry at that index, and the chosen id is handed over
			// in the static belongid before the activity starts.
			if (remwechatslist == null || remwechatslist.size() < 1) break;
			RecommendedBusinessesActivity.belongid=remwechatslist.get(0).belong_to_weid;
			startActivity(new Intent(getActivity(), RecommendedBusinessesActivity.class));
			break;
		case R.id.iv_shangjia2://推荐商家按钮
			if (remwechatslist == null || remwechatslist.size() < 2) break;
			RecommendedBusinessesActivity.belongid=remwechatslist.get(1).belong_to_weid;
			
			startActivity(new Intent(getActivity(), RecommendedBusinessesActivity.class));
			break;
		case R.id.iv_shangjia3://推荐商家按钮 
			if (remwechatslist == null || remwechatslist.size() < 3) break;
			RecommendedBusinessesActivity.belongid=remwechatslist.get(2).belong_to_weid;
			startActivity(new Intent(getActivity(), RecommendedBusinessesActivity.class));
			break; 

		}
	
	}
	
	private void Screening(String min_price,String max_price,int p){
		// Empties the current list before the request goes out, so a new band does not show stale
		// items while the reply is pending.
		if (exchangegoodlist != null) exchangegoodlist.clear();
		//价格刷选
		marketLogic.requestPriceScreening(min_price,max_price,String.valueOf(p));
	}

	@Override
	public void onStart() {
		
		super.onStart();
		// Requests home data on every start, so returning to the fragment reloads the ads,
		// categories and merchants.
		marketLogic.requestShopHome("1","19","", "");
		mRball.setChecked(true);
		
	}
	private void initRefreshLoader(){
		refresh_exchange.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				
				page=1;
				marketLogic.requestShopHome("1",PlatformConfig.getString("wedid"),"", "");
				mRball.setChecked(true);
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
				
			}
			
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Repeats the current band's bounds with the current page; the switch has no
				// default, so a pricetype outside 1 to 5 sends no request.
				switch (pricetype) {
				case 1:
					Screening("","",page);
					break;
				case 2:
					Screening("0","100",page);
					break;
				case 3:
					Screening("100","200",page);
					break;
				case 4:
					Screening("200","500",page);
					break;
				case 5:
					Screening("500","",page);
					break;
				}
				
				// As with refresh, the load-more indicator is closed after a fixed one-second
				// delay.
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg){
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
	
}
