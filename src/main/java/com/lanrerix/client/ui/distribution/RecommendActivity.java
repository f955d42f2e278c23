/*
 * Shows the user's referral summary and shares a referral link to WeChat, QQ, Qzone, Weibo or SMS.
 * onStart requests the summary each time the screen becomes visible. REQUEST_RECOMMEND_SUCCESS
 * fills the member and recharge counts for three levels and stores url, title, desc and thumb,
 * which every share path reads. It then starts PicShowTask to download the thumbnail and save it
 * as goodspic.png, and reloads the ad pager. VIEWPAGER_SCROLL messages step the ad pager forward
 * in a cycle, and onResponse turns Weibo share results into toasts.
 */
package com.lanrerix.client.ui.distribution;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.HomeMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.KeyboardAdapterNew;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.RecommendItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：我的推荐
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener,
		IWeiboHandler.Response {
	private TextView tv_share, tv_details, tv_tuijianren, tv_copy, tv_aclass,
			tv_bclass, tv_cclass, tv_chongzhi_aclass, tv_chongzhi_bclass,
			tv_chongzhi_cclass, tv_sharetxt;
	private ImageView daial_ad;
	private TipViewPager keyboard_viewpager;
	private KeyboardAdapterNew adPagerAdapter;
	private ArrayList<AdModel> adList = new ArrayList<AdModel>();
	private INewPlatFormLogic mNewPlatFormLogic;
	Tencent tencent = null;
	private IWXAPI api;
	private static final int THUMB_SIZE = 100;
	/**
	 * Nothing reassigns it, so it stays 1: QQ shares carry title, targetUrl and summary, and Qzone
	 * shares include targetUrl.
	 */
	private int shareType = 1;
	/**
	 * The title built from user_phoneno is the default until a recommend response replaces it with
	 * item.title.
	 */
	private String share_url = "",
			share_title = "来自好友" + PlatformConfig.getString("user_phoneno") + " 的分享",
			share_desc, share_thumb;
	/**
	 * Passed to QQ as cflag; with 0, neither bit test in the QQ branch shows its toast.
	 */
	private int mExtarFlag = 0;
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";
	private static final String WEIXIN_STATE = "login_state";
	private SendAuth.Req req;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendactivity);
		api = WXAPIFactory.createWXAPI(this,
				PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
		tencent = Tencent.createInstance(PlatformConfig.getString("qqappid"),
				this);
		initViews();
	}

	private void initViews() {
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView tv_top = (TextView) findViewById(R.id.center);
		tv_top.setText("我的推荐");
		tv_top.setVisibility(View.VISIBLE);
		// PicShowTask later saves the downloaded thumbnail into this file as goodspic.png.
		file = FileUtil.createFile(RecommendActivity.this, "yypic");
		this.tv_aclass = (TextView) findViewById(R.id.tv_aclass);
		this.tv_bclass = (TextView) findViewById(R.id.tv_bclass);
		this.tv_cclass = (TextView) findViewById(R.id.tv_cclass);
		this.tv_chongzhi_aclass = (TextView) findViewById(R.id.tv_chongzhi_aclass);
		this.tv_chongzhi_bclass = (TextView) findViewById(R.id.tv_chongzhi_bclass);
		this.tv_chongzhi_cclass = (TextView) findViewById(R.id.tv_chongzhi_cclass);
		this.tv_sharetxt = (TextView) findViewById(R.id.tv_sharetxt);
		this.tv_sharetxt.setOnClickListener(this);
		this.daial_ad = (ImageView) findViewById(R.id.daial_ad);
		this.tv_copy = (TextView) findViewById(R.id.tv_copy);
		this.tv_share = (TextView) findViewById(R.id.tv_share);
		this.tv_details = (TextView) findViewById(R.id.tv_details);
		this.tv_tuijianren = (TextView) findViewById(R.id.tv_tuijianren);
		this.tv_details.setOnClickListener(this);
		this.tv_copy.setOnClickListener(this);
		this.tv_share.setOnClickListener(this);
		keyboard_viewpager = (TipViewPager) findViewById(R.id.keyboard_viewpager);
		adPagerAdapter = new KeyboardAdapterNew(this, adList);
		// Clicking an ad page does nothing.
		adPagerAdapter.setListener(new PagerCallback() {

			@Override
			public void onClick(int position) {

			}
		});
		keyboard_viewpager.setAdapter(adPagerAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because this is in onStart and not onCreate, coming back from MyAccomplishments fetches
		// the counts again.
		mNewPlatFormLogic.requestRecommend();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 广告轮播定时切换
		case TaskMessage.VIEWPAGER_SCROLL:
			// The guard avoids a modulo by zero. With 3 ads and page 2 showing, (2 + 1) % 3 = 0,
			// so the pager wraps back to the first ad.
			if (adPagerAdapter.getCount() > 0) {
				int imageIndex = (keyboard_viewpager.getViewPager()
						.getCurrentItem() + 1) % adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager()
						.setCurrentItem(imageIndex, true);
			}
			break;
		// 推荐数据返回
		case HomeMessage.REQUEST_RECOMMEND_SUCCESS:
			RecommendItem item = (RecommendItem) msg.obj;
			Log.i("tag", String.valueOf(item.membercount1) + item.membercount2
					+ item.membercount3 + item.rechargecount1
					+ item.rechargecount2 + item.rechargecount3);
			this.tv_aclass.setText(item.membercount1);
			this.tv_bclass.setText(item.membercount2);
			this.tv_cclass.setText(item.membercount3);
			this.tv_tuijianren.setText(item.info);
			this.tv_chongzhi_aclass.setText(item.rechargecount1);
			this.tv_chongzhi_bclass.setText(item.rechargecount2);
			this.tv_chongzhi_cclass.setText(item.rechargecount3);
			this.tv_sharetxt.setText(item.url);
			this.share_url = item.url;
			share_title = item.title;
			share_desc = item.desc;
			share_thumb = item.thumb;
			// A new download starts with every success response, and it overwrites the saved
			// thumbnail once it finishes.
			PicShowTask pst = new PicShowTask(RecommendActivity.this,
					item.thumb);
			pst.execute();
			// A null list leaves the pager unchanged, while an empty list switches to the static
			// call_ad image inside showadlist.
			if (item.adList != null) {
				showadlist(item.adList);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory
				.getLogicByClass(INewPlatFormLogic.class);
	}

	public void showadlist(ArrayList<AdModel> adlists) {
		// adList is the list handed to the adapter in initViews, so it is refilled in place
		// instead of being replaced.
		adList.clear();
		adList.addAll(adlists);
		if (adList.isEmpty()) {
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.VISIBLE);
			daial_ad.setBackgroundResource(R.drawable.call_ad);
		} else {
			keyboard_viewpager.setVisibility(View.VISIBLE);
			daial_ad.setVisibility(View.GONE);
		}
		adPagerAdapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The content is trimmed before copying, and a null content throws NullPointerException;
		// both callers check share_url first.
		cmb.setText(content.trim());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			ShowShareDialog();
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_details:
			// id is cleared and the current userid is stored under "tuijianid" before the
			// accomplishments screen opens.
			MyAccomplishments.id = "";
			PlatformConfig.setValue("tuijianid",
					PlatformConfig.getString("userid"));
			Intent intent5 = new Intent(this, MyAccomplishments.class);
			startActivity(intent5);
			break;
		case R.id.tv_copy:
			if (!StringUtil.isEmpty(share_url)) {
				copy(share_url, RecommendActivity.this);
				showToast("已复制");
			}

			break;
		case R.id.tv_sharetxt:
			if (!StringUtil.isNullOrEmpty(share_url)) {
				Util.openByWebView(RecommendActivity.this, share_url, "我的链接");
			}
			break;
		default:
			break;
		}
	}

	private void ShowShareDialog() {
		// pic and str are parallel arrays: index i builds grid cell i, and that index is the
		// position handled in onItemClick.
		final int[] pic = new int[] { R.drawable.share_wechat,
				R.drawable.share_wechatmoments, R.drawable.qq,
				R.drawable.qqone, R.drawable.share_sinaweibo,
				R.drawable.share_shortmessage };
		final String str[] = new String[] { "微信好友", "朋友圈", "QQ", "QQ空间", "微博",
				"短信" };
		List<Map<String, Object>> gvlist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pic.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", pic[i]);
			map.put("str", str[i]);
			gvlist.add(map);
		}

		// 加载对话框布局对象
		View view = getLayoutInflater().inflate(R.layout.sharedialog, null);
		// 创建对话框对象
		final Dialog dialog = new Dialog(RecommendActivity.this,
				R.style.Translucent_NoTitle);
		// 设置显示对话框
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv = (GridView) view.findViewById(R.id.gv_share);
		TextView tv_share = (TextView) view.findViewById(R.id.tv_quxiao);
		// Binds each map's "pic" to grid_iv and "str" to grid_tv in the home_grid cell layout.
		SimpleAdapter adapter = new SimpleAdapter(this, gvlist,
				R.layout.home_grid, new String[] { "pic", "str" }, new int[] {
						R.id.grid_iv, R.id.grid_tv });
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long itemId) {

				// Positions follow the arrays: 0 WeChat friend, 1 WeChat timeline, 2 QQ, 3 Qzone,
				// 4 Weibo, 5 SMS.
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

					// 分享类型 5 为纯图片分享
					Bundle params = new Bundle();
					// For any type other than 5, the link, title and summary are sent along with
					// the image URL.
					if (shareType != 5) {
						params.putString("title", share_title);
						params.putString("targetUrl",
								share_url);
						params.putString("summary",
								share_desc);
					}
					if (shareType == 5) {
						params.putString("imageLocalUrl",
								share_thumb);
					} else {
						params.putString("imageUrl",
								share_thumb);
					}
					params.putString(
							shareType == 5 ? "imageLocalUrl"
									: "imageUrl", share_thumb);
					params.putString("appName",
							getString(R.string.app_name));
					params.putInt("req_type", shareType);
					params.putInt("cflag", mExtarFlag);
					// The flag is tested bit by bit: bit 1 takes priority over bit 2, and only one
					// toast can show.
					if ((mExtarFlag & 1) != 0)
						showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
					else if ((mExtarFlag & 2) != 0)
						showToast("在好友选择列表隐藏了qzone分享选项~~~");
					doShareToQQ(params);
					break;
				case 3:
					final Bundle qzoneParams = new Bundle();
					qzoneParams.putInt("req_type",
							shareType);
					qzoneParams.putString("title",
							share_title);
					qzoneParams.putString("summary",
							share_desc);
					// Type 6 leaves out targetUrl; with shareType at 1 the link is always
					// included.
					if (shareType != 6) {
						qzoneParams.putString("targetUrl",
								share_url);
					}
					// Qzone takes its images as a list, here holding the single thumbnail URL.
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(share_thumb);
					qzoneParams.putStringArrayList(
							"imageUrl", imageUrls);

					doShareToQzone(qzoneParams);
					break;
				case 4:
					// With no user_sinawb_key configured, the share goes through Util.weibo;
					// otherwise it goes through Util.sinaweibo. Both send only the title.
					if (StringUtil.isNullOrEmpty(PlatformConfig
							.getString("user_sinawb_key"))) {
						Util.weibo(RecommendActivity.this, 1,
								share_title);
					} else {
						Util.sinaweibo(RecommendActivity.this, share_title);
					}
					break;
				case 5:
					// Sends the title as the message body with no recipient filled in.
					ActivityUtil.sendSms(RecommendActivity.this, "", share_title);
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

		// 获取对话框窗口对象
		Window window = dialog.getWindow();
		// 设置窗口显示的动画效果
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 设置对话框窗口的位置和大小
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		// 设置宽度为充满全屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 应用属性值设置
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		// 显示对话框
		dialog.show();
	}

	/**
	 * flag true posts to the timeline using share_desc as both title and description; false sends
	 * to a chat using share_title as the title.
	 */
	private void ShareMessage(boolean flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		if (flag) {
			msg.title = share_desc;
			msg.description = share_desc;

		} else {
			msg.title = share_title;
			msg.description = share_desc;

		}
		Bitmap thumb = BitmapFactory
				.decodeFile(Environment.getExternalStorageDirectory()
						+ "/yypic/goodspic.png");
		// 缩略图尚未下载成功时不带缩略图分享
		if (thumb != null) {
			// Scales the thumbnail to THUMB_SIZE by THUMB_SIZE (100 x 100); the full-size bitmap
			// is recycled once the scaled copy exists.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
					THUMB_SIZE, true);
			thumb.recycle();
			msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// Hands the request to the WeChat app through the api registered in onCreate.
		api.sendReq(req);
	}

	/**
	 * Appends the current time in milliseconds to type, for example "webpage" followed by the
	 * timestamp, so each request gets a new transaction id; a null type gives the timestamp alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Toasts the Qzone share result; it is passed to shareToQzone in doShareToQzone.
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

	private void doShareToQzone(final Bundle params) {
		// The share call is posted to the main-thread handler, and it is skipped when tencent was
		// never created.
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(RecommendActivity.this, params,
							qZoneShareListener);
				}
			}
		});

	}

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// Image-only shares (type 5) cancel silently, and every other type shows the cancel
			// toast.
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
	 * Posts the QQ share to the main-thread handler, reporting to qqShareListener; it is skipped
	 * if tencent is null.
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(RecommendActivity.this, params,
							qqShareListener);
				}
			}
		});
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 shows the success string, codes 1 and 2 show the same error string, and any other
		// code shows nothing.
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

	/**
	 * Downloads the image at the URL given to the constructor; execute is called without
	 * arguments, so params is unused.
	 */
	class PicShowTask extends AsyncTask<String, Void, Bitmap> {
		String url;
		Context context;

		public PicShowTask(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bm = null;
			try {
				URL iconUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) iconUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				Log.i("tag", "网络连接或服务器异常");
			}
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The result goes to savaBitmap even when the download returned null.
			ImageUtil.savaBitmap(file, "goodspic.png", result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
