/*
 * Shows the user's orders in an expandable list, filtered by a segment (shop_typ "0" or "1") and
 * three status tabs, with pull-to-refresh and paging, and pays unpaid orders through Alipay or
 * WeChat Pay. Every list request goes through marketLogic, and its answer arrives in
 * handleStateMessage, which replaces or extends orderlist according to page. Tab and segment
 * changes reset page to 1, set ordertype and send a request; refresh and load-more replay the
 * request that ordertype names. Alipay runs check and then pay on worker threads. WeChat first
 * fetches prepay data from the server, then signs and sends the request.
 */
package com.lanrerix.client.ui.setting.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.MyOrderAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyOrderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, MyOrderAdapter.PayType {

	private ExpandableListView elv_orderlist;
	private PullToRefreshLayout refresh_orderlist;
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;
	/**
	 * The list the adapter shows. After a first-page load, this field and adapter.orderlist point
	 * at the same new list, so later appends, clears and removals through this field show up in
	 * the adapter.
	 */
	private ArrayList<MyOrder> orderlist = new ArrayList<MyOrder>();
	private RadioGroup mGroup;
	private ImageView iv_line;
	/**
	 * Left edge, in pixels, of the tab the underline was last slid to; setAnimation starts each
	 * slide from here and then updates it.
	 */
	private float mCurrentCheckedRadioLeft;
	private RadioButton mPay;
	private RadioButton mFahuo;
	private RadioButton mShuohuo;
	private Dialog progressDialog;
	private RadioButton rb_order_common;
	private RadioButton rb_order_charge;
	private RadioGroup rg_order;
	public String orderName = "商品";
	public String orderContent = "商品";
	/**
	 * Amount passed to Alipay as total_fee; alipay(position) overwrites it with the chosen order's
	 * price before a payment starts.
	 */
	public String orderMoney = "0.01";
	/**
	 * Next page to request. It is set to 1 on every tab, segment or refresh change and raised by
	 * one after each list response, success or not, so load-more asks for the page after the last
	 * one received.
	 */
	public int page = 1;
	/**
	 * When true at creation, the screen opens on the second status tab: it requests status "1",
	 * sets ordertype to 12 and shifts the underline one third of the display width to the right.
	 */
	public static boolean isbuy = false;
	/**
	 * Encodes the current list. Tens digit 1 means shop_typ "0" with statuses "0", "1", "3"; tens
	 * digit 2 means shop_typ "1" with "picking", "receiving", "over"; the units digit is the tab,
	 * 1 to 3. For example, 22 replays "receiving". initRefreshLoader relies on this mapping, so
	 * every tab handler must keep it in step.
	 */
	public int ordertype = 11;

	/**
	 * Message codes for the two Alipay worker threads; they share one switch in handleStateMessage
	 * with the MarketMessage codes.
	 */
	public static final int SDK_PAY_FLAG = 11;
	public static final int SDK_CHECK_FLAG = 22;

	private MyOrderAdapter adapter;
	private TextView center;

	/**
	 * Order id sent to Alipay as out_trade_no, set by alipay(position).
	 */
	public String out_trade_no;
	private String ids;

	/**
	 * 微信支付
	 * */
	private IWXAPI api;
	/**
	 * Time in seconds, taken once in initViews and reused for every WeChat request made while this
	 * screen lives.
	 */
	private String timeStamp;
	private String appid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderactivity);
		// initViews creates the adapter and finds the underline view, and both the isbuy branch
		// below and the list messages depend on them.
		initViews();

		// The segment always starts as "0", so a value left in PlatformConfig by an earlier visit
		// is overwritten.
		PlatformConfig.setValue("shop_typ", "0");
		if (isbuy) {
			marketLogic.requestGetMyOrderList("1",
					PlatformConfig.getString("shop_typ"), String.valueOf(page));
			ordertype = 12;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3, 5);
			layoutParams.setMargins(
					DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3, 0, 0,
					0);
			iv_line.setLayoutParams(layoutParams);

		} else {
			marketLogic.requestGetMyOrderList("0",
					PlatformConfig.getString("shop_typ"), String.valueOf(page));
		}
		// The refresh and load-more listeners read ordertype and page, which the lines above have
		// already set.
		initRefreshLoader();
		// 微信支付
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

	}

	private void initViews() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		elv_orderlist = (ExpandableListView) findViewById(R.id.elv_order);
		refresh_orderlist = (PullToRefreshLayout) findViewById(R.id.refresh_orderlist);
		initAnim();

		rg_order = (RadioGroup) findViewById(R.id.rg_order);
		rb_order_common = (RadioButton) findViewById(R.id.rb_order_common);
		rb_order_common.setOnClickListener(this);
		rb_order_charge = (RadioButton) findViewById(R.id.rb_order_charge);
		rb_order_charge.setOnClickListener(this);
		rg_order.setBackgroundResource(R.drawable.head_address_n);
		// A segment change empties the list, restarts at page 1, stores the new shop_typ and asks
		// for that segment's first status, keeping ordertype at 11 or 21 to match.
		rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_order_common:
					cleck();
					page = 1;
					rg_order.setBackgroundResource(R.drawable.head_address_n);
					PlatformConfig.setValue("shop_typ", "0");
					marketLogic.requestGetMyOrderList("0",
							PlatformConfig.getString("shop_typ"),
							String.valueOf(page));
					mPay.setText(getString(R.string.dai_pay));
					ordertype = 11;
					break;
				case R.id.rb_order_charge:
					cleck();
					page = 1;
					rg_order.setBackgroundResource(R.drawable.head_address_h);
					PlatformConfig.setValue("shop_typ", "1");
					marketLogic.requestGetMyOrderList("picking",
							PlatformConfig.getString("shop_typ"),
							String.valueOf(page));
					mPay.setText(getString(R.string.mfd_dai_ziti));
					ordertype = 21;
					break;
				default:
					break;
				}
			}
		});

		// The adapter receives this activity as its PayType, so its pay buttons call back into
		// alipay and wxplay with a group position.
		adapter = new MyOrderAdapter(MyOrderActivity.this, orderlist,
				marketLogic, this);
		elv_orderlist.setAdapter(adapter);

		// Set here once, so the timestamp in a WeChat request is the time the screen was built,
		// not the time of the payment.
		timeStamp = String.valueOf(genTimeStamp());
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult((String) message.obj);

			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			payResult.getResult();

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(MyOrderActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(MyOrderActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		// The Alipay payment itself starts only when the account check reports true, and it uses
		// the out_trade_no and orderMoney set by alipay(position).
		case SDK_CHECK_FLAG: {
			Boolean result = (Boolean) message.obj;
			if (result) {
				// 检测成功
				pay(this);
			} else {
				// 检测失败
				Toast.makeText(MyOrderActivity.this, "请先安装支付宝客户端",
						Toast.LENGTH_SHORT).show();

			}
			break;
		}
		case MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS:
			MyOrderListResult result = (MyOrderListResult) message.obj;
			if (result.code == 1) {
				// Page 1 replaces the list object, so the adapter's reference is moved along with
				// it; later pages append to that same object.
				if (page == 1) {
					orderlist = result.myOrderlist;
					adapter.orderlist = orderlist;
				} else {
					orderlist.addAll(result.myOrderlist);
				}
				adapter.notifyDataSetChanged();
				// Every group is expanded after each load, so each group's children are shown
				// without a tap.
				int count = adapter.getGroupCount();
				for (int position = 0; position < count; position++)
					elv_orderlist.expandGroup(position);
			} else if (result.code == -9) {
				if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						|| StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
				}else{
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}
			} else {
				showToast(result.msg);
			}
			// This runs for every outcome, including the -9 and error cases, so a failed page
			// still moves the counter on.
			page++;
			break;
		case MarketMessage.REQUEST_SETTING_ORDER_SUCCESS:
			ReceivedGoodsItem rgi = (ReceivedGoodsItem) message.obj;
			if (rgi.code == 1) {
				// adapter.position is the group the adapter last acted on. The order is removed
				// from the shown list only when code is 1, while the message is shown either way.
				orderlist.remove(adapter.position);
				adapter.notifyDataSetChanged();
			}
			showToast(rgi.msg);
			break;
		case MarketMessage.REQUEST_WXPLAY_SUCCESS:
			// The server's prepay data for the order chosen in wxplay; getWXPlay signs it and
			// hands it to the WeChat app.
			SubmitOrdersItem soi = (SubmitOrdersItem) message.obj;
			getWXPlay(soi);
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_pay:
			cleck();
			page = 1;
			if (PlatformConfig.getString("shop_typ").equals("0")) {
				marketLogic.requestGetMyOrderList(
						"0",
						PlatformConfig.getString("shop_typ"),
						String.valueOf(page));
				ordertype = 11;
			} else if (PlatformConfig.getString("shop_typ").equals("1")) {
				marketLogic.requestGetMyOrderList("picking",
						PlatformConfig.getString("shop_typ"),
						String.valueOf(page));
				ordertype = 21;
			}
			setAnimation(mPay);
			break;
		case R.id.rb_fahuo:
			cleck();
			page = 1;

			if (PlatformConfig.getString("shop_typ").equals("0")) {
				marketLogic.requestGetMyOrderList("1", PlatformConfig
						.getString("shop_typ"), String.valueOf(page));
				ordertype = 12;
			} else if (PlatformConfig.getString("shop_typ").equals("1")) {
				marketLogic.requestGetMyOrderList("receiving", PlatformConfig
						.getString("shop_typ"), String.valueOf(page));
				ordertype = 22;
			}
			setAnimation(mFahuo);
			break;
		case R.id.rb_shuohou:
			cleck();
			page = 1;

			if (PlatformConfig.getString("shop_typ").equals("0")) {
				marketLogic.requestGetMyOrderList("3",
						PlatformConfig.getString("shop_typ"),
						String.valueOf(page));
				ordertype = 13;
			} else if (PlatformConfig.getString("shop_typ").equals("1")) {
				marketLogic.requestGetMyOrderList("over",
						PlatformConfig.getString("shop_typ"),
						String.valueOf(page));
				ordertype = 23;
			}
			setAnimation(mShuohuo);
			break;

		}
	}

	// 初始化动画
	private void initAnim() {
		// Wires the status tab group to this activity's onCheckedChanged and gives the underline
		// one third of the display width, matching three equal tabs.
		mGroup = (RadioGroup) findViewById(R.id.rg_group);
		mPay = (RadioButton) findViewById(R.id.rb_pay);
		mFahuo = (RadioButton) findViewById(R.id.rb_fahuo);
		mShuohuo = (RadioButton) findViewById(R.id.rb_shuohou);
		mGroup.setOnCheckedChangeListener(this);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DensityUtil.getDisplayWidth(this) / 3, 5);
		iv_line.setLayoutParams(layoutParams);
	}

	private void setAnimation(RadioButton rb) {
		AnimationSet animationSet = new AnimationSet(true);
		// Slides from the last tab's left edge to the new tab's left edge. For example, going from
		// the first tab at 0 to the third at 720 on a 1080-pixel display moves 720 pixels in 100
		// ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		// Fill-after keeps the underline at its end position after the animation instead of
		// snapping back.
		animationSet.setFillAfter(true);
		animationSet.setDuration(100);
		iv_line.startAnimation(animationSet);
		mCurrentCheckedRadioLeft = rb.getLeft();// 更新当前单选按钮的位置

		// The underline is then resized to the tapped tab's width, with a height of 4 rather than
		// the 5 used at start.
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				rb.getRight() - rb.getLeft(), 4);
		iv_line.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		}
	}

	/**
	 * Empties the shared list in place, so the adapter, which holds the same object, shows nothing
	 * until the next response arrives.
	 */
	private void cleck() {
		if (orderlist != null) {
			orderlist.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(final Activity context) {
		// 订单
		String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// The signature is URL-encoded before it is quoted into payInfo; if encoding fails, the
		// raw signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
	
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the
		// result string comes back tagged SDK_PAY_FLAG for handleStateMessage to parse.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				sendMessage(SDK_PAY_FLAG, result);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check() {
		// Same pattern as pay: the blocking account check runs on a worker thread, and its boolean
		// returns under SDK_CHECK_FLAG, where a true result starts pay.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(MyOrderActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				sendMessage(SDK_CHECK_FLAG, isExist);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\""
				+ PlatformConfig.getString("partner") + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\""
				+ PlatformConfig.getString("seller") + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ PlatformConfig.getString("notify_url") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each field is written as key="value" and joined with & in a fixed order. partner, seller
		// and notify_url come from PlatformConfig, and out_trade_no comes from the field set by
		// alipay. pay appends the signature and sign type to this string.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// Builds the number from ten time digits (month, day, hour, minute, second) followed by
		// the decimal text of a random int, then keeps the first 15 characters. That leaves five
		// characters from the random part, which may begin with a minus sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * 用私钥签名
	 * */
	public String sign(String content) {
		// Signs with the key stored in PlatformConfig under "rsa_private"; pay places the result
		// into payInfo.
		return SignUtils.sign(content,
				PlatformConfig.getString("rsa_private"));
	}

	/*
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@Override
	public void alipay(int position) {
		// position indexes orderlist directly, so it must be a valid group index of the current
		// list. out_trade_no and orderMoney must be set before check, because pay reads them later
		// when the check result comes back.
		MyOrder myOrder = orderlist.get(position);
		out_trade_no = myOrder.id;
		orderMoney = myOrder.price;
		check();
	}

	@Override
	public void wxplay(int position) {
		MyOrder myOrder = orderlist.get(position);
		marketLogic.requestWXPlay(myOrder.id);
		// The order id is also stored in PlatformConfig under "orderid", so it outlives this
		// request.
		PlatformConfig.setValue("orderid", myOrder.id);
	}

	private void initRefreshLoader() {
		refresh_orderlist
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Refresh restarts at page 1 and replays the request that ordertype stands
						// for; an unknown ordertype sends nothing. The spinner closes after a
						// fixed one-second delay, not when the response arrives.
						page = 1;
						switch (ordertype) {
						case 11:
							marketLogic.requestGetMyOrderList("0",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 12:
							marketLogic.requestGetMyOrderList("1",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 13:
							marketLogic.requestGetMyOrderList("3",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						
						case 21:
							marketLogic.requestGetMyOrderList("picking",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 22:
							marketLogic.requestGetMyOrderList("receiving",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 23:
							marketLogic.requestGetMyOrderList("over",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;

						default:
							break;

						}
						// 下拉刷新操作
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
						switch (ordertype) {
						// Load-more does not reset page, so it asks for the page after the last
						// response, for example page 2 after the first load.
						case 11:
							marketLogic.requestGetMyOrderList("0",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 12:
							marketLogic.requestGetMyOrderList("1",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 13:
							marketLogic.requestGetMyOrderList("3",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						
						case 21:
							marketLogic.requestGetMyOrderList("picking",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 22:
							marketLogic.requestGetMyOrderList("receiving",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;
						case 23:
							marketLogic.requestGetMyOrderList("over",
									PlatformConfig.getString("shop_typ"),
									String.valueOf(page));
							break;

						default:
							break;

						}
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

	/**
	 * 微信支付
	 * */

	private String genAppSign(List<NameValuePair> params) {
		// Appends name=value& for each pair in the order given, then key= and the API key, and
		// returns the MD5 digest of those bytes. Because the order given is kept, getWXPlay lists
		// the pairs alphabetically by name.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		Log.e("orion", appSign);
		return appSign;
	}

	private long genTimeStamp() {
		// Seconds since the epoch; for example, 1500000000123 ms becomes 1500000000.
		return System.currentTimeMillis() / 1000;
	}

	private void getWXPlay(SubmitOrdersItem soi) {
		PayReq req = new PayReq();
		req.appId = soi.appid;
		req.partnerId = soi.mch_id;
		req.prepayId = soi.prepay_id;
		req.nonceStr = soi.nonce_str;
		req.timeStamp = timeStamp;
		req.packageValue = "Sign=WXPay";
		// The six fields are listed alphabetically by name and are signed in that order, giving
		// appid=...&noncestr=...&package=Sign=WXPay&partnerid=...&prepayid=...&timestamp=...&key=....
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		req.extData = "app data"; // optional
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		Toast.makeText(MyOrderActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
		// Sends the signed request to the WeChat app through the api registered in onCreate.
		api.sendReq(req);
	}
}
