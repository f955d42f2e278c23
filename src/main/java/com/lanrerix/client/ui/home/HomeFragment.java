/*
 * Fragment that shows a shop's home screen and fills it from results that arrive asynchronously in
 * handleStateMessage. onStart shows a progress dialog and asks the market logic for the shop home
 * data. That request is keyed by a weid chosen from the "shangjia" config flag, plus the static
 * coordinates when both are set. A successful result fills the header text, logo, top banner
 * pager, paged category grids, special-offer images, product list and the customer list used by
 * the chat dialog. Pull-to-refresh repeats the home request, and pull-up asks for more recommended
 * items using the page counter. Clicks open web views, search, a dial confirmation, or
 * DiscountActivity/FreeExchangeActivity, which are configured through their static fields before
 * launch.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.MsgMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout.OnRefreshListener;
import com.lanrerix.client.logic.db.ShopInfoDao;
import com.lanrerix.client.logic.i.ICollection;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.adapter.CustomerGridAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MyOnPageChangeListener;
import com.lanrerix.client.ui.adapter.MyPagerAdapter;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.exchange.GoodsSearchActivity;
import com.lanrerix.client.yuntongxun.common.dialog.ECProgressDialog;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferenceSettings;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferences;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.platform.utils.encrypt.DESCipher;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the header, search, gift, phone and special-offer views, and
 * as the product list's item listener, whose handler does nothing.
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener,
		ICollection, OnClickListener {
	/**
	 * Set in onResume to the most recently resumed instance; nothing in this class clears it, so
	 * it keeps pointing at this fragment after it pauses.
	 */
	public static HomeFragment self;
	private PullToRefreshLayout refresh_home;
	private ScrollListView listView;
	private TipViewPager keyboard_viewpager;
	private KeyboardAdapter adPagerAdapter;
	private HomeListAdapter adapter;
	private IMarketLogic marketLogic;
	private IContactLogic contactLogic;
	private IUserLogic userLogic;
	/**
	 * Filled only from a successful home result: tv_gift receives shop_desc, tv_shop_desc receives
	 * shop_gift_desc, and tv_shop_phone's text is later read back as the number to dial.
	 */
	private TextView shop_name, tv_shop_desc, tv_shop_distance, likeTitle,
			tv_shop_phone;
	private Button save_userinfo_btn;
	private ImageView daial_ad, iv_chat, left_iv, rightiv, iv_zhekuo,
			iv_xinpin, iv_youhui;
	private RelativeLayout rl_goodssearch;
	private LinearLayout ll_honetitle;
	private TextView center;
	private LinearLayout left;
	private ImageView shop_logo;
	public LinearLayout ll_vp_selected_index;
	private PopupMenuActivity popupMenu;
	private CustomerGridAdapter customerAdapter;
	/**
	 * Taken from the last successful home result and sent with the gift request; it stays null
	 * until the first such result arrives.
	 */
	private String gift_type;
	/**
	 * Weid of the first special-offer entry, passed to DiscountActivity or FreeExchangeActivity
	 * when a special-offer image is tapped.
	 */
	private String current_weid;

	private String likeName;


	ArrayList<AdItem> adList;

	/** 图片广告里面的内容 */
	private ArrayList<AdModel> adArray = new ArrayList<AdModel>();
	private ArrayList<AdModel> appArray = new ArrayList<AdModel>();
	private ArrayList<Product> productList = new ArrayList<Product>();
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	ArrayList<Product> list = new ArrayList<Product>();
	ArrayList<AdModel> applist = new ArrayList<AdModel>();
	ArrayList<AdModel> keyboard_adList = new ArrayList<AdModel>();
	private ArrayList<HomeCategoryModel> homecategoryList = new ArrayList<HomeCategoryModel>();
	private ArrayList<HomeCategoryModel> homecategoryLists = new ArrayList<HomeCategoryModel>();
	/**
	 * pageExpressionCount matches columns × rows (4 × 2 = 8), the number of category icons placed
	 * on each grid page.
	 */
	private int columns = 4;
	private int rows = 2;
	private int pageExpressionCount = 8;
	private LinearLayout ll_icon;
	private MyPagerAdapter myPagerAdapter;
	private ArrayList<GridView> grids;
	private HomeGridAdapter imageAdapter;
	/**
	 * Page number sent by load-more. Each successful home result resets it to 2, and each
	 * activity-area response increments it, so the first pull-up after a refresh asks for page 2.
	 */
	private int page = 2;
	private ECProgressDialog mPostingdialog;
	AdItem fuli;
	AdItem buy;
	AdItem coupon;
	AdItem privilege;
	private Dialog progressDialog;
	/**
	 * When both are non-null they are sent as strings with the home request; otherwise empty
	 * strings are sent in their place.
	 */
	public static Double longitude, latitude;
	/**
	 * Only the first three entries are shown: index 0 drives iv_xinpin, 1 drives iv_youhui and 2
	 * drives iv_zhekuo, both for images and for clicks.
	 */
	public ArrayList<HomeSpecialModel> specialist;
	private ViewPager vp_id;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		likeTitle = (TextView) view.findViewById(R.id.tv_like_title);

		center = (TextView) view.findViewById(R.id.center);
		center.setText(getString(R.string.shouye));
		center.setVisibility(View.VISIBLE);
		center.setOnClickListener(this);

		left = (LinearLayout) view.findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);

		left_iv = (ImageView) view.findViewById(R.id.left_iv);
		left_iv.setImageResource(R.drawable.chat);
		left_iv.setOnClickListener(this);

		rl_goodssearch = (RelativeLayout) view
				.findViewById(R.id.rl_goodssearch);
		rl_goodssearch.setOnClickListener(this);

		refresh_home = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_home);

		View right = view.findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);

		ImageView right_share = (ImageView) view
				.findViewById(R.id.right_share);
		right_share.setVisibility(View.GONE);

		ImageView right_image = (ImageView) view
				.findViewById(R.id.right_image);
		right_image.setVisibility(View.GONE);

		rightiv = (ImageView) view.findViewById(R.id.right_image1);
		rightiv.setVisibility(View.VISIBLE);
		rightiv.setBackgroundResource(R.drawable.tou_r_off);
		rightiv.setOnClickListener(this);

		// The popup is given this fragment and is shown anchored to rightiv when that image is
		// clicked.
		popupMenu = new PopupMenuActivity(getActivity(), this);

		iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
		iv_chat.setOnClickListener(this);

		shop_logo = (ImageView) view.findViewById(R.id.shop_logo);
		shop_name = (TextView) view.findViewById(R.id.shop_name);
		tv_gift = (TextView) view.findViewById(R.id.tv_gift);
		tv_gift.setOnClickListener(this);
		tv_shop_desc = (TextView) view.findViewById(R.id.tv_shop_desc);

		ll_vp_selected_index = (LinearLayout) view
				.findViewById(R.id.ll_vp_selected_index);
		vp_id = (ViewPager) view.findViewById(R.id.vp_id);
		vp_id.setOnPageChangeListener(new MyOnPageChangeListener("home"));
		ll_icon = (LinearLayout) view.findViewById(R.id.ll_icon);

		tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
		tv_shop_phone.setOnClickListener(this);
		tv_shop_distance = (TextView) view.findViewById(R.id.tv_shop_distance);

		save_userinfo_btn = (Button) view.findViewById(R.id.save_userinfo_btn);
		save_userinfo_btn.setText(getString(R.string.lht_sjqh));

		save_userinfo_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static from_where must be set before the activity starts so that
				// SJLBActivity can see where it was opened from.
				SJLBActivity.from_where = "home";
				Intent intent = new Intent(getActivity(), SJLBActivity.class);
				startActivity(intent);
			}
		});

		iv_zhekuo = (ImageView) view.findViewById(R.id.iv_zhekuo);
		iv_xinpin = (ImageView) view.findViewById(R.id.iv_xinpin);
		iv_youhui = (ImageView) view.findViewById(R.id.iv_youhui);
		iv_zhekuo.setOnClickListener(this);
		iv_xinpin.setOnClickListener(this);
		iv_youhui.setOnClickListener(this);

		View tv_like_more = view.findViewById(R.id.tv_like_more);
		tv_like_more.setOnClickListener(this);

		daial_ad = (ImageView) view.findViewById(R.id.daial_ad);

		keyboard_viewpager = (TipViewPager) view
				.findViewById(R.id.keyboard_viewpager);
		keyboard_viewpager.setVisibility(View.VISIBLE);

		gridView = (ScrollGridView) view.findViewById(R.id.member_grid);

		listView = (ScrollListView) view.findViewById(R.id.product_list);
		listView.setOnItemClickListener(this);

		// marketLogic is assigned in initLogics, so that hook must already have run when the view
		// is created, or these calls fail.
		marketLogic.requestShopAd();
		marketLogic.resquesShoppingCart(PlatformConfig.getString("shop_typ"), "");

		// Caches the first stored ad for each of the ids 202 to 205. A field stays null when its
		// list is empty, and each check queries the DAO twice.
		if (ShopInfoDao.getInstance(getActivity()).getAdList(202).size() != 0) {
			fuli = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(202).get(0);
		}
		if (ShopInfoDao.getInstance(getActivity()).getAdList(203).size() != 0) {
			buy = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(203).get(0);
		}
		if (ShopInfoDao.getInstance(getActivity()).getAdList(204).size() != 0) {
			coupon = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(204).get(0);
		}
		if (ShopInfoDao.getInstance(getActivity()).getAdList(205).size() != 0) {
			privilege = (AdItem) ShopInfoDao.getInstance(getActivity())
					.getAdList(205).get(0);
		}

		marketLogic.requestShopAd();
		// Attaches the refresh and load-more handlers to refresh_home.
		initRefreshLoader();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new progress dialog is shown on every start; in this class only
		// REQUEST_SHOP_HOME_SUCCESS dismisses it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();

		// With "shangjia" equal to "1" the home is loaded for belong_to_weid and the switch button
		// is hidden. Any other value uses the "wedid" value and shows the button.
		if (PlatformConfig.getString("shangjia").equals("1")) {
			weid = PlatformConfig.getString("belong_to_weid");
			save_userinfo_btn.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
			Log.i("tag", "wo1" + PlatformConfig.getString("shangjia"));
			Log.i("tag", "weid1" + weid);
		} else {
			weid = PlatformConfig.getString("wedid");
			save_userinfo_btn.setVisibility(View.VISIBLE);
			Log.i("tag", "wo0" + PlatformConfig.getString("shangjia"));
			Log.i("tag", "weid0" + weid);
		}
		// Coordinates are sent only as a pair; if either is null both are replaced by empty
		// strings.
		if (longitude != null && latitude != null) {
			marketLogic.requestShopHome("0", weid, String.valueOf(longitude),
					String.valueOf(latitude));
		} else {
			marketLogic.requestShopHome("0", weid, "", "");
		}
	}

	/**
	 * Initialised once when the class loads. onStart, refresh and load-more overwrite it before
	 * each request, and it is static, so all instances share it.
	 */
	public static String weid = PlatformConfig.getString("wedid");

	@Override
	public void onResume() {
		super.onResume();
		self = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = (IMarketLogic) LogicFactory.getLogicByClass(IMarketLogic.class);
		contactLogic = (IContactLogic) LogicFactory.getLogicByClass(IContactLogic.class);
		userLogic = (IUserLogic) LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Rebuilds the top banner pager from the given list. An empty list hides the pager and shows
	 * the static daial_ad image instead. A new KeyboardAdapter is created on each call, and any
	 * exception while building it ends in a toast rather than a crash.
	 */
	public void showadlist(ArrayList<HomeTopModel> topModel) {
		try {
			// A fresh list is made, so the click callback below indexes the copy built for this
			// adapter rather than the caller's list.
			topModels = new ArrayList<HomeTopModel>();
			topModels.clear();
			topModels.addAll(topModel);
			if (topModels.isEmpty()) {
				keyboard_viewpager.setVisibility(View.GONE);
				daial_ad.setVisibility(View.VISIBLE);
			} else {
				keyboard_viewpager.setVisibility(View.VISIBLE);
				daial_ad.setVisibility(View.GONE);
			}
			adPagerAdapter = new KeyboardAdapter(getActivity(), topModels, null,
					"home");

			adPagerAdapter.setListener(new PagerCallback() {

				@Override
				public void onClick(int position) {
					HomeTopModel cmodel = topModels.get(position);
					// A banner with a null or empty link does nothing when tapped.
					if (cmodel.link != null && !cmodel.link.equals("")) {
						Util.openByWebView(getActivity(), cmodel.link, "");
					}
				}

			});
			keyboard_viewpager.setAdapter(adPagerAdapter);
			keyboard_viewpager.notifyDataSetChanged();
		} catch (Exception e) {
			showToast("广告获取失败");

		}

	}

	/** 添加 小应用角标 */
	private void appArrayAdd() {
		AdModel ad_one = new AdModel();
		ad_one.name = getResources().getString(R.string.announcement);
		ad_one.url = "http://m.announcement.example/index.jsp";
		ad_one.resId = R.drawable.anncement;
		appArray.add(ad_one);
		AdModel ad_two = new AdModel();
		ad_two.name = getResources().getString(R.string.vip_share);

		try {
			ad_two.url = "http://share.example/index.php/home/User/app_login/app_phone/"
					+ DESCipher.encrypt(
							PlatformConfig.getString("user_phoneno"),
							PlatformConfig
									.getString("weipingtai_key"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ad_two.resId = R.drawable.vip_share;
		appArray.add(ad_two);
	}

	/**
	 * Receives the results of requests sent through the logic objects and updates the views;
	 * message.what selects the request and message.obj carries its result.
	 */
	protected void handleStateMessage(android.os.Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_SHOP_LOGIN_SUCCESS:
			// Follow-up requests are sent only after login has stored a non-empty shop token; the
			// stored business name then replaces the title when it is present.
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_shop_token"))) {
				marketLogic.requestShpMy();
				marketLogic.requestShopAd();
				marketLogic.requestInteraction();
				String business = PlatformConfig
						.getString("business_name");
				if (business != null && business.length() > 0) {
					center.setText(business);
				}
			}
			break;
		case MarketMessage.REQUEST_SHOP_LOGIN_ERROR: {
			MaketAuthResult mar = (MaketAuthResult) message.obj;
			if (mar != null && mar.msg != null) {
				Toast.makeText(getActivity(), mar.msg, Toast.LENGTH_LONG).show();
			}

		}
			break;
		case MsgMessage.CLEAR_SHOP_DATA:
			clearData();
			break;
		case MarketMessage.REQUEST_SHOP_HOME_SUCCESS: {
			// Dismissed before the result code is checked, so the dialog closes whether the
			// request succeeded or returned an error message.
			dismissDialog(progressDialog);
			// Cleared first so that a result without a category list leaves no stale categories;
			// homecategoryList is then replaced by reference when the result has one.
			homecategoryList.clear();
			ShopHomeItem rt = (ShopHomeItem) message.obj;
			// A code of 1 means success; any other code only shows rt.msg.
			if (rt.code == 1) {
				gift_type = rt.shop_gift_type;
				shop_name.setText(rt.shop_name);
				tv_gift.setText(rt.shop_desc);
				tv_shop_desc.setText(rt.shop_gift_desc);
				tv_shop_phone.setText(rt.shop_gift_phone);
				tv_shop_distance.setText("距离：" + rt.shop_gift_distance);
				ImageLoaderManager.getIntance().display(getActivity(),
						rt.shop_thumb, shop_logo, R.drawable.u360,
						R.drawable.u360);
				// Without a client list the previous customerAdapter stays in place for the chat
				// dialog.
				if (rt.ClientInfolist != null) {
					initclientinfo(rt.ClientInfolist);
				}

				center.setText(rt.wechatsName);
				// Stored in PlatformConfig so that other screens can read these values after this
				// result.
				PlatformConfig.setValue("ads", rt.ads);
				// what SettingActivity's update check compares with CLIENT_VERSION, and the package it offers
				PlatformConfig.setValue("version", rt.new_version);
				PlatformConfig.setValue("android", rt.android);
				if (rt.homeTopList != null) {
					showadlist(rt.homeTopList);
				}
				// A new adapter is built on every home result, so items appended by earlier
				// load-more responses are dropped.
				adapter = new HomeListAdapter(getActivity(),
						rt.homeproductList);
				listView.setAdapter(adapter);
				if (rt.homecategoryList != null) {
					homecategoryList = rt.homecategoryList;
					setHorlGridView();
				}
				if (PlatformConfig.getString("shangjia").equals("0")) {
					save_userinfo_btn.setVisibility(View.VISIBLE);
				}
				specialist = rt.specialist;
				// current_weid always comes from the first entry. getImage ignores indexes above
				// 2, so extra entries load nothing. An empty or missing list restores the three
				// default drawables.
				if (specialist != null && !specialist.isEmpty()) {
					current_weid = specialist.get(0).weid;
					for (int i = 0; i < specialist.size(); i++) {
						getImage(i);
					}
				} else {
					iv_xinpin.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.hoem_xinping));
					iv_youhui.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.home_youhuiquan));
					iv_zhekuo.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.home_zhekuo));
				}
				if (rt.zhuanxianpeizi.equals("1")) {
					contactLogic.PostLine();
				}

				// Each successful home result restarts load-more paging at page 2.
				page = 2;
			} else {
				showToast(rt.msg);

			}
		}
			break;

		case UserMessage.REQUEST_LINE_SUCCESS: {
			LineItem line = (LineItem) message.obj;
			if (line != null) {
				String str = line.name;
				// The line's name and liststr are handed to the contact logic, which is only asked
				// for the line when the home result's zhuanxianpeizi is "1".
				contactLogic.addPlatformLine(getActivity(), line.liststr, str);
			}
		}
			break;
			
		case UserMessage.REQUEST_HOMEGIFT_SUCCESS: {
			HomeGiftResult giftres = (HomeGiftResult) message.obj;
			// On success the toast shows the returned data text; otherwise it shows the error
			// message.
			if (giftres.code == 1) {
				showToast(giftres.data);
			} else {
				showToast(giftres.msg);
			}
		}
			break;
		case UserMessage.REQUEST_COLLECTIONT_SUCCESS:
			showToast("收藏成功");
			break;

		case MarketMessage.REQUEST_HOME_ACTIVITYAREA_SUCCESS:
			// New items are appended to the current HomeListAdapter's list, which exists only
			// after a successful home result. page is incremented even when the response reports
			// an error.
			ActivityAreaItem areaitem = (ActivityAreaItem) message.obj;
			if (areaitem.code == 1) {
				if (areaitem.arealist != null) {
					adapter.list.addAll(areaitem.arealist);
				}
				adapter.notifyDataSetChanged();
			} else {
				showToast(areaitem.msg);
			}
			page++;

		case TaskMessage.VIEWPAGER_SCROLL:
			// Advances the banner one page and wraps to the first. For example, with 3 pages and
			// the current page 2, (2 + 1) % 3 = 0. The count check avoids a modulo by zero when
			// there are no banners.
			if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
				int item = (keyboard_viewpager.getViewPager().getCurrentItem() + 1)
						% adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(item, true);
			}
			break;
		}
	}
	/**
	 * Copies the client list into a new CustomerList and wraps it in the adapter used by
	 * ShowDialog. The dialog's item clicks index CustomerList, so both must stay the same list.
	 */
	private void initclientinfo(ArrayList<ClientInfo> clientInfolist) {
		CustomerList = new ArrayList<ClientInfo>();
		CustomerList.clear();
		CustomerList.addAll(clientInfolist);
		customerAdapter = new CustomerGridAdapter(getActivity(), CustomerList);

	}

	/**
	 * Empties the cached ad, app and product lists and refreshes whichever adapters exist; a null
	 * adapter is skipped.
	 */
	private void clearData() {
		adArray.clear();
		if (adPagerAdapter != null) {
			adPagerAdapter.notifyDataSetChanged();
		}
		appArray.clear();
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		productList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private String getAutoRegistAccount() {
		// Reads the auto-register account from the shared preferences, falling back to the
		// setting's default value when nothing is stored.
		SharedPreferences sharedPreferences = ECPreferences
				.getSharedPreferences();
		ECPreferenceSettings registAuto = ECPreferenceSettings.SETTINGS_REGIST_AUTO;
		String registAccount = sharedPreferences.getString(registAuto.getId(),
				(String) registAuto.getDefaultValue());
		return registAccount;
	}

	private TextView tv_gift;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gift:
			
				// Sends the "wedid" value, not the current weid, together with gift_type from the
				// last home result; the reply arrives as REQUEST_HOMEGIFT_SUCCESS.
				userLogic.requestHomeGift(PlatformConfig.getString("wedid"), gift_type);

			break;

		case R.id.rl_goodssearch:
			startActivity(new Intent(getActivity(), GoodsSearchActivity.class));
			break;

		// Both chat entry points open the same customer dialog.
		case R.id.left_iv:
		case R.id.iv_chat:
			ShowDialog();
			break;
		case R.id.left_ll:
			getActivity().finish();
			break;

		case R.id.tv_shop_phone:
			// The dialog shows the number as it is now. submit re-reads the text, so it dials
			// whatever the field holds when confirmed, and does nothing if that is empty.
			String phone = tv_shop_phone.getText().toString().trim();
			final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
					new ConfirmDialog.DialogCallBack() {

						@Override
						public void submit() {
							String phone = tv_shop_phone.getText().toString().trim();
							if (!phone.equals("")) {
								 ContactModel m=new ContactModel();
									 m.setCallNo(phone);
									Util.callNumber(getActivity(),m);
							}
						}

						@Override
						public void cancel() {
						}
					});
			dialog.setSureTip("拔打");
			dialog.setTip(phone);
			dialog.show();
			break;
		// A special-offer slot with a URL opens it in a web view. Otherwise an advname of
		// "freemall" opens FreeExchangeActivity, and any other advname opens DiscountActivity with
		// advname as its field. The size check keeps the index in range.
		case R.id.iv_xinpin:
			if (specialist != null && specialist.size() >= 1) {
				HomeSpecialModel cata = specialist.get(0);
				if (cata.url != null && !cata.url.equals("")) {
					Util.openByWebView(getActivity(), cata.url, cata.title);
				} else {
					if (cata.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(),
								FreeExchangeActivity.class));

					} else {
						DiscountActivity.field = cata.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = cata.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(),
								DiscountActivity.class));
					}
				}
			}
			break;

		case R.id.iv_youhui:
			// Same handling as the first slot, using the second special-offer entry; it needs at
			// least two entries.
			if (specialist != null && specialist.size() >= 2) {
				HomeSpecialModel cata = specialist.get(1);
				if (cata.url != null && !cata.url.equals("")) {
					Util.openByWebView(getActivity(), cata.url, cata.title);
				} else {
					if (cata.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(),
								FreeExchangeActivity.class));

					} else {
						DiscountActivity.field = cata.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = cata.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(),
								DiscountActivity.class));
					}
				}
			}

			break;
		case R.id.iv_zhekuo:
			// Same handling again, using the third special-offer entry; it needs at least three
			// entries.
			if (specialist != null && specialist.size() >= 3) {
				HomeSpecialModel cata = specialist.get(2);
				if (cata.url != null && !cata.url.equals("")) {
					Util.openByWebView(getActivity(), cata.url, cata.title);
				} else {
					if (cata.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(),
								FreeExchangeActivity.class));

					} else {
						DiscountActivity.field = cata.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = cata.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(),
								DiscountActivity.class));
					}
				}
			}
			break;
		case R.id.right_image1: {
			popupMenu.showLocation(rightiv);
		}
			break;

		default:
			break;
		}
	}

	private String sender;
	private String sender_name;

	/**
	 * Maps a special-offer index to its image view and loads that entry's thumb into it, with u360
	 * as both placeholder and error image.
	 */
	private void getImage(int position) {
		switch (position) {
		case 0:
			ImageLoaderManager.getIntance().display(getActivity(),
					specialist.get(0).thumb, iv_xinpin, R.drawable.u360,
					R.drawable.u360);
			break;
		case 1:
			ImageLoaderManager.getIntance().display(getActivity(),
					specialist.get(1).thumb, iv_youhui, R.drawable.u360,
					R.drawable.u360);
			break;
		case 2:
			ImageLoaderManager.getIntance().display(getActivity(),
					specialist.get(2).thumb, iv_zhekuo, R.drawable.u360,
					R.drawable.u360);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens DiscountActivity for one special-offer entry when its advname is non-empty. Unlike the
	 * click handlers it sets type and leaves platform as it was. position must be below
	 * specialist's size.
	 */
	private void startActivity(int position, String type) {
		if (specialist != null
				&& !StringUtil.isEmpty(specialist.get(position).advname)) {
			DiscountActivity.field = specialist.get(position).advname;
			DiscountActivity.shoptype = "0";
			DiscountActivity.type = type;
			DiscountActivity.titlestr = specialist.get(position).title;
			DiscountActivity.weid = current_weid;
			startActivity(new Intent(getActivity(), DiscountActivity.class));
		}
	}

	/**
	 * Category pages built by initGridViewData, each holding at most pageExpressionCount items.
	 */
	ArrayList<ArrayList<HomeCategoryModel>> lists = null;

	/**
	 * Rebuilds the category pager: one GridView per page of up to 8 categories plus one indicator
	 * dot per page, with the first dot drawn as selected. Old pages and dots are removed first so
	 * that repeated home results do not stack.
	 */
	private void setHorlGridView() {
		vp_id.removeAllViews();
		myPagerAdapter = null;
		ll_vp_selected_index.removeAllViews();
		lists = initGridViewData();
		grids = new ArrayList<GridView>();
		int gv_padding_lr = (int) getResources().getDimension(R.dimen.arrow);
		int gv_padding_tb = (int) getResources().getDimension(R.dimen.arrow);
		int gv_spacing = (int) getResources().getDimension(
				R.dimen.chat_gv_spacing);
		int chat_dot_margin_lr = (int) getResources().getDimension(
				R.dimen.chat_dot_margin_lr);
		int chat_dot_wh = (int) getResources().getDimension(
				R.dimen.chat_dot_wh);
		for (int i = 0; i < lists.size(); i++) {

			final ArrayList<HomeCategoryModel> l = lists.get(i);
			// Heights depend only on the first page. For example, 6 categories put 6 items on page
			// one, which is more than one row of 4, so the taller grid_h1/vp_h1 sizes are used.
			// With no categories the loop never runs and the heights stay unchanged.
			if (lists.get(0).size() > 4) {

				ll_icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.grid_h1)));
				vp_id.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						(int) getResources().getDimension(R.dimen.vp_h1)));
			} else {
				ll_icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.grid_h_one)));
				vp_id.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						(int) getResources().getDimension(R.dimen.vp_h)));

			}
			if (l != null) {
				GridView gv = new GridView(getActivity());
				gv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				gv.setVerticalScrollBarEnabled(false);
				gv.setNumColumns(columns);
				// The top padding is a raw pixel value, while the side padding comes from a
				// dimension resource.
				gv.setPadding(gv_padding_lr, 25, gv_padding_lr, 0);
				gv.setHorizontalSpacing(gv_spacing);

				imageAdapter = new HomeGridAdapter(getActivity(), l);
				gv.setAdapter(imageAdapter);
				gv.setSelector(R.color.white);
				gv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes this page's own list l, not the full category list.
						HomeCategoryModel cmodel = l.get(position);
						if (cmodel.url != null && !cmodel.url.equals("")) {
							Util.openByWebView(getActivity(), cmodel.url,
									cmodel.title);
						} else {
							// 跳转至商品列表
							startActivity(new Intent(getActivity(),HomeGoodsListActivtiy.class));
							HomeGoodsListActivtiy.typeid = cmodel.id;
							HomeGoodsListActivtiy.shoptype = "0";
							HomeGoodsListActivtiy.listname = cmodel.title;
							HomeGoodsListActivtiy.page = 1;

						}

					}

				});
				grids.add(gv);
				ImageView iv = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						chat_dot_wh, chat_dot_wh);

				lp.leftMargin = chat_dot_margin_lr;
				lp.rightMargin = chat_dot_margin_lr;
				iv.setLayoutParams(lp);
				if (i == 0) {
					iv.setBackgroundResource(R.drawable.page_control01);
				} else {
					iv.setBackgroundResource(R.drawable.page_control02);
				}
				ll_vp_selected_index.addView(iv);
			}
		}

		// A new pager adapter is created over the freshly built grids every time.
		myPagerAdapter = new MyPagerAdapter(grids);
		vp_id.setAdapter(myPagerAdapter);

	}

	/**
	 * Splits the categories into pages of pageExpressionCount. With 19 items, i = 8 and i = 16
	 * close the first two pages, and i = 18 flushes the last one, giving pages of 8, 8 and 3. An
	 * empty list gives no pages.
	 */
	private ArrayList<ArrayList<HomeCategoryModel>> initGridViewData() {
		ArrayList<ArrayList<HomeCategoryModel>> lists = new ArrayList<ArrayList<HomeCategoryModel>>();
		ArrayList<HomeCategoryModel> list = null;
		setGridView();
		for (int i = 0; i < homecategoryLists.size(); i++) {
			if (i % pageExpressionCount == 0) {
				if (list != null) {
					lists.add(list);
				}
				list = new ArrayList<HomeCategoryModel>();
			}
			list.add(homecategoryLists.get(i));

			// The last item closes the final, possibly partial page, which the modulo check alone
			// would never add.
			if (i >= homecategoryLists.size() - 1) {
				lists.add(list);
			}
		}
		return lists;
	}

	/**
	 * Refreshes homecategoryLists as a copy of homecategoryList, so paging works on a separate
	 * list from the one replaced by home results.
	 */
	private void setGridView() {
		homecategoryLists.clear();
		if (homecategoryLists != null) {
			homecategoryLists.addAll(homecategoryList);
		}
	}

	private HomeGridAdapter gridAdapter;
	private ScrollGridView gridView;

	@Override
	public void collection() {
		userLogic.collection("post", "1",
				PlatformConfig.getString("belong_to_weid"));
	}
	/** 初始化刷新 */
	private void initRefreshLoader() {
		// Refresh repeats onStart's weid choice and home request without showing the progress
		// dialog. Load-more requests the next page of recommended items.
		refresh_home
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(
							final PullToRefreshLayout pullToRefreshLayout) {
						if(PlatformConfig.getString("shangjia").equals("1")){
							weid = PlatformConfig.getString("belong_to_weid");
							save_userinfo_btn.setVisibility(View.GONE);
							left.setVisibility(View.VISIBLE);
						}else{
							weid =  PlatformConfig.getString("wedid");
							save_userinfo_btn.setVisibility(View.VISIBLE);
						}
						if (longitude != null && latitude != null) {
							marketLogic.requestShopHome("0", weid,
									String.valueOf(longitude),
									String.valueOf(latitude));
						} else {
							marketLogic.requestShopHome("0", weid,
									"", "");
						}
						// The refresh indicator is closed after a fixed 1000 ms, whether or not
						// the home response has arrived. The Handler runs on the thread that
						// created it.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {

								pullToRefreshLayout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(
							final PullToRefreshLayout pullToRefreshLayout) {
						if(PlatformConfig.getString("shangjia").equals("1")){
							weid = PlatformConfig.getString("belong_to_weid");
						}else{
							weid =  PlatformConfig.getString("wedid");
						}
						// page changes only when the response is handled, so two pulls made before
						// a reply both request the same page.
						marketLogic.requestActivityArea("0", "isrecommand",
								weid, String.valueOf(page));
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.loadmoreFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});
	}
	private ArrayList<ClientInfo> CustomerList = new ArrayList<ClientInfo>();

	/**
	 * Shows the customer list as a full-width dialog whose y offset is the display height, which
	 * places it at the bottom of the screen. Choosing a customer closes the dialog and opens that
	 * customer's sender URL with the user's phone number appended as a mobile parameter.
	 */
	private void ShowDialog() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.customer_dialog, null);
		final Dialog dialog = new Dialog(getActivity(),
				R.style.Translucent_NoTitle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ScrollGridView gv = (ScrollGridView) view.findViewById(R.id.customer_list);
		TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
		// customerAdapter is set by initclientinfo and is null until a home result with a client
		// list has arrived.
		gv.setAdapter(customerAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClientInfo customer = CustomerList.get(position);
				sender = customer.sender;
				sender_name = customer.sender_name;
				dialog.dismiss();
				// An entry with an empty sender only closes the dialog.
				if (!StringUtil.isEmpty(sender)) {

					Util.openByWebView(getActivity(), sender + "&mobile="
							+ PlatformConfig.getString("user_phoneno"),
							sender_name);
					Log.i("tag", sender + "&mobile="
							+ PlatformConfig.getString("user_phoneno"));
				}
			}
		});
		tv_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// The edited attributes are applied before show, so the dialog first appears full width at
		// the bottom.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
