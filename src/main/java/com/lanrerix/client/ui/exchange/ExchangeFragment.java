/*
 * Runs the exchange screen: it asks the market logic for the screen data on every start, sending
 * the location when both static coordinates are set. The result arrives as a message in
 * handleStateMessage, which fills the banner pager, the goods list, five image slots, three
 * category images, the headline ticker and a paged category grid. A timer message advances the
 * banner and the ticker together. Pull-to-refresh repeats the full request, and load-more appends
 * later pages, counted by page. Clicks open web views or other activities, usually after writing
 * static fields or PlatformConfig values that those screens read.
 */
package com.lanrerix.client.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.AutoTextView;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.ExchangeGoodsAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.adapter.MyOnPageChangeListener;
import com.lanrerix.client.ui.adapter.MyPagerAdapter;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

/**
 * One onClick handles every registered view, told apart by view id.
 */
public class ExchangeFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout ll_dingwei, ll_headline,ll_icon;
	private TextView tv_dingweitxt, center;
	private ImageView iv_shangjia1, iv_shangjia2, iv_shangjia3, iv_shangjia4,
			iv_shangjia5, iv_new, iv_discount, iv_free, tv_dingwei,
			daial_ad;

	public LinearLayout ll_vp_selected_index;

	/**
	 * Replaced by a copy in showadlist; the banner click callback reads it by position, so it must
	 * stay in step with adPagerAdapter.
	 */
	private ArrayList<HomeTopModel> topModels = new  ArrayList<HomeTopModel>();

	private KeyboardAdapter adPagerAdapter;
	private AutoTextView headline_auto, icontxt_auto;
	private ArrayList<HeadLineModel> headlist;
	private ArrayList<MallModel> gridlist;
	private ScrollGridView mallgrid, gridView, gridView_web, gv_goods;
	private ScrollListView product_list;
	private MallGridAdapter gridadapter;
	private ExchangeGoodsAdapter goodsadapter;
	private HomeListAdapter adapter;
	private HomeGridAdapter gridAdapter;
	private ArrayList<ExchangeGoodsModel> goodslist;
	/**
	 * Assigned in onResume, so it points at the most recently resumed instance.
	 */
	public static ExchangeFragment self;
	/**
	 * Read by onStart, the refresh listener and the category grid click; location is sent only
	 * when both coordinates are non-null.
	 */
	public static Double longitude, latitude;
	public static String address;
	private String headlin_url, web_title,city;
	/**
	 * Position in headlist of the headline now on show; it wraps back to 0 after the last entry.
	 */
	private int indext;
	private IMarketLogic marketLogic;
	private TipViewPager keyboard_viewpager;
	private ArrayList<HomeCategoryModel> homecategoryList = new ArrayList<HomeCategoryModel>();
	private ArrayList<HomeCategoryModel> homecategoryLists = new ArrayList<HomeCategoryModel>();
	private ArrayList<HomeRemwechatsModel> remwechatslist =new ArrayList<HomeRemwechatsModel>();
	/**
	 * Each grid page shows pageExpressionCount categories, matching 4 columns by 2 rows.
	 */
	private int columns = 4;
	private int rows = 2;
	private int pageExpressionCount = 8;
	private ArrayList<GridView> grids;
	private ViewPager vp_id;
	private IUserLogic userLogic;
	private PullToRefreshLayout refresh_exchange;
	/**
	 * Next page number for load-more. A full load resets it to 2 and each successful page load
	 * adds one, so the first load-more after a refresh asks for page 2.
	 */
	private int page=2;
	public ArrayList<ExchangeCatagory> shopcatelist =new ArrayList<ExchangeCatagory>();
	private HomeGridAdapter imageAdapter;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Category pages built by initGridViewData, one inner list per pager page.
	 */
	ArrayList<ArrayList<HomeCategoryModel>> lists = null;
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The shown address is also stored under the "current_ciyt" key, or an empty string when
		// there is none, so that key follows the latest start.
		if(!StringUtil.isEmpty(address)){
			tv_dingweitxt.setText(address);
			PlatformConfig.setValue("current_ciyt",address);
		}
		else{
			PlatformConfig.setValue("current_ciyt","");
		}
		if(longitude !=null&&latitude!=null){
			// The address goes out as Base64 of its bytes in the platform default charset, and the
			// coordinates as decimal strings.
			marketLogic.requestJiTuan("1", Base64_change.encode(address.getBytes()), String.valueOf(longitude), String.valueOf(latitude));
		}else{
			// Without both coordinates, the same request is sent with empty location fields.
			marketLogic.requestJiTuan("1", "","","");
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exchange, null);
		// Views must be bound before anything touches them; initViews also installs the refresh
		// listener.
		initViews(view);
		initData();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Binds every view this fragment uses, registers this fragment as click listener on the
	 * clickable ones, sets up the title bar (title hidden, scan icon shown, share icon hidden),
	 * and installs the pull-to-refresh listener last because it needs refresh_exchange.
	 */
	private void initViews(View view) {
		ll_vp_selected_index = (LinearLayout) view.findViewById(R.id.ll_vp_selected_index);
		vp_id=(ViewPager) view.findViewById(R.id.vp_id);
		// Page changes in the category pager go to the shared listener with the "exchange" tag.
		vp_id.setOnPageChangeListener(new MyOnPageChangeListener("exchange"));
		ll_icon = (LinearLayout) view
				.findViewById(R.id.ll_icon);
		ll_headline = (LinearLayout) view.findViewById(R.id.ll_headline);
		ll_headline.setOnClickListener(this);
		headline_auto = (AutoTextView) view.findViewById(R.id.headline_auto);
		icontxt_auto = (AutoTextView) view.findViewById(R.id.icontxt_auto);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_exchange);
		ll.setVisibility(View.VISIBLE);
		ClearEditText et_searchstr=(ClearEditText) view.findViewById(R.id.et_searchstr);
		et_searchstr.setOnClickListener(this);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.GONE);
		center.setText(getString(R.string.exchange_fragment));
		tv_dingwei = (ImageView) view.findViewById(R.id.tv_dingwei);
		tv_dingweitxt = (TextView) view.findViewById(R.id.tv_dingweitxt);
		ll_dingwei = (LinearLayout) view.findViewById(R.id.ll_dingwei);
		ll_dingwei.setOnClickListener(this);
		
		LinearLayout rightLl = (LinearLayout) view.findViewById(R.id.right_ll);
		rightLl.setVisibility(View.VISIBLE);
		ImageView right_image = (ImageView) view.findViewById(R.id.right_image);
		right_image.setImageResource(R.drawable.home_scan);
		right_image.setOnClickListener(this);
		ImageView right_share = (ImageView) view.findViewById(R.id.right_share);
		right_share.setVisibility(View.GONE);
		daial_ad=(ImageView) view.findViewById(R.id.daial_ad);

		mallgrid = (ScrollGridView) view.findViewById(R.id.gv_mall);
		product_list = (ScrollListView) view.findViewById(R.id.product_list);

		iv_shangjia1 = (ImageView) view.findViewById(R.id.iv_shangjia1);
		iv_shangjia2 = (ImageView) view.findViewById(R.id.iv_shangjia2);
		iv_shangjia3 = (ImageView) view.findViewById(R.id.iv_shangjia3);
		iv_shangjia4 = (ImageView) view.findViewById(R.id.iv_shangjia4);
		iv_shangjia5 = (ImageView) view.findViewById(R.id.iv_shangjia5);
		iv_shangjia1.setOnClickListener(this);
		iv_shangjia2.setOnClickListener(this);
		iv_shangjia3.setOnClickListener(this);
		iv_shangjia4.setOnClickListener(this);
		iv_shangjia5.setOnClickListener(this);

		iv_new = (ImageView) view.findViewById(R.id.iv_new);
		iv_new.setOnClickListener(this);
		iv_discount = (ImageView) view.findViewById(R.id.iv_discount);
		iv_discount.setOnClickListener(this);
		iv_free = (ImageView) view.findViewById(R.id.iv_free);
		iv_free.setOnClickListener(this);
		refresh_exchange = (PullToRefreshLayout) view.findViewById(R.id.refresh_exchange);
		keyboard_viewpager = (TipViewPager) view.findViewById(R.id.keyboard_viewpager);
		initRefreshLoader();
	}

	/**
	 * Fills gridlist and goodslist from Simulated; the adapters built in handleStateMessage take
	 * the lists from the server reply.
	 */
	private void initData() {
		gridlist = Simulated.getMallData();
		goodslist = Simulated.getExchangeGoodsData();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case TaskMessage.VIEWPAGER_SCROLL:
			// 轮播翻页并切换头条
			if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
				// Modulo wraps the banner: with 3 pages and the current page 2, (2 + 1) % 3 = 0
				// goes back to the first.
				keyboard_viewpager.getViewPager().setCurrentItem(
						(keyboard_viewpager.getViewPager().getCurrentItem() + 1)
								% adPagerAdapter.getCount(), true);
			}
			if(headlist !=null){
				// headlist is only assigned when non-empty, so the wrapped index always names an
				// entry; with 3 headlines and indext 2, it becomes 3, passes size - 1 = 2 and
				// resets to 0.
				indext+=1;
				if(indext>(headlist.size()-1)){
					indext=0;
				}
				headline_auto.next();
				icontxt_auto.next();
				headline_auto.setText(headlist.get(indext).title);
				icontxt_auto.setText(headlist.get(indext).sign);
				// headlin_url and web_title are set only here, so the headline click has a target
				// only after the first tick.
				headlin_url =headlist.get(indext).url;
				web_title =headlist.get(indext).sign;
			}
			break;
		case MarketMessage.REQUEST_EXCHANGE_JITUAN_SUCCESS:
			// Both lists are emptied first, so if the reply omits them the grid and the image-slot
			// clicks see no entries.
			homecategoryList.clear();
			remwechatslist.clear();
			ShopHomeItem rt = (ShopHomeItem) msg.obj;
			// Code 1 fills the screen, code 9 starts a login, and any other code shows the reply's
			// message.
			if (rt.code == 1) {
				if(rt.homeTopList !=null){
					showadlist(rt.homeTopList);
				}else{
					// A null banner list shows the same fallback image as an empty one in
					// showadlist.
					keyboard_viewpager.setVisibility(View.GONE);
					daial_ad.setVisibility(View.VISIBLE);
				}
				// A new adapter replaces the old one, dropping any pages appended by load-more.
				goodsadapter = new ExchangeGoodsAdapter(getActivity(), rt.wechatsList);
				product_list.setAdapter(goodsadapter);//乐换好货适配
				
				if (rt.homecategoryList != null) {
					homecategoryList = rt.homecategoryList;
					setHorlGridView();
				}
				if(rt.remwechatslist !=null){
					remwechatslist = rt.remwechatslist;
					// Clickability is trimmed before the images load, using the new list size.
					getlistener();
					for(int i=0;i<rt.remwechatslist.size();i++){
						// getImage ignores indices above 4, so only the first five entries are
						// shown.
						getImage(i);
					}
				}else{
					// Resource id 0 clears each slot's image.
					iv_shangjia1.setImageResource(0);
					iv_shangjia2.setImageResource(0);
					iv_shangjia3.setImageResource(0);
					iv_shangjia4.setImageResource(0);
					iv_shangjia5.setImageResource(0);
				}
				if(rt.excatagorytlist !=null){
					shopcatelist = rt.excatagorytlist;
					for(int i=0;i<shopcatelist.size();i++){
						// getcategoryImage handles only positions 0 to 2, so extra categories get
						// no image.
						getcategoryImage(i);
					}
				}
				if(rt.headlist !=null && !rt.headlist.isEmpty()){
					headlist = rt.headlist;
					// The ticker shows the first headline again, but indext keeps its value, so
					// the next tick continues from there.
					headline_auto.setText(headlist.get(0).title);
					icontxt_auto.setText(headlist.get(0).sign);
				}
			} else if (rt.code == 9) {
				// When either stored credential is empty the user is sent to the login screen;
				// otherwise the stored pair is used to log in again.
				if (StringUtil.isEmpty(PlatformConfig
						.getString("user_phoneno"))
						|| StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				} else {
					userLogic.login(
							PlatformConfig
									.getString("user_phoneno"),
							PlatformConfig
									.getString("user_password"));
				}

			} else {
				showToast(rt.msg);
			}
			// Reset after every full reply, whatever its code.
			page=2;
			break;
			case MarketMessage.REQUEST_EXCHANGE_JITUANPAGE_SUCCESS:
				JiTuanItem jt =(JiTuanItem) msg.obj;
				if(jt.code ==1){
					// Items are appended only when a full load has already built the adapter; page
					// still advances on code 1 even if nothing was appended.
					if(jt.wechatsList !=null && goodsadapter !=null && goodsadapter.exchangegoodlist !=null){
						goodsadapter.exchangegoodlist.addAll(jt.wechatsList);
						goodsadapter.notifyDataSetChanged();
						
					}
					page++;
				}else{
					showToast(jt.msg);
				}
				break;
		default:
			break;
		}
	}

	/**
	 * Maps positions 0, 1 and 2 to iv_new, iv_discount and iv_free, with u360 passed for both
	 * drawable arguments.
	 */
	private void getcategoryImage(int pos) {
		switch(pos){
		case 0 :
			ImageLoaderManager.getIntance().display(getActivity(), shopcatelist.get(0).thumb, iv_new, R.drawable.u360,R.drawable.u360);
			break;
		case 1:
			ImageLoaderManager.getIntance().display(getActivity(), shopcatelist.get(1).thumb, iv_discount, R.drawable.u360,R.drawable.u360);
			break;
		case 2:
			ImageLoaderManager.getIntance().display(getActivity(), shopcatelist.get(2).thumb, iv_free, R.drawable.u360,R.drawable.u360);
			break;
		}
	}

	/**
	 * 
	 * @param topModel 轮播的list
	 */
	private void showadlist(final ArrayList<HomeTopModel> topModel) {
		// The adapter and the click callback work on this copy, so later changes to the caller's
		// list do not reach them.
		topModels = new ArrayList<HomeTopModel>();
		topModels.clear();
		topModels.addAll(topModel);
		// An empty list hides the pager and shows daial_ad instead.
		if(topModels.isEmpty()){
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.VISIBLE);
		}else{
			keyboard_viewpager.setVisibility(View.VISIBLE);
			daial_ad.setVisibility(View.GONE);
		}
		adPagerAdapter = new KeyboardAdapter(getActivity(),topModels, null,"home");
		adPagerAdapter.setListener(new PagerCallback(){

			@Override
			public void onClick(int position) {
				HomeTopModel cmodel = topModels.get(position);
				// Only a non-empty link opens, in a web view with an empty title.
				if (cmodel.link != null && !cmodel.link.equals("")) {
					Util.openByWebView(getActivity(), cmodel.link,"");
				}
				
			}
			
		});
		keyboard_viewpager.setAdapter(adPagerAdapter);
		keyboard_viewpager.notifyDataSetChanged();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// marketLogic and userLogic stay null until this runs; onStart, the handler and the
		// refresh listener all use them.
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		self =this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Slots 1 to 5 map to indices 0 to 4 of remwechatslist through getStartActivity.
		case R.id.iv_shangjia1:
			getStartActivity(0);
			break;
		case R.id.iv_shangjia2:
			getStartActivity(1);
			break;
		case R.id.iv_shangjia3:
			getStartActivity(2);
			break;

		case R.id.ll_headline:
			// Opens only after a ticker tick has set the URL.
			if(!StringUtil.isEmpty(headlin_url)){
			Util.openByWebView(getActivity(), headlin_url,web_title);
			}
			break;
		case R.id.iv_new:
			// Each of the three category views handles its entry the same way: a non-empty link
			// opens in a web view; otherwise field "freemall" opens FreeExchangeActivity and any
			// other field opens DiscountActivity. The target's static fields are set before the
			// activity starts. The size check stops a tap when the category is missing.
			if(shopcatelist.size()>=1){
				ExchangeCatagory cata =shopcatelist.get(0);
				if (cata.link !=null&&!cata.link.equals("")) {
					Util.openByWebView(getActivity(), cata.link,cata.title);
				}else{
					if(cata.field.equals("freemall")){
						FreeExchangeActivity.if_shangjia="no";
						FreeExchangeActivity.weid="19";
						startActivity(new Intent(getActivity(),FreeExchangeActivity.class));
					}else{
						DiscountActivity.field=cata.field;
						DiscountActivity.shoptype="0";
						DiscountActivity.titlestr=cata.title;
						DiscountActivity.platform="platform";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
						
					}
				}
			}
			break;
		case R.id.iv_discount:
			if(shopcatelist.size()>=2){
				ExchangeCatagory cata =shopcatelist.get(1);
				if (cata.link !=null&&!cata.link.equals("")) {
					Util.openByWebView(getActivity(), cata.link,cata.title);
				}else{
					if(cata.field.equals("freemall")){
						FreeExchangeActivity.if_shangjia="no";
						FreeExchangeActivity.weid="19";
						startActivity(new Intent(getActivity(),FreeExchangeActivity.class));
					}else{
						DiscountActivity.field=cata.field;
						DiscountActivity.shoptype="0";
						DiscountActivity.titlestr=cata.title;
						DiscountActivity.platform="platform";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
						
					}
				}
			}
			break;
		case R.id.iv_free:
			if(shopcatelist.size()>=3){
				ExchangeCatagory cata =shopcatelist.get(2);
				if (cata.link !=null&&!cata.link.equals("")) {
					Util.openByWebView(getActivity(), cata.link,cata.title);
				}else{
					if(cata.field.equals("freemall")){
						FreeExchangeActivity.if_shangjia="no";
						FreeExchangeActivity.weid="19";
						startActivity(new Intent(getActivity(),FreeExchangeActivity.class));
					}else{
						DiscountActivity.field=cata.field;
						DiscountActivity.shoptype="0";
						DiscountActivity.titlestr=cata.title;
						DiscountActivity.platform="platform";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
						
					}
				}
			}
			break;
		case R.id.iv_shangjia4:
			getStartActivity(3);
			break;
		case R.id.iv_shangjia5:
			getStartActivity(4);
			break;
		case R.id.right_image:
			// The scan icon opens CaptureActivity.
			startActivity(new Intent(getActivity(),CaptureActivity.class));
			break;
		case R.id.ll_dingwei:
			startActivity(new Intent(getActivity(),LocationActivity.class));
			break;
		case R.id.et_searchstr:
			startActivity(new Intent(getActivity(),ShopSearchActivity.class));
			break;
		}
	}
	
	/**
	 * Loads the thumb of entry i into the matching slot, 0 to iv_shangjia1 through 4 to
	 * iv_shangjia5; any other index does nothing.
	 */
	private void getImage(int i){
		switch(i){
		case 0 :
			ImageLoaderManager.getIntance().display(getActivity(), remwechatslist.get(0).thumb, iv_shangjia1, R.drawable.u360,R.drawable.u360);
			break;
		case 1:
			ImageLoaderManager.getIntance().display(getActivity(), remwechatslist.get(1).thumb, iv_shangjia2, R.drawable.u360,R.drawable.u360);
			break;
		case 2:
			ImageLoaderManager.getIntance().display(getActivity(), remwechatslist.get(2).thumb, iv_shangjia3, R.drawable.u360,R.drawable.u360);
			break;
		case 3:
			ImageLoaderManager.getIntance().display(getActivity(), remwechatslist.get(3).thumb, iv_shangjia4, R.drawable.u360,R.drawable.u360);
			break;
		case 4:
			ImageLoaderManager.getIntance().display(getActivity(), remwechatslist.get(4).thumb, iv_shangjia5, R.drawable.u360,R.drawable.u360);
			break;
		
	}
	}
	
	
	private void getStartActivity(int i){
		// The size check stops taps on slots without an entry. HomeFragment_Main.name and two
		// PlatformConfig values are written before the activity starts.
		if(remwechatslist.size()>i&&remwechatslist.get(i)!=null){
			HomeFragment_Main.name = remwechatslist.get(i).name;
			PlatformConfig.setValue("belong_to_weid",remwechatslist.get(i).belong_to_weid);
			PlatformConfig.setValue("shangjia","1");
			startActivity(
					new Intent(getActivity(), HomeFragment_Main.class));
		}
	}
	
	/**
	 * Turns off clicks on slots past the list's end: size 2 disables slots 3 to 5, and size 5 or
	 * more leaves all five unchanged. Slots are only switched off here.
	 */
	private void getlistener(){
		if(remwechatslist.size()==0){
			iv_shangjia1.setClickable(false);
			iv_shangjia2.setClickable(false);
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
			
		}else if(remwechatslist.size()==1){
			iv_shangjia2.setClickable(false);
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		}else if(remwechatslist.size()==2){
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		}else if(remwechatslist.size()==3){
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		}else if(remwechatslist.size()==4){
			iv_shangjia5.setClickable(false);
		}
	}
	
	/**
	 * Rebuilds the category pager: it clears old pages and dots, splits the categories into pages
	 * of pageExpressionCount, builds one GridView and one indicator dot per page, then sets a new
	 * adapter.
	 */
	private void setHorlGridView() {
		//清空view、数据
		vp_id.removeAllViews();
		myPagerAdapter=null;
		ll_vp_selected_index.removeAllViews();
        lists = initGridViewData();
        grids = new ArrayList<GridView>();
		int gv_padding_lr = (int) getResources().getDimension(R.dimen.arrow);
		int gv_padding_tb = (int) getResources().getDimension(R.dimen.arrow);
		final int gv_spacing = (int) getResources().getDimension(R.dimen.chat_gv_spacing);
		int chat_dot_margin_lr = (int) getResources().getDimension(R.dimen.chat_dot_margin_lr);
		int chat_dot_wh = (int) getResources().getDimension(R.dimen.chat_dot_wh);
		for (int i = 0; i<lists.size(); i++) {
			final ArrayList<HomeCategoryModel> l = lists.get(i);
			// A first page with more than 4 categories needs two grid rows, so the taller grid_h1
			// and vp_h1 heights apply; otherwise one-row heights. With 6 categories the first page
			// holds 6, so the taller pair is chosen. Every pass makes the same choice.
			if(lists.get(0).size()>4){
				ll_icon.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.grid_h1)));
				vp_id.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.vp_h1)));
			}else{
				ll_icon.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.grid_h_one)));
				vp_id.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.vp_h)));
				}
			if (l!= null) {
				GridView gv = new GridView(getActivity());
				gv.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				gv.setVerticalScrollBarEnabled(false);
				gv.setNumColumns(columns);
				// The top padding is a raw 5 pixels, not a dimension resource.
				gv.setPadding(gv_padding_lr, 5, gv_padding_lr,0);
				gv.setHorizontalSpacing(gv_spacing);							
				imageAdapter = new HomeGridAdapter(getActivity(), l);
				gv.setAdapter(imageAdapter);
				gv.setSelector(R.color.white);
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// The tapped category's name and id, shoptype "1" and the current
						// coordinates go to HomeGoodsListActivtiy through its static fields.
						HomeCategoryModel cmodel = l.get(position);
							startActivity(new Intent(getActivity(), HomeGoodsListActivtiy.class));
							HomeGoodsListActivtiy.listname=cmodel.name;
							HomeGoodsListActivtiy.typeid = cmodel.id;
								HomeGoodsListActivtiy.shoptype = "1";
								HomeGoodsListActivtiy.longitude =longitude;
								HomeGoodsListActivtiy.latitude =latitude;

					}
				});
				grids.add(gv);
				ImageView iv = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						chat_dot_wh, chat_dot_wh);
				lp.leftMargin = chat_dot_margin_lr;
				lp.rightMargin = chat_dot_margin_lr;
				iv.setLayoutParams(lp);
				// The first dot gets page_control01 and the rest page_control02, matching the
				// pager's first page.
				if(i==0){
					iv.setBackgroundResource(R.drawable.page_control01);
					}else{
					iv.setBackgroundResource(R.drawable.page_control02);
					}
				ll_vp_selected_index.addView(iv);
			}
		}
        
        myPagerAdapter = new MyPagerAdapter(grids);
        vp_id.setAdapter(myPagerAdapter);
    }

    /**
     * Splits the categories into pages of pageExpressionCount. With 10 items, i = 0 starts a list,
     * i = 8 stores items 0 to 7 and starts another, and i = 9, the last, stores items 8 and 9,
     * giving pages of 8 and 2. An empty list gives no pages, so the pager gets no grids and no
     * dots.
     */
    private ArrayList<ArrayList<HomeCategoryModel>> initGridViewData(){

        ArrayList<ArrayList<HomeCategoryModel>> lists = new ArrayList<ArrayList<HomeCategoryModel>>();

        ArrayList<HomeCategoryModel> list = null;
        // Refreshes homecategoryLists from homecategoryList before chunking.
        setGridView();
        for(int i = 0; i < homecategoryLists.size();i++){
            if(i % pageExpressionCount == 0){
                if(list != null){
                    lists.add(list);
                }
                list = new ArrayList<HomeCategoryModel>();
            }
            list.add(homecategoryLists.get(i));
            if(i == homecategoryLists.size() -1){
                lists.add(list);
            }
        }

        return lists;
    }
    
    /**
     * Copies the current homecategoryList into homecategoryLists, replacing its old contents.
     */
    private void setGridView(){
    	homecategoryLists.clear();
    	if(homecategoryLists != null){
    		homecategoryLists.addAll(homecategoryList);
    	}
    }
    
   /**
    * Pull-to-refresh repeats the onStart request. Both actions end their spinner after a fixed
    * 1000 ms through a Handler, whether or not the reply has arrived.
    */
   private void initRefreshLoader(){
    	refresh_exchange.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				if(longitude !=null&&latitude!=null){
				marketLogic.requestJiTuan("1", Base64_change.encode(address.getBytes()), String.valueOf(longitude), String.valueOf(latitude));
				}else{
					marketLogic.requestJiTuan("1", "","","");
				}
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
			
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// With coordinates, load-more asks for the page in page. Without them it sends the
				// full request, whose reply rebuilds the goods list and resets page.
				if(longitude !=null&&latitude!=null){
					marketLogic.requestJiTuanPage("1", Base64_change.encode(address.getBytes()), String.valueOf(longitude), String.valueOf(latitude),String.valueOf(page));
				}
				else{
					marketLogic.requestJiTuan("1", "","","");
				}
				// A no-argument Handler uses the looper of the thread that runs this callback.
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);	
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
    }

}
