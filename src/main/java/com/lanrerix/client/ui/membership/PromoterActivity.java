/*
 * Lists promotion entries page by page and lets the user share one of them to WeChat, QQ, Qzone or
 * Weibo. onStart and the pull-to-refresh listener request a page through IUserLogic.
 * handleStateMessage receives the result, passes it to initdata to replace or extend the adapter
 * list, and advances page. When a row's share action calls promotershare, the entry's data is
 * copied into the share_* fields that the share sheet, ShareMessage and the QQ listeners read. A
 * completed QQ or Qzone share, or a REQUEST_SHAREPROMOTER_SUCCESS message, calls requestBePromoter
 * for share_weid, and the result is shown in a confirm dialog.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.PromoterAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.platform.request.exchange.data.PromoterResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.shop5_sm8834.wxapi.WXEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家推广
 */
public class PromoterActivity extends BaseActivity implements PromoterAdapter.promoter, View.OnClickListener,IWeiboHandler.Response{
	/**
	 * The adapter's public list is the data on screen. initdata swaps or extends it, and
	 * promotershare reads the tapped entry from it by position.
	 */
	private PromoterAdapter adapter;
	private PullableListView lv_promoter;
	private PullToRefreshLayout refresh_promoterlist;
	private IUserLogic mUserLogic;
	/**
	 * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and every
	 * REQUEST_PROMOTER_SUCCESS increments it, even when code is not 1 or the list is null.
	 */
	private int page = 1;
	/**
	 * Only the list first given to the adapter. Once page 1 arrives, initdata replaces
	 * adapter.list with the received list, so this field no longer holds the rows shown.
	 */
	private ArrayList<PromoterDetail> promoterlist = new ArrayList<PromoterDetail>();

	private Dialog progressDialog;//进度条
	/**
	 * Folder named yypic. PicShowTask saves images into it as goodspic.png, the same file name
	 * ShareMessage reads its thumbnail from.
	 */
	private File file;
	private IWXAPI api;
	@Override
	public void onStart(){
		super.onStart();
		mUserLogic.requestPromoter(PlatformConfig.getString("wedid"), String.valueOf(page));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WeChat API object used by ShareMessage. It is registered with the configured app id
		// here, before any share can be sent.
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
		// QQ handle for doShareToQQ and doShareToQzone; both skip the share while it is null.
		tencent=Tencent.createInstance(PlatformConfig.getString("qqappid"), this);

		setContentView(R.layout.promoteractivity);
		file = FileUtil.createFile(this, "yypic");
		View leftLayout=findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);

		TextView center=(TextView) findViewById(R.id.center);
		center.setText("商家推广");
		center.setVisibility(View.VISIBLE);

		refresh_promoterlist = (PullToRefreshLayout) findViewById(R.id.refresh_promoterlist);
		lv_promoter = (PullableListView) findViewById(R.id.lv_promoter);
		// The activity is also the adapter's callback, so a row's share action arrives at
		// promotershare.
		adapter = new PromoterAdapter(this, promoterlist, this);
		lv_promoter.setAdapter(adapter);

