/*
 * A member and interaction screen that loads data from the market logic, fills an ad pager and a
 * tool grid, and opens web pages or activities when tiles are tapped. onStart and pull-to-refresh
 * both call requestinteractionnew, and the reply comes back through handleStateMessage. That reply
 * stores the share and page URLs and starts PicShowTask, which downloads the share thumbnail into
 * the "yypic" folder. ShareMessage later reads that saved image back for WeChat. mMarketLogic and
 * userLogic are set in initLogics, and the WeChat and Tencent clients are set in onCreate, so all
 * of these must exist before the refresh, click and share paths run.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MemberGridAdapter;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.message.PlatformMessageActivity;
import com.lanrerix.client.ui.registershop.Register_shop_first;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.interact.data.BasicClassIfication;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员
 */
public class VKMemFragment extends BaseFragment implements View.OnClickListener,
		IWeiboHandler.Response {
	/**
	 * App ids passed to WXAPIFactory and registerApp in onCreate; the next constant is passed to
	 * Tencent.createInstance.
	 */
	private static final String WXAPPKEY = "YOUR_WECHAT_APP_ID";
	private static final String QQapp_key = "YOUR_QQ_APP_ID";
	private LinearLayout hdLayout;
	private TipViewPager keyboard_viewpager; // 轮转广告
	private KeyboardAdapter adPagerAdapter;
	/**
	 * Backing list for the ad pager; showadlist replaces it on each response, and the pager click
	 * callback reads it by position.
	 */
	private ArrayList<AdModel> adArray = new ArrayList<AdModel>();
	/**
	 * Only ever cleared, in clearData.
	 */
	private ArrayList<AdModel> appArray = new ArrayList<AdModel>();
	PullToRefreshScrollView mPullRefreshScrollView;
	private IMarketLogic mMarketLogic;
	private IUserLogic userLogic;
	private ArrayList<BasicClassIfication> arraylist = new ArrayList<BasicClassIfication>();
	private ImageView daial_ad;
	/**
	 * Folder created in onCreate under the name "yypic"; PicShowTask saves the downloaded
	 * thumbnail into it as goodspic.png, and ShareMessage reads that file back.
	 */
	private File file;
	private TextView center;
	/**
	 * This URL and the share fields below are overwritten on every successful interaction response
	 * and stay null until the first one arrives.
	 */
	private String myOwnUrl;
	private String share_thumb;
	private String share_title;
	private String share_desc;
	private String about_url ;
	private LinearLayout ll_interaction_sign;
	private LinearLayout ll_interaction_slyder;
	private LinearLayout ll_interaction_shop;
	private LinearLayout ll_interaction_vip;
	private LinearLayout ll_interaction_flow;
	private LinearLayout ll_interaction_business;
	private LinearLayout ll_interaction_union;
	private LinearLayout ll_interaction_share;
	private String brand_story_url;
	/**
	 * Replaced by inittoolsdata; the grid item listener indexes it by the tapped position.
	 */
	private ArrayList<InteractionBodyModel> toollist;// 工具列表
	private ScrollGridView gv_link_tools;
	private String notice_url;
	private String businessinfo_url;
	private String entertainments_url;
	private String member_center_url;
	private MemberGridAdapter toolsAdapter;
	/**
	 * Lottery page URL; the slyder tile checks it only for null, so an empty string is still
	 * opened.
	 */
	private String choujiang_url;
	private ImageView setting;
	public VKMemFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the image folder and the WeChat and Tencent clients once per fragment instance,
		// before any view or share code can use them.
		file = FileUtil.createFile(getActivity(), "yypic");
		api = WXAPIFactory.createWXAPI(getActivity(), WXAPPKEY);
		api.registerApp(WXAPPKEY);
		tencent = Tencent.createInstance(QQapp_key, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_member_vk, null);

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		// Only pulling down from the top triggers a refresh; the spinner is stopped later in
		// handleStateMessage when a result or login message arrives.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The reply is asynchronous and lands in handleStateMessage as
						// REQUEST_INTERACTION_SUCCESS.
						mMarketLogic.requestinteractionnew();
					}
				});

		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.hudong));
		LinearLayout right_ll = (LinearLayout) view.findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		ImageView right_image = (ImageView) view
				.findViewById(R.id.right_image);
		right_image.setImageResource(R.drawable.message);
		right_image.setOnClickListener(this);
		ImageView right_share = (ImageView) view.findViewById(R.id.right_share);
		// The share icon in the title bar is hidden, so ShowShareDialog has no trigger in this
		// view.
		right_share.setVisibility(View.GONE);

		LinearLayout layout=(LinearLayout)view.findViewById(R.id.right_ll);
		setting = (ImageView) view.findViewById(R.id.right_image1);
		setting.setImageResource(R.drawable.addsetting);
		setting.setOnClickListener(this);

		daial_ad = (ImageView) view.findViewById(R.id.daial_ad);
		keyboard_viewpager = (TipViewPager) view
				.findViewById(R.id.keyboard_viewpager);

		ll_interaction_sign = (LinearLayout) view.findViewById(R.id.ll_interaction_sign);
		ll_interaction_sign.setOnClickListener(this);

		ll_interaction_slyder = (LinearLayout) view.findViewById(R.id.ll_interaction_slyder);
		ll_interaction_slyder.setOnClickListener(this);


		ll_interaction_shop = (LinearLayout) view.findViewById(R.id.ll_interaction_shop);
		ll_interaction_shop.setOnClickListener(this);

		ll_interaction_vip = (LinearLayout) view.findViewById(R.id.ll_interaction_vip);
		ll_interaction_vip.setOnClickListener(this);

		ll_interaction_flow = (LinearLayout) view.findViewById(R.id.ll_interaction_flow);
		ll_interaction_flow.setOnClickListener(this);

		ll_interaction_business = (LinearLayout) view.findViewById(R.id.ll_interaction_business);
		ll_interaction_business.setOnClickListener(this);

		ll_interaction_union = (LinearLayout) view.findViewById(R.id.ll_interaction_union);
		ll_interaction_union.setOnClickListener(this);

		gv_link_tools = (ScrollGridView) view.findViewById(R.id.gv_link_tools);
		// The position indexes toollist, which is filled by inittoolsdata; tools with a null or
		// empty URL do nothing when tapped.
		gv_link_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				InteractionBodyModel cmodel = toollist.get(position);
				if (!StringUtil.isNullOrEmpty(cmodel.url)) {
					Util.openByWebView(getActivity(), cmodel.url, cmodel.title);
				}
			}

		});
		return view;
	}

	public void onStart() {
		super.onStart();
		// Runs each time the fragment becomes visible, so the page reloads whenever the user comes
		// back to it.
		mMarketLogic.requestinteractionnew();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		// Both server replies and click-like codes arrive here; the two R.id cases reuse view ids
		// as message codes.
		switch (message.what) {
			// 互动数据返回
			case MarketMessage.REQUEST_INTERACTION_SUCCESS:
				// The refresh indicator is stopped before the code is inspected, so it also ends
				// on the -9 and error paths.
				mPullRefreshScrollView.onRefreshComplete();
				InteractionNewResult rt = (InteractionNewResult) message.obj;
				// Code 1 is success, and -9 triggers a login retry. Any other code shows the
				// server's msg text.
				if (rt.code == 1) {
					if (rt != null) {
						myOwnUrl = rt.myOwnUrl;
						share_thumb = rt.share_thumb;
						share_title = rt.share_title;
						share_desc = rt.share_desc;
						notice_url = rt.notice_url;
						brand_story_url = rt.brand_story_url;
						about_url = rt.about_url;
						choujiang_url = rt.choujiang_url;
						businessinfo_url = rt.businessinfo_url;
						entertainments_url = rt.entertainments_url;
						member_center_url = rt.member_center_url;
						// Every successful response starts a new download of share_thumb; the
						// bitmap is written to file only when the task finishes.
						PicShowTask task = new PicShowTask(getActivity(),
								share_thumb);
						task.execute();

						// A null tool list keeps the previous grid. A null ad list hides the pager
						// and shows the fallback image daial_ad instead.
						if (rt.toolslsit != null) {
							inittoolsdata(rt.toolslsit);
						}

						if (rt.adlsit != null) {
							showadlist(rt.adlsit);
						} else {
							keyboard_viewpager.setVisibility(View.GONE);
							daial_ad.setVisibility(View.VISIBLE);
						}
					}

				} else if (rt.code == -9) {
					// 有保存的账号则重新登录，否则进入登录页
					if (!StringUtil.isEmpty(PlatformConfig
							.getString("user_phoneno"))
							&& !StringUtil.isEmpty(PlatformConfig
							.getString("user_password"))) {
						// Logs in again with the saved phone number and password; its
						// LOGIN_SUCCESS or LOGIN_ERROR reply only stops the refresh indicator
						// below.
						userLogic.login(PlatformConfig
										.getString("user_phoneno"),
								PlatformConfig.getString("user_password"));
					} else {
						startActivity(new Intent(getActivity(),
								LoginActivity.class));
					}
				} else {
					showToast(rt.msg);
				}
				break;
			case UserMessage.LOGIN_ERROR:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// These two cases show a toast and then open the matching page, the same as the click
			// handler does for those tiles.
			case R.id.ll_interaction_business:
				showToast("商讯");
				if (businessinfo_url != null && !businessinfo_url.equals("")) {
					Util.openByWebView(getActivity(), businessinfo_url, "商讯");
				}
				break;
			case R.id.ll_interaction_union:
				showToast("商盟");
				if (entertainments_url != null && !entertainments_url.equals("")) {
					Util.openByWebView(getActivity(), entertainments_url,
							getString(R.string.interaction_play));
				}
				break;
			case UserMessage.LOGIN_SUCCESS:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// 轮转广告翻到下一页
			case TaskMessage.VIEWPAGER_SCROLL:
				// Advances one page and wraps around; for example, with 3 ads on page 2, (2 + 1) %
				// 3 = 0 returns to the first ad. The count check prevents a modulo by zero.
				if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
					int item = (keyboard_viewpager.getViewPager().getCurrentItem() + 1)
							% adPagerAdapter.getCount();
					keyboard_viewpager.getViewPager().setCurrentItem(item, true);
				}
				break;
			case UserMessage.QHSJ_SUCCESS:
				// Empties the ad and app lists when this message arrives.
				clearData();
				break;

		}
	}

	/**
	 * 轮转广告
	 *
	 * @param adlsit
	 */
	private void showadlist(ArrayList<AdModel> adlsit) {
		// Copies the server list into a fresh adArray that the adapter and click callback share.
		// An empty list hides the pager and shows the static daial_ad image instead.
		adArray = new ArrayList<AdModel>();
		adArray.clear();
		adArray.addAll(adlsit);
		if (adlsit.isEmpty()) {
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.VISIBLE);
		} else {
			keyboard_viewpager.setVisibility(View.VISIBLE);
			daial_ad.setVisibility(View.GONE);
		}
		// A new adapter is built on every call; clicks open the ad's URL with an empty title and
		// ignore ads whose URL is null or empty.
		adPagerAdapter = new KeyboardAdapter(getActivity(), null, adArray,
				"key");
		adPagerAdapter.setListener(new PagerCallback() {

			@Override
			public void onClick(int position) {
				AdModel cmodel = adArray.get(position);
				if (cmodel.url != null && !cmodel.url.equals("")) {
					Util.openByWebView(getActivity(), cmodel.url, "");
				}
			}

		});
		keyboard_viewpager.setAdapter(adPagerAdapter);
	}

	/** 初始化会员专享功能 */
	private void inittoolsdata(ArrayList<InteractionBodyModel> toolslsit) {
		// Copies the tools into a new list that both the grid adapter and the item click listener
		// read, so position lookups stay aligned with what is drawn.
		toollist = new ArrayList<InteractionBodyModel>();
		toollist.clear();
		toollist.addAll(toolslsit);
		toolsAdapter = new MemberGridAdapter(getActivity(), toollist);
		gv_link_tools.setAdapter(toolsAdapter);
	}

	private void clearData() {
		// Clears the ads and asks the pager to redraw, leaving the tool grid and stored URLs
		// unchanged.
		adArray.clear();
		keyboard_viewpager.notifyDataSetChanged();
		appArray.clear();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	public void onClick(View view) {
		// Each tile either opens a stored URL in a web view or starts a fixed activity; URL tiles
		// do nothing until the first successful response sets their URL.
		switch (view.getId()) {
			case R.id.ll_interaction_slyder:
				if (choujiang_url != null) {
					Util.openByWebView(getActivity(), choujiang_url, "抽奖");
				}

				break;
			case R.id.ll_interaction_sign:
				startActivity(new Intent(getActivity(), FreeGoldActivity.class));
				break;
			case R.id.ll_interaction_shop:
				startActivity(new Intent(getActivity(),
						Register_shop_first.class));
				break;
			case R.id.ll_interaction_vip:
				// When the saved flag disable_fenxiao is "1", the member center web page opens,
				// and only if its URL is non-empty. Any other value opens DistributionNewActivity.
				if ("1".equals(PlatformConfig.getString("disable_fenxiao"))) {
					if (member_center_url != null
							&& !member_center_url.equals("")) {
						Util.openByWebView(getActivity(), member_center_url,
								"会员中心");
					}
				} else {
					Intent intent1 = new Intent(getActivity(),
							DistributionNewActivity.class);
					startActivity(intent1);
				}
				break;
			case R.id.ll_interaction_flow:

				startActivity(new Intent(getActivity(), FlowCharge.class));
				break;
			case R.id.ll_interaction_business:

				if (businessinfo_url != null && !businessinfo_url.equals("")) {
					Util.openByWebView(getActivity(), businessinfo_url, "商讯");
				}
				break;
			case R.id.ll_interaction_union:

				if (entertainments_url != null && !entertainments_url.equals("")) {
					Util.openByWebView(getActivity(), entertainments_url,
							getString(R.string.interaction_play));
				}
				break;
			case R.id.right_image:
				startActivity(new Intent(getActivity(), PlatformMessageActivity.class));
				break;
		}

	}

	/**
	 * Shows a non-cancelable progress dialog while UpgradeMgr downloads; if startDownload returns
	 * false, the dialog switches straight to an error state with the progress hidden.
	 */
	public void ShowUpdateDialog(String url, String appname) {
		final UpdateDialog dialog = new UpdateDialog(getActivity());
		dialog.setTip(getString(R.string.game_download));
		dialog.setCancelable(false);
		if (UpgradeMgr.getInstance(getActivity()).startDownload(url, appname,
				new IUpgradeListener() {
					@Override
					public void onResult(String filePath, boolean alreadyExist) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Only a finished file ending in ".apk" is handed to the system installer
						// through ACTION_VIEW with the package archive MIME type; NEW_TASK is
						// added to the intent.
						if (filePath != null && filePath.endsWith(".apk")) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// 执行动作
							intent.setAction(Intent.ACTION_VIEW);
							// 执行的数据类型
							intent.setDataAndType(
									Uri.fromFile(new File(filePath)),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
					}

					@Override
					public void onProcess(long curLen, long totalLen) {
						// The zero check avoids dividing by an unknown total. For example, 512 of
						// 2048 bytes gives 0.25, which the percent format shows as "25%".
						if (totalLen > 0) {
							float p = (float) curLen / (float) totalLen;
							NumberFormat percentFormat = NumberFormat
									.getPercentInstance();
							String progress = percentFormat.format(p);
							dialog.setprogress(progress);
						}
					}

					@Override
					public void onError(int errCode, Throwable e) {
						if (dialog != null) {
							dialog.setprogress(getString(R.string.upgrade_error));
						}
					}
				})) {
			dialog.show();
		} else {
			dialog.show();
			dialog.settitle(getString(R.string.upgrade_error));
			dialog.showprogress(false);
			dialog.setcanceltitle();
		}
	}

	/**
	 * WeChat thumbnails are scaled to this square edge. sharetitle below is built once when the
	 * fragment is constructed, so a phone number saved later is not reflected.
	 */
	private static final int THUMB_SIZE = 100;
	// 分享文字内容
	private String sharetitle = "来自好友"
			+ PlatformConfig.getString("user_phoneno") + " 的分享";
	/**
	 * Created and registered in onCreate; ShareMessage sends through it.
	 */
	private IWXAPI api;

	private void ShowShareDialog() {
		// Grid positions map to the switch cases below: 0 WeChat friend, 1 moments, 2 QQ, 3 Qzone,
		// 4 Weibo, 5 SMS.
		int[] pic = { R.drawable.share_wechat, R.drawable.share_wechatmoments,
				R.drawable.qq, R.drawable.qqone, R.drawable.share_sinaweibo,
				R.drawable.share_shortmessage };
		String[] str = { "微信好友", "朋友圈", "QQ", "QQ空间", "微博", "短信" };
		List<Map<String, Object>> gvlist = new ArrayList<Map<String, Object>>();
		// The loop runs over pic.length and indexes str by the same i, so both arrays must keep
		// the same length and order.
		for (int i = 0; i < pic.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", pic[i]);
			map.put("str", str[i]);
			gvlist.add(map);
		}
		View view = getActivity().getLayoutInflater().inflate(R.layout.sharedialog, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv = (GridView) view.findViewById(R.id.gv_share);
		TextView tv_share = (TextView) view.findViewById(R.id.tv_quxiao);
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), gvlist, R.layout.home_grid, new String[] { "pic", "str" }, new int[] { R.id.grid_iv, R.id.grid_tv });
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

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
					case 2: {
						Bundle params = new Bundle();
						// With shareType 5, the title, target URL and summary are left out and the
						// image is sent under imageLocalUrl; other types send the text fields with
						// imageUrl.
						if (shareType != 5) {
							params.putString("title",
									PlatformConfig
											.getString("user_qqtitle"));
							// 分享给好友的地址
							params.putString("targetUrl",
									PlatformConfig.getString("user_qqurl"));
							params.putString(
									"summary",
									PlatformConfig
											.getString("user_qqshare"));
						}
						// 分享的商品图标
						if (shareType == 5) {
							params.putString(
											"imageLocalUrl",
											PlatformConfig
													.getString("user_qqimgurl"));
						} else {
							params.putString("imageUrl",
									PlatformConfig
											.getString("user_qqimgurl"));
						}

						// Writes the same key and value as the if/else above, so the Bundle still
						// holds a single image entry.
						params.putString(shareType == 5 ? "imageLocalUrl"
										: "imageUrl",
								PlatformConfig
										.getString("user_qqimgurl"));
						params.putString("appName",
								getString(R.string.app_name));
						params.putInt("req_type",
								shareType);
						params.putInt("cflag",
								mExtarFlag);
						// Bit 1 and bit 2 of mExtarFlag each choose a hint toast; with the default
						// 0, neither is shown.
						if ((mExtarFlag & 1) != 0) {
							showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
						} else if ((mExtarFlag & 2) != 0) {
							showToast("在好友选择列表隐藏了qzone分享选项~~~");
						}
						doShareToQQ(params);
					}
					break;
					case 3: {
						final Bundle params = new Bundle();
						params.putInt("req_type",
								shareType);
						// 标题
						params.putString("title",
								PlatformConfig.getString("user_qzonetitle"));
						// 描述
						params.putString("summary",
								PlatformConfig.getString("user_qzoneshare"));
						// The target URL is added for every type except 6.
						if (shareType != 6) {
							// 分享地址
							params.putString("targetUrl",
									"http://www.qq.com");
						}

						ArrayList<String> imageUrls = new ArrayList<String>();
						// A fixed address prefix in the saved image URL is replaced before the URL
						// is sent as a one-element list under imageUrl.
						String url=	PlatformConfig.getString("user_qzoneimgurl").replace("http://203.0.113.1:8888/", "http://203.0.113.2/webapi.php");
						imageUrls.add(url);
						params.putStringArrayList(
								"imageUrl", imageUrls);
						doShareToQzone(params);
					}
					break;
					case 4:
						// Without a saved Sina key, Util.weibo is used with mode 1; otherwise
						// Util.sinaweibo shares the same text.
						if (StringUtil.isNullOrEmpty(PlatformConfig
								.getString("user_sinawb_key"))) {
							Util.weibo(getActivity(), 1,
									sharetitle);
						} else {
							Util.sinaweibo(getActivity(), sharetitle);
						}
						break;
					case 5:
						// Opens an SMS with no recipient and sharetitle as the body.
						ActivityUtil.sendSms(getActivity(), "", sharetitle);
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
		// Setting y to the full display height pushes the full-width, wrap-height dialog to the
		// bottom edge; the changed attributes are applied through onWindowAttributesChanged.
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 分享信息 */
	private void ShareMessage(boolean falg) {
		// falg selects the target: true posts to the WeChat timeline, false sends to a single
		// chat.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = myOwnUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = share_title;
		msg.description = share_desc;

		// Reads the file PicShowTask saved, so sharing depends on that download having finished;
		// the full-size bitmap is recycled once its 100×100 copy exists.
		Bitmap thumb = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/yypic/goodspic.png");
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
				THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the type plus the current millisecond count, for example "webpage"
		// followed by those digits.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = falg ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// A null type gives just the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Downloads the share thumbnail off the UI thread and saves it on completion. The url comes
	 * from the constructor, and any arguments passed to execute are not read.
	 */
	class PicShowTask extends AsyncTask<String, Void, Bitmap> {

		Context context;
		String url;

		public PicShowTask(Context context, String url) {
			this.context = context;
			this.url = url;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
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
				// Any network or decode failure is only logged, so the bitmap stays null.
				Log.i("tag", "网络连接或服务器异常");
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread and writes the bitmap, or null after a failure, into the yypic
			// folder as goodspic.png, the file ShareMessage loads.
			ImageUtil.savaBitmap(file, "goodspic.png", result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Set in onCreate; the share runnables check it for null before calling the SDK.
	 */
	Tencent tencent = null;
	/**
	 * Default share type; the QQ, Qzone and cancel-listener branches compare it with 5 and 6.
	 */
	private int shareType = 1;
	/**
	 * Bit flags passed as cflag to QQ share; 0 sets no bits.
	 */
	private int mExtarFlag = 0x00;

	private void doShareToQQ(final Bundle params) {
		// 在主线程执行QQ分享
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(getActivity(), params, qqShareListener);
				}
			}
		});
	}

	private void doShareToQzone(final Bundle params) {
		// 在主线程执行QZone分享
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(getActivity(), params,
							qZoneShareListener);
				}
			}
		});
	}

	/**
	 * Qzone results only produce toasts; nothing is retried or stored.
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
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// Cancel stays silent when shareType is 5; completion and error always toast.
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

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo codes 0 show success and 1 or 2 show an error; any other code shows nothing.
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
