/*
 * Shows the member's "my" tab: head picture, id and level, points, sign-in text and a menu of rows
 * that each open another screen. Data arrives by message. onStart and pull-to-refresh call
 * mUserLogic.requestUser(), and the user logic's replies come back through handleStateMessage.
 * That handler fills the views and copies server values into PlatformConfig and into static fields
 * of other activities, which read them when opened. The handler writes to views found in
 * onCreateView, so those lookups must have run before replies are handled. ShowUpdateDialog
 * separately downloads an update through UpgradeMgr and hands the file to the package installer.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.home.SJLBActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiSubActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.client.ui.shoppingcart.ReceivingAddressActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.user.data.ReauestUserItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MemberFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Fetched from LogicFactory in initLogics. Every server request in this fragment goes through
	 * it, and its results come back as messages to handleStateMessage.
	 */
	private IUserLogic mUserLogic;

	private PullToRefreshScrollView mPullRefreshScrollView;

	private TextView name,version,center, id, phonenumber, tv_sign,tv_jifen_num,tv_jifen_charge,tv_right,tv_jinbi;
	/**
	 * Help address from the latest successful user reply; the same value is also copied into
	 * SettingActivity.hlep_url.
	 */
	private String hlep_url;
	private RelativeLayout rl_shangjia_denglu,rl_distribution;
	private CircleImageView iv_head;
	private Dialog progressDialog;
	private UserInfoResult userinforesult;
	/**
	 * Holds the last ad list from REQUEST_SHOP_MY_SUCCESS; a reply with no list keeps the previous
	 * one.
	 */
	ArrayList<AdItem> adList;
	AdItem buy, coupon, fuli, score;
	LoadingUpdateDialog updateDialog;
	/**
	 * A LOGIN_ERROR message changes updateDialog only while this is true, and the handler resets
	 * it to false after every such message.
	 */
	private Boolean showUpdate = false;
	private ArrayList<AdModel> shipArray = new ArrayList<>();
	private ArrayList<AdModel> fixedArray = new ArrayList<>();
	private String check_order_url = "";
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

			// 广告数据
			case MarketMessage.REQUEST_SHOP_MY_SUCCESS:
				ShopHomeItem ad = (ShopHomeItem) msg.obj;
				if (ad != null && ad.adList != null) {
					adList = ad.adList;

				}
				break;
			// 检查更新结果
			case UserMessage.LOGIN_ERROR:

				// Turns the loading dialog into a closable one showing the update2 text.
				if (updateDialog != null && showUpdate) {
					updateDialog.setloading(false);
					updateDialog.setContent(getString(R.string.update2));
					updateDialog.setCancelable(true);
				}
				showUpdate = false;
				break;

			// 用户资料
			case UserMessage.QUERYINFO_SUCCESS:

				userinforesult = (UserInfoResult) msg.obj;
				if (userinforesult != null) {

					ImageLoaderManager.getIntance().display(getActivity(),
							userinforesult.head, iv_head);
					StringUtil.isNullOrEmpty(userinforesult.nick);

				}
				break;
			// 头像
			case UserMessage.UPDATE_IMAGE_SUCCESS:
				UserImage image = (UserImage) msg.obj;
				if (image != null) {
					ImageLoaderManager.getIntance().display(getActivity(),
							image.file, iv_head);
				}
				break;
			case MarketMessage.REQUEST_SHOP_LOGIN_SUCCESS:
				// Redraws the id line from the id and level now held in PlatformConfig.
				setIdName();
				break;
			case UserMessage.UPDATE_SUCCESS:
				// A successful profile update queries the user info again, and its
				// QUERYINFO_SUCCESS reply then redraws the head picture.
				mUserLogic.QueryUserInfo();
				break;
			// 会员信息
			case UserMessage.REQUEST_USER_SUCCESS:

                // Ends the pull-to-refresh animation before the code check, so the spinner stops
                // even when the reply carries a failure code.
                mPullRefreshScrollView.onRefreshComplete();
				ReauestUserItem userItem = (ReauestUserItem) msg.obj;
				// Only code 1 updates the views and shared values; any other code leaves
				// everything from the previous reply in place.
				if (userItem.code == 1) {
					// A non-empty weid shows the merchant-login row and is stored as
					// business_weid, which MerchantLoginActivity passes to DistributorAccount. An
					// empty or missing weid hides the row but leaves any weid stored earlier as it
					// was.
					if (userItem.weid != null && !userItem.weid.equals("")) {
						rl_shangjia_denglu.setVisibility(View.VISIBLE);
                        PlatformConfig.setValue("business_weid", userItem.weid);
					} else {
                        rl_shangjia_denglu.setVisibility(View.GONE);
					}
                    // These static assignments are how GoldTransferActivity, SettingActivity and
                    // the two Chongzhi activities get server values. They hold the last successful
                    // reply until the next one overwrites them.
                    GoldTransferActivity.private_transfer_ratio=userItem.private_transfer_ratio;
                    tv_jifen_num.setText(userItem.points);
                    tv_sign.setText(userItem.signStr);
                    tv_jinbi.setText("话币：" + userItem.phone_fee);
					hlep_url = userItem.help_address;
					check_order_url = userItem.check_order_url;
					SettingActivity.hlep_url=hlep_url;
				    SettingActivity.about_url=userItem.about_url;
					ChongzhiActivity.discount_pay_notice=userItem.discount_pay_notice;
					ChongzhiSubActivity.discount_pay_notice=userItem.discount_pay_notice;
					// Stored in PlatformConfig so the token outlives this fragment.
					PlatformConfig.setValue("member_token",userItem.member_token);

				}
				break;
			// 签到
			case UserMessage.REQUEST_SIGN_SUCCESS:
				// The progress dialog is closed whatever the outcome.
				dismissDialog(progressDialog);
				SignItem item = (SignItem) msg.obj;
				if (item.code == 1) {
					// Success joins info and signStr with a full-width comma, e.g. "A" and "B"
					// give "A，B". Failure only toasts msg and keeps the old text.
					tv_sign.setText(item.info + "，" + item.signStr);
				}else{
					showToast(item.msg);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFixedArray();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// mUserLogic stays null until this runs, and onStart, the refresh listener and the
		// UPDATE_SUCCESS case all call through it.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_membership, null);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.wode));

		name = (TextView) view.findViewById(R.id.name);
		tv_jinbi=(TextView)view.findViewById(R.id.tv_jinbi);

		// 加载会员头像
		name.setText(PlatformConfig.getString("user_phoneno"));
		iv_head = (CircleImageView) view.findViewById(R.id.head);
		// A saved head URL is shown at once, before the server's user info arrives.
		if (PlatformConfig.getString("user_image_url") != null) {
			ImageLoaderManager.getIntance().display(getActivity(), PlatformConfig.getString("user_image_url"), iv_head);
		}

		PlatformConfig.getString("user_phoneno");
		name = (TextView) view.findViewById(R.id.name);
		id = (TextView) view.findViewById(R.id.id);

		// Must follow the lookup of id just above, because setIdName writes straight to that view.
		setIdName();//会员id
		tv_jifen_num=(TextView)view.findViewById(R.id.tv_jifen_num);//积分
		tv_jifen_num.setOnClickListener(this);
		tv_jifen_charge=(TextView)view.findViewById(R.id.tv_jifen_charge);//积分充值
		tv_jifen_charge.setOnClickListener(this);
		view.findViewById(R.id.rl_jifen_transfer).setOnClickListener(this);


		phonenumber = (TextView) view.findViewById(R.id.number);
		// Filled from the stored user_tel, not from the server reply.
		phonenumber.setText(PlatformConfig.getString("user_tel"));

		view.findViewById(R.id.ll_shoppingcart).setOnClickListener(this);
		view.findViewById(R.id.ll_mine_exchange).setOnClickListener(this);
		view.findViewById(R.id.ll_chongzhi).setOnClickListener(this);
		view.findViewById(R.id.rl_myorder).setOnClickListener(this);
		view.findViewById(R.id.rl_address).setOnClickListener(this);
		view.findViewById(R.id.rl_shoppingcart).setOnClickListener(this);
		rl_distribution=(RelativeLayout)view.findViewById(R.id.rl_distribution);
		rl_distribution.setOnClickListener(this);
		// The value 1 (stored from the weixinkey reply) hides the distribution row; unset shows it.
		if("1".equals(PlatformConfig.getString("disable_fenxiao"))){
			rl_distribution.setVisibility(View.GONE);
		}

		view.findViewById(R.id.rl_setting).setOnClickListener(this);
		view.findViewById(R.id.rl_storage).setOnClickListener(this);
		view.findViewById(R.id.rl_jinbi).setOnClickListener(this);
		view.findViewById(R.id.rl_shangjia).setOnClickListener(this);
		view.findViewById(R.id.rl_freeexchange).setOnClickListener(this);
		rl_shangjia_denglu=(RelativeLayout)view.findViewById(R.id.rl_shangjia_denglu);
		rl_shangjia_denglu.setOnClickListener(this);
		tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		tv_sign.setOnClickListener(this);
		mPullRefreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollview);
		// Only a pull from the top of the scroll view starts a refresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 设置刷新事件监听
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The refresh ends in handleStateMessage, where REQUEST_USER_SUCCESS calls
				// onRefreshComplete.
				mUserLogic.requestUser();
			}
		});
		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Each row starts its own screen. Where a target activity reads a static field, that field
		// is set just before the start call so the new screen sees it.
		switch (v.getId()) {
			case R.id.ll_shoppingcart:
				Intent i2 = new Intent(getActivity(), ShoppingCart_Mian.class);
				startActivity(i2);
				break;
			case R.id.ll_mine_exchange:
				// GoldDetailsActivity is shared: this entry opens it with type "0" and the points
				// number opens it with type "5".
				GoldDetailsActivity.type="0";
				Intent i1 = new Intent(getActivity(),  GoldDetailsActivity.class);
				startActivity(i1);
				break;
			case R.id.ll_chongzhi:
				Intent i3 = new Intent(getActivity(), ChongzhiListActivity.class);
				startActivity(i3);
				break;
			case R.id.tv_jifen_charge:
				Intent i4 = new Intent(getActivity(), ChongzhiActivity.class);
				startActivity(i4);
				break;
			case R.id.tv_jifen_num:
				GoldDetailsActivity.type="5";
				Intent i5 = new Intent(getActivity(),  GoldDetailsActivity.class);
				startActivity(i5);
				break;
			case R.id.rl_jifen_transfer:
				Intent i6 = new Intent(getActivity(),  GoldTransferActivity.class);
				startActivity(i6);
				break;

			case R.id.rl_myorder:
				// Set to false on every open from here, whatever an earlier caller left in the
				// static field.
				MyOrderActivity.isbuy = false;
				Intent i = new Intent(getActivity(), MyOrderActivity.class);
				startActivity(i);
				break;

            case R.id.rl_storage:
				Intent i8 = new Intent(getActivity(), SJLBActivity.class);
                startActivity(i8);
                break;

			case R.id.rl_address:
				Intent i10 = new Intent(getActivity(),  ReceivingAddressActivity.class);
				startActivity(i10);
				break;


			case R.id.rl_jinbi:

				Intent jinbi=new Intent(getActivity(),  FreeGoldActivity.class);
				startActivity(jinbi);
				break;
			case R.id.rl_freeexchange:{
				FreeExchangeActivity.if_shangjia="no";
				Intent freeexchange=new Intent(getActivity(),  FreeExchangeActivity.class);
				startActivity(freeexchange);
			}
			break;
			case R.id.rl_distribution:{
				// Checked again at tap time: when disable_fenxiao reads "1" the tap does nothing,
				// even if the row is visible.
				if(!"1".equals(PlatformConfig.getString("disable_fenxiao"))) {
					Intent distribution = new Intent(getActivity(),DistributionNewActivity.class);
					startActivity(distribution);
				}
			}

			break;
			case R.id.rl_setting:
				Intent i9 = new Intent(getActivity(), SettingActivity.class);
				startActivity(i9);
				break;
			case R.id.rl_shangjia:
				Intent i11 = new Intent(getActivity(),  PromoterActivity.class);
				startActivity(i11);
				break;
			case R.id.rl_shangjia_denglu:
				Intent i12 = new Intent(getActivity(),  MerchantLoginActivity.class);
				startActivity(i12);
				break;
			default:
				break;
		}
	}

	private void initFixedArray() {

	}

	/**
	 * Builds the id line from PlatformConfig: the labelled id, then a comma and the level, where
	 * any level containing "com" becomes the fixed ordinary-member label. For id "88" and level
	 * "common" the text is "会员ID：88,普通会员"; with no id but level "vip" it is ",vip". When both are
	 * empty the view goes INVISIBLE and keeps its space in the layout.
	 */
	private void setIdName() {
		String idname = "";
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("id"))) {
			idname += "会员ID：" + PlatformConfig.getString("id");
		}
		String level = PlatformConfig.getString("level");
		if (!StringUtil.isNullOrEmpty(level)) {
			if (level.contains("com")) {
				level = "普通会员";
			}
			idname += "," + level;
		}

		if (StringUtil.isNullOrEmpty(idname)) {
			id.setVisibility(View.INVISIBLE);
		} else {
			id.setVisibility(View.VISIBLE);
			id.setText(idname);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back from any opened screen fetches the user info again.
		mUserLogic.requestUser();
	}

	/**
	 * 更新说明的弹出框
	 *
	 * @param url 下载地址
	 */
	public void ShowUpdateDialog(String url, Boolean flag){
		// The user cannot dismiss the dialog while the download runs; only onError makes it
		// cancelable.
		final UpdateDialog dialog = new UpdateDialog(getActivity());
		dialog.setTip(getString(R.string.update));
		dialog.setCancelable(false);

		 // The download starts before the dialog is shown, and the listener updates that same
		 // dialog instance.
		 UpgradeMgr.getInstance(getActivity()).startDownload(url, null,
				new IUpgradeListener() {

					@Override
					public void onResult(String filePath, boolean alreadyExist) {
						if (dialog != null)
							dialog.dismiss();
						// Only a path ending in ".apk" is handed on. The installer is opened
						// through ACTION_VIEW with the package-archive MIME type, and NEW_TASK
						// lets it start as its own task.
						if (filePath != null && filePath.endsWith(".apk")) {
							// 提示安装
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(android.content.Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.fromFile(new File(filePath)),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
					}

					@Override
					public void onProcess(long curLen, long totalLen) {

						// A total of zero or less (unknown length) skips the update and avoids
						// dividing by zero. For example, 512 of 2048 bytes gives 0.25, which the
						// locale's percent format shows as "25%".
						if (totalLen > 0) {
							float p = (float) curLen / totalLen;
							NumberFormat format = NumberFormat.getPercentInstance();
							String progress = format.format(p);
							dialog.setprogress(progress);
						}
					}
				@Override
				public void onError(int errCode, Throwable e) {
					if (dialog != null) {
						dialog.setprogress(getString(R.string.upgrade_error));
						dialog.setCancelable(true);
					}
				}
			});
		dialog.show();

	}

}