		initRefreshLoader();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
			case UserMessage.REQUEST_PROMOTER_SUCCESS:
				PromoterResult result = (PromoterResult) message.obj;
				// Code 1 means the page loaded; any other code only shows the server message,
				// though page still advances below.
				if(result.code==1){
					if (result.promoterList!=null) {
						initdata(result.promoterList);
					}
				}else{
					showToast(result.msg);
				}
				// Example: refresh sets page to 1, that answer replaces the list and sets page to
				// 2, and the next load-more then requests page 2.
				page++;
				break;
			case UserMessage.REQUEST_BEPROMOTER_SUCCESS:
				BePromoterResult proresult = (BePromoterResult)message.obj;
				if(proresult.code==1){
					showToast("分享成功！");
					// Both callbacks are empty; the dialog only shows proresult.info with a
					// confirm label.
					ConfirmDialog dialog1 = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
						@Override
						public void submit() {
						}
						@Override
						public void cancel() {
						}
					});
					dialog1.setSureTip("确定");
					dialog1.setTip(proresult.info);
					dialog1.show();
				}else{
					showToast(proresult.msg);
				}
				break;
			case UserMessage.REQUEST_SHAREPROMOTER_SUCCESS:
				// Reports the promotion for the entry last chosen in promotershare.
				mUserLogic.requestBePromoter(share_weid);
				break;
			default:
				break;
		}
	}

	/**
	 * Page 1 replaces the adapter's list with the received one and later pages append to it. The
	 * page value at the time the answer is handled therefore decides whether rows are replaced or
	 * added.
	 */
	private void initdata(ArrayList<PromoterDetail> promoters) {
		if(page==1){
			adapter.list = promoters;
		}else {
			adapter.list.addAll(promoters);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_ll:
				finish();
				break;
			default:
				break;
		}

	}

	/**
	 * Assigned in onCreate; the share helpers check it for null before use.
	 */
	Tencent tencent=null;
	private void initRefreshLoader() {
		refresh_promoterlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Reset before the request so that initdata replaces the list instead of
				// appending.
				page = 1;
				mUserLogic.requestPromoter(PlatformConfig.getString("wedid"), String.valueOf(page));
				// The refresh indicator closes after a fixed 1000 ms whatever the request result,
				// not when the response arrives.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Uses the current page, which handleStateMessage has already moved past the last
				// loaded page.
				mUserLogic.requestPromoter(PlatformConfig.getString("wedid"), String.valueOf(page));
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	/**
	 * Builds a share sheet as a grid. A tapped item's position chooses the channel, so pic, str
	 * and the switch cases must stay in the same order.
	 */
	private void ShowShareDialog() {
		int pic[] = new int[] { R.drawable.share_wechat,
				R.drawable.share_wechatmoments, R.drawable.qq,
				R.drawable.qqone,R.drawable.share_sinaweibo};
		String str[] = new String[] { "微信好友", "朋友圈", "QQ","QQ空间","微博"};
		List<Map<String, Object>> gvlist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pic.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", pic[i]);
			map.put("str", str[i]);
			gvlist.add(map);
		}
		View view = getLayoutInflater().inflate(R.layout.sharedialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv = (GridView) view.findViewById(R.id.gv_share);
		TextView tv_share = (TextView) view.findViewById(R.id.tv_quxiao);

		// The "pic" and "str" keys of each map fill grid_iv and grid_tv in each home_grid cell.
		SimpleAdapter adapter = new SimpleAdapter(this, gvlist,
				R.layout.home_grid, new String[] { "pic", "str" }, new int[] {
				R.id.grid_iv, R.id.grid_tv });
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions 0 and 1 go to WeChat chat and timeline, 2 and 3 go through the QQ SDK,
				// and 4 goes to Weibo.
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
						Bundle params = new Bundle();
						// With shareType at its initial 1, title, targetUrl and summary are set
						// and the thumbnail goes under imageUrl.
						if (shareType != 5) {
							params.putString("title",
									share_title);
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
										: "imageUrl",
								share_thumb);
						params.putString("appName",
								getString(R.string.app_name));
						params.putInt("req_type", shareType);
						params.putInt("cflag", mExtarFlag);
						// The bits of mExtarFlag choose a hint toast; at its initial 0 neither
						// toast shows.
						if ((mExtarFlag & 1) != 0) {
							showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
						} else if ((mExtarFlag & 2) != 0) {
							showToast("在好友选择列表隐藏了qzone分享选项~~~");
						}

						doShareToQQ(params);
						break;
					case 3:
						Bundle params1 = new Bundle();
						params1.putInt("req_type",
								shareType);
						params1.putString("title",
								share_title);
						params1.putString("summary",
								share_desc);
						// The link is added unless shareType is 6. Qzone takes its image as a
						// list, here with the single thumbnail.
						if (shareType != 6) {
							params1.putString(
									"targetUrl",
									share_url);
						}
						final ArrayList<String> imageUrls = new ArrayList<String>();
						imageUrls.add(share_thumb);
						params1.putStringArrayList(
								"imageUrl", imageUrls);
						doShareToQzone(params1);
						break;
					case 4:
						// With no Weibo key configured, the share goes through Util.weibo;
						// otherwise it goes through Util.sinaweibo.
						if(StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))) {
							Util.weibo(PromoterActivity.this, 1, share_title);
						}else{
							Util.sinaweibo(PromoterActivity.this, share_title);
						}
						break;
					case 5:
						ActivityUtil.sendSms(PromoterActivity.this, "", share_title);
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
		// The window gets its animation, full width, wrap-content height and a vertical offset
		// equal to the display height before it is shown.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y轴位置
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Side length in pixels of the square thumbnail sent to WeChat.
	 */
	private static final int THUMB_SIZE = 100;
	/**
	 * When flag is true the message goes to the timeline with share_desc as both title and
	 * description; when false it goes to a chat titled share_title. The thumbnail comes from
	 * yypic/goodspic.png in external storage. That file must exist: decodeFile returns null for a
	 * missing file, and createScaledBitmap would then throw.
	 */
	private void ShareMessage(boolean flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(flag){
			msg.title = share_desc;
			msg.description = share_desc;
		}else{
			msg.title = share_title;
			msg.description = share_desc;
		}

		Bitmap thumb = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() +
				"/yypic/goodspic.png");
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
				THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		// Marks the request as a promoter share so that WXEntryActivity, which also got share_weid
		// in promotershare, can handle the WeChat result.
		WXEntryActivity.platMsg = "promoter";
	}

	/**
	 * Makes a unique transaction id: the type followed by the current time in milliseconds, or
	 * only the time when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Only a completed Qzone share reports the promotion; cancel and error just show a toast.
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
			mUserLogic.requestBePromoter(share_weid);
		}
	};

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// The cancel toast is skipped when shareType is 5.
			if (shareType != 5) {
				showToast("取消分享！ ");
			}
		}
		@Override
		public void onComplete(Object response) {
			showToast("分享QQ好友成功！ ");
			mUserLogic.requestBePromoter(share_weid);
		}
		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}
	};

	/**
	 * Runs the SDK call through ThreadManager's main handler, and skips it while tencent is null.
	 */
	private void doShareToQzone(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(PromoterActivity.this, params, qZoneShareListener);
				}
			}
		});
	}

	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(PromoterActivity.this, params, qqShareListener);
				}
			}
		});
	}

	/**
	 * Downloads the image at url in the background and saves it as goodspic.png in file. An
	 * exception is only logged and leaves the result null, which is still passed to savaBitmap.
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
				Log.i("tag", "网络连接或服务器异常");
			}
			return bitmap;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ImageUtil.savaBitmap(file, "goodspic.png", result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Share state read by the share sheet, ShareMessage and the QQ listeners. promotershare
	 * overwrites every field here except shareType and mExtarFlag.
	 */
	private String share_url = "";
	private String share_desc;
	private int shareType = 1;
	/**
	 * Built once, when the activity is created, from the stored phone number; promotershare
	 * replaces it with the entry's title.
	 */
	private String share_title = "来自好友"+PlatformConfig.getString("user_phoneno")+" 的分享";
	private String share_thumb;
	private int mExtarFlag = 0x00;
	private String share_weid = "";
	@Override
	public void promotershare(int postition) {
		PromoterDetail model = adapter.list.get(postition);
		share_url = model.share_url;
		share_desc = model.share_desc;
		share_title = model.share_title;
		share_thumb = model.share_thumb;
		WXEntryActivity.share_weid = model.weid;//提供微信判断商家推广
		share_weid = model.weid;//提供QQ判断商家推广
		// When is_promote_user is "0", a confirm dialog first shows the reward give_phone_fee and
		// the merchant name, and only confirming opens the share sheet.
		if(model.is_promote_user.equals("0")) {//是否分享的是推广用户
			ConfirmDialog dialog = new ConfirmDialog(PromoterActivity.this, new ConfirmDialog.DialogCallBack() {
				@Override
				public void submit() {
					ShowShareDialog();
				}

				@Override
				public void cancel() {
				}
			});
			dialog.setSureTip("确定");
			dialog.setTip("此次推广,分享成功后您将获得" + model.give_phone_fee + "币,您新发展的下级将自动关注" + model.name + ",您自己开店后才能解除推广关系。");
			dialog.show();
		}else {
			ShowShareDialog();
		}
	}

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
			default:
				break;
		}
	}
}
