/*
 * Shows one product's detail page and lets the user pick its options, add it to the cart, buy or
 * exchange it, contact customer service, or share it. onCreate shows a progress dialog, registers
 * the WeChat and QQ share APIs and asks marketLogic for the goods named by the static goodsid. The
 * reply arrives in handleStateMessage, which fills the views, builds the picture pager, option
 * grids, service list and comments, and starts PicShowTask to save the first picture under the
 * yypic folder. ShareMessage later reads that file as its thumbnail. Option clicks rebuild a key
 * from guige1 and guige2 that isChangePrice and isChoice match against the option list; onClick
 * passes the matched id to the order screen through its static fields.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.widget.HackyViewPager;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.client.ui.adapter.CommentListAdapter;
import com.lanrerix.client.ui.adapter.CustomerGridAdapter;
import com.lanrerix.client.ui.adapter.GoodsPictrueAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter1;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.setting.order.CommentQueryActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.client.ui.shoppingcart.SubmitOrdersActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.shopcart.cart.data.AddShoppCartItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller must set the static goodsid and type before starting this screen. The class also
 * receives option-grid callbacks from both option adapters and Weibo share replies.
 */
public class HomeGoodsDetailActivity extends BaseActivity implements
		View.OnClickListener, SpecificationsAdapter.OnCheckListener, SpecificationsAdapter1.CheckListener,
		IWeiboHandler.Response {
	private LinearLayout ll_shangjia;
	private LinearLayout ll_home_buy;
	private LinearLayout ll_exchange_buy;
	private LinearLayout ll_buy_service;
	private LinearLayout ll_exchange_service;
	private ScrollGridView gv_colortype;
	private ScrollGridView gv_optionstype;
	private View ll_line;
	private TextView center;
	private TextView tv_goodsname;
	private RadioButton mRButton;
	private RadioButton mButton;
	private RadioGroup mRGoup;
	private RadioGroup mGoup;
	private HackyViewPager viewpager;
	private IWXAPI api;
	private static final int THUMB_SIZE = 100;
	private Dialog progressDialog;
	private GoodsPictrueAdapter adapter;
	private TextView tv_marketprice;
	private TextView tv_productprice;
	private TextView tv_gold;
	private TextView tv_sales;
	private TextView tv_dikou;
	private TextView tv_attribute;
	private TextView tv_attribute1;
	private LinearLayout ll_guige;
	private IMarketLogic marketLogic;
	private ArrayList<GoodsDetails> goodsDetails;
	private ArrayList<GoodsDetailsOptions> optionslist;
	private ArrayList<GoodsDetailsSpecs> specslist;
	private ArrayList<GoodsDetalisSpecsList> specslists;
	private ArrayList<GoodsDetalisSpecsList> specslists1;
	/** RadioButton的ID号判断选了哪个规格 */
	private int RADIOBUTTONIDO=10001;
	private int RADIOBUTTONIDT=10002;
	private ArrayList<View> viewlist = new ArrayList<View>();
	private ArrayList<String> piclsit;
	private StringBuffer sb;
	private StringBuffer sb1;
	private LinearLayout ll_attribute;// 属性第一级布局
	private String guige1 = "";// 用于属性选择拼接规格
	private String guige2 = "";// 用于属性选择拼接规格
	private IUserLogic userLogic;
	private String guigeid;// 商品规格id
	private String marketprice;// 会员价
	private String productprice;// 定价
	private String dikouMoney;// 抵扣价
	private String max_phone_fee;// 抵扣话币
	private String price;
	private String share_title;
	private String share_thumb;
	private String share_url;
	/**
	 * Set from the detail reply's content_url and opened in a web view when the details row is
	 * tapped.
	 */
	public static String webUrl;
	/**
	 * Read in onCreate, so it must be assigned before the activity starts; it is also handed to
	 * the comment and order screens.
	 */
	public static String goodsid;// 商品ID
	public static String goodsname;// 点击进AD商品和兑换中心的商品名称
	/**
	 * Compared with equals in the reply handler and the option callbacks, so it must be non-null
	 * by the time the detail reply arrives.
	 */
	public static String type;// type=home表示从首页进入 type=exchange表示 从兑换中心进入
	private String zguige;// 用于判断规格是否存在拼接
	private TextView tv_hyjtxt;
	private TextView tv_yjtxt;
	private String shangjia_phone;
	private TextView tv_gd_shangjiastr;
	private TextView tv_gd_addressstr;
	private TextView tv_gd_phonestr;
	Tencent tencent = null; // qq分享接口类
	/**
	 * Passed as req_type in both the QQ and Qzone share bundles; the share code also branches on
	 * the values 5 and 6.
	 */
	private int shareType = 1;
	/**
	 * Passed as cflag to QQ share; bit 1 and bit 2 each pick a different toast before sharing.
	 */
	private int mExtarFlag = 0x00;
	private String weid;
	/**
	 * Directory returned by FileUtil for "yypic"; PicShowTask writes goodspic.png into it, and
	 * ShareMessage reads a file of that name from yypic under external storage.
	 */
	private File file;
	private String sender;
	private String sender_name;
	private ArrayList<ClientInfo> CustomerList = new ArrayList<ClientInfo>();
	private CustomerGridAdapter customerAdapter;
	private RatingBar rb_start_comment;//店铺星星评级
	private ScrollListView comment_list;//评价列表
	private CommentListAdapter commentadapter;
	private TextView tv_comment_num;//总评论数
	private TextView tv_comment_more;//查看更多

	private TextView tv_return_money;//返利
	private SpecificationsAdapter specdadapter;
	private SpecificationsAdapter1 specdadapter1;
	/**
	 * The dialog is shown before the request goes out so that the success case in
	 * handleStateMessage can dismiss it. marketLogic is used here, so initLogics must already have
	 * assigned it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homegoodsdetailactivity);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));		
		tencent = Tencent.createInstance(PlatformConfig.getString("qqappid"), this);
		// The reply is handled in handleStateMessage, which writes into views that initViews looks
		// up, so those lookups must be done before the reply is handled.
		marketLogic.resquesGoodsDetail(goodsid);
		initViews();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Binds the title bar, price, option, merchant and comment views and registers click
	 * listeners. It also prepares the picture directory and picks the shop id used when adding to
	 * the cart.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		file = FileUtil.createFile(this, "yypic");
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);		
		findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.right_image).setOnClickListener(this);
		findViewById(R.id.right_share).setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.goodsdetail);
		tv_attribute = (TextView) findViewById(R.id.tv_attribute);
		tv_attribute1 = (TextView) findViewById(R.id.tv_attribute1);
		ll_attribute = (LinearLayout) findViewById(R.id.ll_attribute);
		ll_guige = (LinearLayout) findViewById(R.id.ll_guige);
		ll_shangjia = (LinearLayout) findViewById(R.id.ll_shangjia);		
		ll_home_buy = (LinearLayout)findViewById(R.id.ll_home_buy);
		ll_exchange_buy = (LinearLayout)findViewById(R.id.ll_exchange_buy);
		ll_exchange_buy.setOnClickListener(this);
		findViewById(R.id.rl_goodsdatels).setOnClickListener(this);
		findViewById(R.id.tv_addshopcart).setOnClickListener(this);
		findViewById(R.id.tv_immediately_buy).setOnClickListener(this);
		gv_colortype = (ScrollGridView) findViewById(R.id.gv_colortype);// 设置颜色RadioButton组
		gv_optionstype = (ScrollGridView) findViewById(R.id.gv_optionstype);// 设置尺码RadioButton组

		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);// 商品标题
		tv_marketprice = (TextView) findViewById(R.id.tv_marketprice);// 市场价格
		tv_productprice = (TextView) findViewById(R.id.tv_productprice);// 商品价格
		tv_gold = (TextView) findViewById(R.id.tv_rebate);// 返利
		tv_sales = (TextView) findViewById(R.id.tv_yishuo);// 已销售
		tv_return_money = (TextView) findViewById(R.id.tv_return_money);
		// When the config flag is "1", the return-money line stays hidden in every mode.
		if("1".equals(PlatformConfig.getString("disable_fenxiao"))){
			tv_return_money.setVisibility(View.GONE);
		}
		tv_dikou = (TextView) findViewById(R.id.tv_dikou);// 抵扣
		ll_buy_service = (LinearLayout)findViewById(R.id.ll_buy_service);//联系客服
		ll_buy_service.setOnClickListener(this);
		ll_exchange_service = (LinearLayout)findViewById(R.id.ll_exchange_service);//联系客服
		ll_exchange_service.setOnClickListener(this);
		tv_gd_shangjiastr = (TextView) findViewById(R.id.tv_gd_shangjiastr);
		tv_gd_addressstr = (TextView) findViewById(R.id.tv_gd_addressstr);
		tv_gd_phonestr = (TextView) findViewById(R.id.tv_gd_phonestr);
		
		tv_hyjtxt = (TextView) findViewById(R.id.tv_hyjtxt);// 会员价或兑换价
		tv_yjtxt = (TextView) findViewById(R.id.tv_yjtxt);// 原价
		mRGoup = new RadioGroup(this);// 布局 颜色组
		mGoup = new RadioGroup(this);// 布局尺码组
		mRGoup.setOrientation(LinearLayout.HORIZONTAL);// 布局水平排列
		mGoup.setOrientation(LinearLayout.HORIZONTAL);// 布局水平排列
		viewpager = (HackyViewPager) findViewById(R.id.keyboard_viewpager);// 商品图片
		viewpager.setVisibility(View.VISIBLE);
		sb = new StringBuffer();
		sb1 = new StringBuffer();
		// A "shangjia" value of "0" takes the shop id from "wedid", "1" takes it from
		// "belong_to_weid"; any other value leaves weid null.
		if(PlatformConfig.getString("shangjia").equals("0")){
			weid = PlatformConfig.getString("wedid");
		}else if(PlatformConfig.getString("shangjia").equals("1")){
			weid = PlatformConfig.getString("belong_to_weid");
		}
		ll_line = findViewById(R.id.ll_line);
		tv_comment_num = (TextView)findViewById(R.id.tv_comment_num);
		rb_start_comment = (RatingBar)findViewById(R.id.rb_start_comment);
		comment_list = (ScrollListView)findViewById(R.id.comment_list);
		tv_comment_more = (TextView)findViewById(R.id.tv_comment_more);
		tv_comment_more.setOnClickListener(this);
	}

	/**
	 * Runs before the detail request in onCreate and supplies the market and user logic objects
	 * that it and the message handler use.
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	/**
	 * Handles two replies: the goods detail, which builds the page, and the add-to-cart result.
	 */
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_HOME_GOODSDETAILS_SUCCESS:// 请求商品详情
			dismissDialog(progressDialog);
			GoodsDetailsRequest detailslist = (GoodsDetailsRequest) message.obj;
			// Code 1 is success, -9 triggers a login attempt, and any other code shows the server
			// message.
			if (detailslist.code == 1) {
				tv_comment_num.setText("评价("+detailslist.comment_count+")");
				// An average given as an empty string or null falls back to a full five-star
				// rating.
				if(detailslist.comment_rank_avg!=null
						&&!detailslist.comment_rank_avg.equals("")){
					rb_start_comment.setRating(Float.parseFloat(detailslist.comment_rank_avg));
				}else{
					rb_start_comment.setRating(5);
				}
				piclsit = detailslist.picstr;
				// One 280×280 ImageView is created per picture URL; the pager adapter is built
				// from viewlist only after all of them are added.
				for (int i = 0; i < piclsit.size(); i++) {
					ImageView img = new ImageView(this);
					ImageLoaderManager.getIntance().display(
							this, piclsit.get(i), img,
							R.drawable.call_ad, R.drawable.call_ad);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(280, 280);
					img.setLayoutParams(params);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					viewlist.add(img);
				}
				// piclsit.get(0) assumes at least one picture. That URL becomes the QQ share image
				// and is downloaded by PicShowTask for the WeChat thumbnail.
				share_thumb = piclsit.get(0);
				PicShowTask task = new PicShowTask(this, piclsit.get(0));
				task.execute();
				// 商品详情
				goodsDetails = detailslist.gDetailsList;
				if (goodsDetails != null) {
					// Only the first entry of the detail list is used for title, share link and
					// prices.
					GoodsDetails gd = goodsDetails.get(0);
					share_url = gd.share_url;
					webUrl = gd.content_url;
					share_title = gd.title;
					tv_goodsname.setText(gd.title);
					// In home mode both prices, rebate, sales and the computed deduction line are
					// shown, and the home buy bar replaces the exchange bar and the merchant
					// block.
					if (type.equals("home")) {
						tv_hyjtxt.setText("会员价：");
						tv_marketprice.setText("¥" + gd.marketprice);
						tv_productprice.setText("¥" + gd.productprice);
						tv_gold.setText("返利：" + gd.credit+"币"+"+"+gd.phone_time);
						tv_sales.setText("已售：" + gd.sales);
						tv_return_money.setText("最高"+gd.max_commission+"元");
						dikouMoney = gd.dikouMoney;
						max_phone_fee = gd.max_phone_fee;
						// The subtraction runs only when both strings are non-empty. For example,
						// marketprice "99.5" and dikouMoney "10" give 89.5, shown as "89.50". A
						// value below one, such as 0.5, prints as ".50" because the pattern has no
						// integer digit.
						if (!gd.marketprice.equals("") && !gd.dikouMoney.equals("")) {
							DecimalFormat decimalFormat = new DecimalFormat(".00");
							String dikou = decimalFormat.format(Float.parseFloat(gd.marketprice)- Float.parseFloat(gd.dikouMoney));
							tv_dikou.setText("抵扣价：" + dikou + "元"+"+"+gd.max_phone_fee+"币");
						}else {
							tv_dikou.setText("抵扣价：" + gd.marketprice  + "元");
						}
						ll_shangjia.setVisibility(View.GONE);
						ll_home_buy.setVisibility(View.VISIBLE);
						ll_exchange_buy.setVisibility(View.GONE);
						ll_line.setVisibility(View.VISIBLE);
					} else if (type.equals("exchange")) {
						
						// Exchange mode shows a single price in the exchange unit, hides the
						// home-only price lines and return money, and swaps in the exchange buy
						// bar. price keeps the raw value.
						tv_marketprice.setPadding(20, 0, 0, 0);
						tv_hyjtxt.setText("兑换价：");
						tv_marketprice.setText(gd.marketprice+"话币");
						price = gd.marketprice;
						tv_sales.setText("已兑换"+gd.sales+"件");
						tv_gd_shangjiastr.setText(detailslist.shopname+"提供免费兑换");
						tv_gd_addressstr.setText(detailslist.address);
						tv_gd_phonestr.setText(detailslist.phone);
						shangjia_phone = detailslist.phone;
						tv_return_money.setVisibility(View.GONE);
						tv_productprice.setVisibility(View.GONE);
						tv_dikou.setVisibility(View.GONE);
						tv_gold.setVisibility(View.GONE);
						tv_yjtxt.setVisibility(View.GONE);
						ll_line.setVisibility(View.GONE);
						ll_home_buy.setVisibility(View.GONE);
						ll_exchange_buy.setVisibility(View.VISIBLE);
						// The merchant block appears only when the reply names a shop.
						if(!StringUtil.isEmpty(detailslist.shopname)){
							ll_shangjia.setVisibility(View.VISIBLE);
						}else{
							ll_shangjia.setVisibility(View.GONE);
						}
					}
				}
				// 商品详情结束
				// 商品规格
				optionslist = detailslist.optionslist;
				specslist = detailslist.specslist;
				// Only the first two groups are used. Group 0 feeds guige1 and the colour grid,
				// group 1 feeds guige2 and the options grid, and each defaults to its first entry.
				// For example, ids "12" and "34" give the key "12_34". With a single group, guige2
				// stays "" and the key is "12".
				if (specslist != null) {					
					for (int i = 0; i < specslist.size(); i++) {
						GoodsDetailsSpecs gdo = specslist.get(i);
						if (i==0) {// 属性1
							tv_attribute.setText(gdo.title);
							specslists = gdo.specsLists;
							guige1 = specslists.get(0).id;
							Log.i("tag",guige1);
							specdadapter = new SpecificationsAdapter(this,specslists,this);
							gv_colortype.setAdapter(specdadapter);
						}
						if (i==1) {//属性2
							tv_attribute1.setText(gdo.title);
							specslists1 = gdo.specsLists;
							guige2 = "_"+specslists1.get(0).id;
							Log.i("tag",guige2);
							specdadapter1 = new SpecificationsAdapter1(this,specslists1,this);
							gv_optionstype.setAdapter(specdadapter1);
						}
					}
				}
				// 商品规格结束
				if (optionslist == null) {
					// With no option list the option area is hidden, and the buy paths skip the
					// option match.
					ll_guige.setVisibility(View.GONE);
				}
				// 客服初始化
				if (detailslist.ClientInfolist != null) {
					// initclient must run for the service dialog to have an adapter. Without a
					// client list, customerAdapter stays null.
					initclient(detailslist.ClientInfolist);
				}
				if (detailslist.Commentlist !=null) {
					commentadapter = new CommentListAdapter(this, detailslist.Commentlist);
					comment_list.setAdapter(commentadapter);
				}
				// The pager gets its adapter only after every picture view is in viewlist.
				adapter = new GoodsPictrueAdapter(viewlist);
				viewpager.setAdapter(adapter);
			}else if(detailslist.code == -9){
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) && !StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
					String phone = PlatformConfig.getString("user_phoneno");
					String password = PlatformConfig.getString("user_password");
					userLogic.login(phone, password);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				showToast(detailslist.msg);
			}
			break;
		// Every path through this case clears sb, so the next isChoice call starts from an empty
		// key. The success path clears it and breaks early.
		case MarketMessage.REQUEST_SHOPPINGCART_ADD_SUCCESS:// 加入购物车
			AddShoppCartItem item = (AddShoppCartItem) message.obj;
			if (item.code == 1) {
				showToast(getString(R.string.addcart));
				sb.delete(0, sb.length());
				break;
			} else if (item.code == -9) {
				if (!StringUtil.isEmpty(PlatformConfig
						.getString("user_phoneno"))
						&& !StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					String phone = PlatformConfig.getString("user_phoneno");
					String password = PlatformConfig.getString("user_password");
					userLogic.login(phone, password);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				showToast(item.msg);
			}
			sb.delete(0, sb.length());
			showToast(item.msg);
			break;
		}
	}

	/**
	 * Copies the reply list into a fresh CustomerList so that grid positions in ShowDialog index
	 * the same list the adapter shows.
	 */
	private void initclient(ArrayList<ClientInfo> clientInfolist) {
		CustomerList = new ArrayList<ClientInfo>();
		CustomerList.clear();
		CustomerList.addAll(clientInfolist);
		customerAdapter = new CustomerGridAdapter(this, CustomerList);
	}

	/**
	 * The cart, buy-now and exchange cases share one rule. With an option list present, isChoice
	 * must find the current key first, which also sets guigeid. Without one, guigeid is sent as it
	 * stands: null unless an earlier isChoice set it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_gd_phonestr:
			ActivityUtil.openUrlBySystem(this, shangjia_phone);
			break;
		// The title passed to the web view is read back from the name view, so the detail reply
		// must have arrived for it to be filled.
		case R.id.rl_goodsdatels:
			Util.openByWebView(this, webUrl, (String) tv_goodsname.getText());
			break;
		case R.id.tv_comment_more:
			// The comment screen reads the goods id from this static field, so it is set before
			// starting it.
			CommentQueryActivity.goodid=goodsid;
			startActivity(new Intent(this,CommentQueryActivity.class));
			break;
		case R.id.ll_buy_service:
		case R.id.ll_exchange_service:
			ShowDialog();
			break;
		case R.id.tv_addshopcart:
			if (optionslist != null) {
				if (isChoice()) {					
					// The matched item is added under weid, the same shop id as the path without
					// options.
					marketLogic.requestAddShoppingCart(goodsid, weid, guigeid);					
				} else {
					showToast("请选择商品规格");
					// sb is cleared on a failed match because isChoice appended the key to it.
					sb.delete(0, sb.length());
				}
			} else {
				marketLogic.requestAddShoppingCart(goodsid, weid, guigeid);
			}
			break;
		case R.id.tv_immediately_buy:
			if (optionslist != null) {
				if (isChoice()) {						
					// The order screen reads these static fields, so all of them must be assigned
					// before startActivity. An empty from_upgrade and grade_id, with
					// if_immediately_buy "true", mark a direct purchase.
					SubmitOrdersActivity.from_upgrade = "";
					SubmitOrdersActivity.if_immediately_buy = "true";
					SubmitOrdersActivity.grade_id = "";
					SubmitOrdersActivity.itemid = guigeid;
					SubmitOrdersActivity.goodsid = goodsid;
					PlatformConfig.setValue("buy_or_exchange", "home");
					startActivity(new Intent(this,SubmitOrdersActivity.class));
					sb.delete(0, sb.length());					
				} else {
					showToast("请选择商品规格");
					sb.delete(0, sb.length());
				}
			} else {
				SubmitOrdersActivity.from_upgrade = "";
				SubmitOrdersActivity.if_immediately_buy = "true";
				SubmitOrdersActivity.grade_id = "";
				SubmitOrdersActivity.itemid = guigeid;
				SubmitOrdersActivity.goodsid = goodsid;
				PlatformConfig.setValue("buy_or_exchange", "home");
				startActivity(new Intent(this,SubmitOrdersActivity.class));
			}
			break;
		case R.id.ll_exchange_buy:
			if (optionslist != null) {
				if (isChoice()) {						
					// Same hand-off as buy-now, except if_immediately_buy is "false" and
					// buy_or_exchange is stored as "exchange".
					SubmitOrdersActivity.from_upgrade = "";
					SubmitOrdersActivity.if_immediately_buy = "false";
					SubmitOrdersActivity.grade_id = "";
					SubmitOrdersActivity.itemid = guigeid;
					SubmitOrdersActivity.goodsid = goodsid;
					PlatformConfig.setValue("buy_or_exchange", "exchange");
					startActivity(new Intent(this,SubmitOrdersActivity.class));
					sb.delete(0, sb.length());					
				} else {
					showToast("请选择商品规格");
					sb.delete(0, sb.length());
				}
			} else {
				SubmitOrdersActivity.from_upgrade = "";
				SubmitOrdersActivity.if_immediately_buy = "false";
				SubmitOrdersActivity.grade_id = "";
				SubmitOrdersActivity.itemid = guigeid;
				SubmitOrdersActivity.goodsid = goodsid;
				PlatformConfig.setValue("buy_or_exchange", "exchange");
				startActivity(new Intent(this,SubmitOrdersActivity.class));
			}
			break;
		case R.id.right_image:
			startActivity(new Intent(this, ShoppingCart_Mian.class));
			break;
		case R.id.right_share:
			ShowShareDialog();
			break;
		default:
			break;
		}
	}

	/** 检查是否有此规格 */
	private boolean isChoice() {
			// Appends rather than replaces, so sb must be empty on entry; each caller clears it
			// afterwards. The first option whose specs equal the key sets guigeid and both prices.
			// If nothing matches, guigeid keeps its previous value.
			sb.append(guige1+ guige2);
			if (optionslist != null) {
				for (int i = 0; i < optionslist.size(); i++) {
					GoodsDetailsOptions gdo = optionslist.get(i);
					if (gdo.specs.equals(sb.toString())) {
						guigeid = gdo.id;
						marketprice = gdo.marketprice;
						productprice = gdo.productprice;
						return true;
					}
				}
			}
		return false;
	}

	/**
	 * The same lookup as isChoice, but it builds the key in zguige and does not touch guigeid. A
	 * price preview therefore never commits a selection.
	 */
	private boolean isChangePrice() {
		zguige=guige1+ guige2;
			if (optionslist != null) {
				for (int i = 0; i < optionslist.size(); i++) {
					GoodsDetailsOptions gdo = optionslist.get(i);
					if (gdo.specs.equals(zguige)) {
						marketprice = gdo.marketprice;
						productprice = gdo.productprice;
						return true;
					}
				}
			}
		return false;
	}

	/**
	 * postion indexes specslists, the first option group. The highlight moves even when the new
	 * combination has no matching option; the prices change only on a match.
	 */
	@Override
	public void colourClick(int postion) {
		GoodsDetalisSpecsList gds =specslists.get(postion);
		guige1 =gds.id;
		specdadapter.checkitem(postion);
		specdadapter.notifyDataSetChanged();
		if (isChangePrice()) {
			tv_marketprice.setText(marketprice);
			tv_productprice.setText(productprice);
			// The type check comes first, so dikouMoney, which is only assigned in home mode, is
			// read only in home mode. Exchange mode updates just the two price texts.
			if (type.equals("home") && !dikouMoney.equals("")) {
				DecimalFormat decimalFormat = new DecimalFormat(".00");
				String dikou = decimalFormat.format(Float.parseFloat(marketprice)- Float.parseFloat(dikouMoney));
				tv_dikou.setText("抵扣价：" + dikou + "元"+"+"+max_phone_fee+"币");
			}
		}
	}

	/**
	 * Mirrors colourClick for the second group, storing the id with a leading "_" so the key joins
	 * as "first_second". Here the prices are updated before the highlight.
	 */
	@Override
	public void sizeClick(int position) {
		GoodsDetalisSpecsList gds =specslists1.get(position);
		guige2 = "_"+gds.id;
		if (isChangePrice()) {
			tv_marketprice.setText(marketprice);
			tv_productprice.setText(productprice);
			if (type.equals("home") && !dikouMoney.equals("")) {
				DecimalFormat decimalFormat = new DecimalFormat(".00");
				String dikou = decimalFormat.format(Float.parseFloat(marketprice)- Float.parseFloat(dikouMoney));
				tv_dikou.setText("抵扣价：" + dikou + "元"+"+"+max_phone_fee+"币");
			}
		}
		specdadapter1.checkitem(position);
		specdadapter1.notifyDataSetChanged();
	}



	/**
	 * Handles check changes on a radio button. A button tagged "mRButton" sets guige1 and shows
	 * option 0's prices; one tagged "mButton" sets guige2 with a leading "_" and shows option 1's
	 * prices. The type field shadows the activity's static type, so these checks read the tag
	 * given to the constructor.
	 */
	private final class ClickListener implements CompoundButton.OnCheckedChangeListener {
		private String mPosition;
		private String type;

		public ClickListener() {
			super();
		}

		public ClickListener(String mPosition, String type) {
			super();
			this.mPosition = mPosition;
			this.type = type;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (type.equals("mRButton") && isChecked) {
				GoodsDetailsOptions gdo = optionslist.get(0);
				guige1 = mPosition;
				tv_marketprice.setText(gdo.marketprice);
				tv_productprice.setText(gdo.productprice);
				Log.i("tag","===0ne"+guige1);
			}
			if (type.equals("mButton") && isChecked) {
				GoodsDetailsOptions gdo = optionslist.get(1);
				guige2 = "_" + mPosition;
				tv_marketprice.setText(gdo.marketprice);
				tv_productprice.setText(gdo.productprice);
				Log.i("tag", "===two"+guige2);
			}
		}

	}

	/**
	 * Opens a bottom sheet listing the customer service entries from initclient. Both the cancel
	 * text and a tap outside close it.
	 */
	private void ShowDialog() {
		View view = this.getLayoutInflater().inflate(R.layout.customer_dialog, null);
		final Dialog dialog = new Dialog(this,R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ScrollGridView gv = (ScrollGridView)view.findViewById(R.id.customer_list);
		TextView tv_quxiao = (TextView)view.findViewById(R.id.tv_quxiao);
		gv.setAdapter(customerAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes CustomerList, which holds the same entries as the adapter built
				// in initclient.
				ClientInfo customer = CustomerList.get(position);
				sender = customer.sender;
				sender_name = customer.sender_name;
				dialog.dismiss();
				if (!StringUtil.isEmpty(sender)) {
					// "&mobile=" plus the saved phone number is appended straight onto sender. An
					// empty sender just closes the dialog without opening anything.
					Util.openByWebView(HomeGoodsDetailActivity.this, sender+ "&mobile="+PlatformConfig.getString("user_phoneno"), sender_name);
				}
			}
		});	
		tv_quxiao.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height, together with the full-width layout, places the
		// sheet at the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Builds a six-item share grid from the two parallel arrays below. The click switch maps
	 * positions 0 to 5 to WeChat chat, WeChat timeline, QQ, Qzone, Weibo and SMS, in the same
	 * order as those arrays.
	 */
	private void ShowShareDialog(){
		int pic[]={R.drawable.share_wechat,R.drawable.share_wechatmoments,R.drawable.qq,R.drawable.qqone,R.drawable.share_sinaweibo,R.drawable.share_shortmessage};
		String str[]={"微信好友","朋友圈","QQ","QQ空间","微博","短信"};
		List<Map<String,Object>> gvlist= new ArrayList<Map<String,Object>>();
		for (int i = 0; i < pic.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", pic[i]);
			map.put("str", str[i]);
			gvlist.add(map);
		}

		View view = this.getLayoutInflater().inflate(R.layout.sharedialog, null);
		final Dialog dialog = new Dialog(this,R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv = (GridView)view.findViewById(R.id.gv_share);
		TextView tv_share = (TextView)view.findViewById(R.id.tv_quxiao);
		SimpleAdapter adapter = new SimpleAdapter(this, gvlist, R.layout.home_grid, new String[]{"pic","str"}, new int[]{R.id.grid_iv,R.id.grid_tv});
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					ShareMessage(false);
					dialog.dismiss();
					break;
				case 1:
					ShareMessage(true);
					dialog.dismiss();
					break;
				case 2:
					// Builds the QQ share bundle from the share link, title and first picture URL,
					// then hands it to doShareToQQ.
					Bundle params = new Bundle();					
					if (shareType != 5) {
						params.putString("title", "　　");// 标题
						params.putString("targetUrl", share_url);// 内容地址
						params.putString("summary", share_title);// 摘要
					}
					if (shareType == 5) {
						params.putString("imageLocalUrl", share_thumb);
					} else {
						params.putString("imageUrl", share_thumb);// 网络图片地址　　
					}
					params.putString(shareType == 5 ? "imageLocalUrl" : "imageUrl",share_thumb);// 图片链接
					params.putString("appName", HomeGoodsDetailActivity.this.getString(R.string.app_name));// 应用名称
					params.putInt("req_type", shareType);
					params.putInt("cflag", mExtarFlag);
					// Bit 1 is tested before bit 2, so if both are set only the first toast is
					// shown.
					if ((mExtarFlag & 1) != 0) {
						showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
					} else if ((mExtarFlag & 2) != 0) {
						showToast("在好友选择列表隐藏了qzone分享选项~~~");
					}
					doShareToQQ(params);					
					break;
				case 3:
					// The Qzone bundle sends the picture as a one-element list under "imageUrl"
					// and leaves out the target URL when shareType is 6.
					Bundle params1 = new Bundle();
					params1.putInt("req_type",shareType);
					params1.putString("title", "　　");// 标题
					params1.putString("summary", share_title);
					if (shareType != 6) {
						params1.putString("targetUrl",share_url);
					}
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(share_thumb);
					params1.putStringArrayList("imageUrl", imageUrls);
					doShareToQzone(params1);
					break;
				case 4:
					// Without a saved Weibo key the share goes through Util.weibo; with one it
					// goes through Util.sinaweibo.
					if (StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))) {
						Util.weibo(HomeGoodsDetailActivity.this, 1,share_title);
					}else {
						Util.sinaweibo(HomeGoodsDetailActivity.this,share_title);
					}
					break;
				case 5:
					// The SMS is sent with an empty recipient and the goods title as body.
					ActivityUtil.sendSms(HomeGoodsDetailActivity.this, "", share_title);
					break;

				default:
					break;
				}
			}
		});

		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * flag true shares to the WeChat timeline with title and description set. false sends it to a
	 * chat with an empty title and only the description.
	 */
	private void ShareMessage(boolean flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (flag) {
			msg.title = share_title;
			msg.description = share_title;
		} else {
			msg.title = "";
			msg.description = share_title;
		}
		// 使用详情加载时保存到本地的商品图片作为缩略图
		Bitmap thumb = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/yypic/goodspic.png");
		if (thumb != null) {
			// The image is scaled to 100×100 and the full-size bitmap is recycled right away; only
			// the scaled copy is converted to bytes.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,THUMB_SIZE, true);
			thumb.recycle();
			msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Returns the type followed by the current millisecond count, for example "webpage" plus the
	 * millis. Requests built in different milliseconds therefore get different ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
	}

	/**
	 * Downloads the first product picture off the main thread and saves it as goodspic.png in file
	 * for later use as the WeChat thumbnail.
	 */
	class PicShowTask extends AsyncTask<String, Void, Bitmap> {

		Context context;
		String url;

		public PicShowTask(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		/**
		 * The URL comes from the constructor and the execute arguments are ignored. Any exception
		 * is logged and leaves the result null.
		 */
		@Override
		protected Bitmap doInBackground(String... arg0) {
			Bitmap bitmap = null;
			try {
				URL urls = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) urls
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				Log.i("tag", "网络连接或服务器异常");
			}
			return bitmap;
		}

		/**
		 * Runs on the main thread after the download and passes the result, possibly null, to
		 * savaBitmap.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ImageUtil.savaBitmap(file,"goodspic.png", result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 调用QQ空间分享
	 * 
	 * @param params
	 */
	private void doShareToQzone(final Bundle params) {

		// QZone分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {
			// Skips the share when the Tencent instance was never created.
			@Override
			public void run() {
				if (tencent != null) {
					tencent.shareToQzone(HomeGoodsDetailActivity.this, params,qZoneShareListener);
				}
			}
		});
	}

	/**
	 * Shows a toast for cancel, error or completion of a Qzone share.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			showToast("取消分享！");
		}
		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}

		@Override
		public void onComplete(Object response) {
			showToast("分享成功！");
		}

	};

	/**
	 * 调用QQ分享
	 * 
	 * @param params
	 */
	private void doShareToQQ(final Bundle params) {

		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (tencent != null) {
					tencent.shareToQQ(HomeGoodsDetailActivity.this, params,qqShareListener);
				}
			}
		});
	}
	/**
	 * Same toasts as the Qzone listener, except the cancel toast is suppressed when shareType is
	 * 5.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if (shareType != 5) {
				showToast("取消分享！ ");
			}
		}
		@Override
		public void onComplete(Object response) {
			showToast("分享成功！ ");
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}

	};

	/**
	 * Weibo reply codes 0, 1 and 2 each get a toast, 0 as success and the other two as error. Any
	 * other code is ignored.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0:
			showToast(R.string.sina_share_success);
			break;
		case 1:
			showToast(R.string.sina_share_error);
			break;
		case 2:
			showToast(R.string.sina_share_error);
			break;
		}
	}
}
