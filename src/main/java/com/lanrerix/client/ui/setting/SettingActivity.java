/*
 * Settings menu. Most rows simply open another screen, and the about, help and website rows open
 * URLs taken from static fields or PlatformConfig. The update row compares the stored "version"
 * value with the running client version and, if they differ, downloads the package and hands it to
 * the system installer. Logout clears stored credentials and SIP accounts, opens the choose
 * screen, broadcasts EXIT_LOGIN and disconnects the messaging SDK when it is connected.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.lanrerix.client.yuntongxun.ui.settings.SettingsActivity;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.File;
import java.text.NumberFormat;

import org.linphone.LinphonePreferences;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private TextView tv_version;
	/**
	 * Static URLs read by the about and help rows. about_url starts as "", so the equals check on
	 * it never hits null. hlep_url stays null unless something assigns it.
	 */
	public static String about_url = "", hlep_url;
	/**
	 * Created on the first update click and reused after that.
	 */
	LoadingUpdateDialog updateDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting);
		center.setVisibility(View.VISIBLE);

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("版本更新   "+PlatformConfig.CLIENT_VERSION);

		findViewById(R.id.sl_changepsw).setOnClickListener(this);
		findViewById(R.id.sl_tel).setOnClickListener(this);
		findViewById(R.id.sl_expense).setOnClickListener(this);
		findViewById(R.id.sl_help).setOnClickListener(this);
		findViewById(R.id.sl_about).setOnClickListener(this);
		findViewById(R.id.sl_welcome).setOnClickListener(this);
		findViewById(R.id.sl_update).setOnClickListener(this);
		findViewById(R.id.rl_help1).setOnClickListener(this);
		findViewById(R.id.sl_website).setOnClickListener(this);
		findViewById(R.id.logoutButton).setOnClickListener(this);
		findViewById(R.id.findpsw).setOnClickListener(this);
		findViewById(R.id.sl_admin).setOnClickListener(this);
		findViewById(R.id.callhistory).setOnClickListener(this);
		findViewById(R.id.rechargehistory).setOnClickListener(this);
		findViewById(R.id.sl_opinion).setOnClickListener(this);
		findViewById(R.id.sl_msg_set).setOnClickListener(this);
		// 隐藏官网查看、通话记录、充值记录和用户意见
		findViewById(R.id.sl_website).setVisibility(View.GONE);
		findViewById(R.id.callhistory).setVisibility(View.GONE);
		findViewById(R.id.rechargehistory).setVisibility(View.GONE);
		findViewById(R.id.sl_opinion).setVisibility(View.GONE);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
			// 修改电话设置项目
		case R.id.sl_tel:
			startActivity(new Intent(this, TelSettingActivity.class));
			break;
			// 管理员登录
		case R.id.sl_admin:
			startActivity(new Intent(this, AdminLoginActivity.class));
			break;
			// 修改密码项目
		case R.id.sl_changepsw:
			startActivity(new Intent(this, ChangePswActivity.class));
			break;
			// 重设密码
		case R.id.findpsw:
			startActivity(new Intent(this, FindPswActivity.class));
			break;
			// 通话记录
		case R.id.callhistory:
			startActivity(new Intent(this, CallHistoryAcitvity.class));
			break;
			// 充值记录
		case R.id.rechargehistory:
			startActivity(new Intent(this, RechargeHistoryActivity.class));
			break;
			// 消费明细
		case R.id.sl_expense:
			startActivity(new Intent(this, ExpenseActivity.class));
			break;
			// 关于我们
		case R.id.sl_about:
			// An empty about_url means the click does nothing.
			if (!about_url.equals("")) {
				Util.openByWebView(this, about_url, "关于我们");
			}
			break;
		case R.id.sl_website:
			String url = PlatformConfig.getString("user_wwwsite");
			if (!StringUtil.isNullOrEmpty(url)) {
				ActivityUtil.openUrlBySystem(this, url);
			}
			break;
		// 用户意见
		case R.id.sl_opinion:
			startActivity(new Intent(this, SendOpinionActivity.class));
			break;
		case R.id.sl_welcome:
			startActivity(new Intent(this, GuideActivity.class));
			break;
		case R.id.sl_update:
			// The dialog first appears in loading state, then is either dismissed or switched to a
			// plain message below.
			if (updateDialog == null) {
				updateDialog = new LoadingUpdateDialog(this);
			}
			updateDialog.setContent(getString(R.string.update3)); 
			updateDialog.setloading(true);
			updateDialog.setCancelable(true);
			updateDialog.show();
			// A missing "version" key defaults to CLIENT_VERSION and so counts as up to date. Any
			// stored value that differs, higher or lower, starts a download from the URL stored
			// under "android".
			if (!PlatformConfig.getString("version", PlatformConfig.CLIENT_VERSION).equals(
					PlatformConfig.CLIENT_VERSION)) {
				ShowUpdateDialog(PlatformConfig.getString("android"), true);
				updateDialog.dismiss();
				
			} else {
				// Same version: the spinner is turned off and the same dialog shows the up-to-date
				// text.
				updateDialog.setloading(false);
				updateDialog.setContent(getString(R.string.update1));
				updateDialog.setCancelable(true);
			}
			break;
		case R.id.sl_msg_set: // 通知栏设置
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.rl_help1:
			// hlep_url is passed as it stands, even when null.
			Util.openByWebView(this, hlep_url,
					getString(R.string.help));
			break;
		case R.id.logoutButton:
			// 退出时将消息标为未读
			MessageDao.getInstance(this).changeToUnread();
			PlatformConfig.setValue("user_account", "");
			PlatformConfig.setValue("user_phoneno", "");
			PlatformConfig.setValue("user_password", "");
			PlatformConfig.setValue("user_shop_token", "");
			PlatformConfig.setValue("user_image_url", "");
			PlatformConfig.setValue("user_sip_account", "");
			PlatformConfig.setValue("user_sip_password", "");
			PlatformConfig.setValue("user_sip_ip", "");
			PlatformConfig.setValue("user_sip_port", "");
			PlatformConfig.setValue("token", "");
			final int acCount = LinphonePreferences.instance().getAccountCount();
			// Runs acCount + 1 times, and every pass deletes index 0, since the remaining accounts
			// move down after each removal.
			for (int i = 0; i <= acCount; i++) {
				LinphonePreferences.instance().deleteAccount(0);
			}
			Intent intent = new Intent(this, ChooseActivity.class);
			startActivity(intent);
			MessageCenter.getInstance().sendEmptyMessage(UserMessage.EXIT_LOGIN);
			// SDK logout is attempted only when the connection state is CONNECT_SUCCESS; any other
			// state skips it.
			ECDevice.ECConnectState connect = SDKCoreHelper.getConnectState();
			if (connect == ECDevice.ECConnectState.CONNECT_SUCCESS) {
				SDKCoreHelper.logout(false);
			}
			finish();
			break;

		}

	}

	public void finish() {
		super.finish();
	}

	/**
	 * Builds a non-cancelable progress dialog and starts the download through UpgradeMgr. The
	 * listener shows progress as a percentage and writes error text into the dialog on failure.
	 * When a result arrives it closes the dialog and launches the installer. isAdd is not read.
	 */
	public void ShowUpdateDialog(String packageUrl, Boolean isAdd) {
		final UpdateDialog dialog = new UpdateDialog(
				SettingActivity.this);
		dialog.setTip(getString(R.string.update));
		dialog.setCancelable(false);
		UpgradeMgr.getInstance(SettingActivity.this).startDownload(packageUrl,
				null, new IUpgradeListener() {
					@Override
					public void onResult(String path, boolean isExist) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Only a non-null path ending in ".apk" reaches the installer; any other
						// result just closes the dialog.
						if (path != null && path.endsWith(".apk")) {
							Intent intent = new Intent();
							// Needed because the intent is started from a callback, and it
							// launches the installer in its own task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(new File(path)),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
					}

					@Override
					public void onProcess(long now, long total) {
						// An unknown or zero total is skipped, which avoids dividing by zero.
						// Example: now 512 and total 2048 give 0.25, which the percent formatter
						// renders as "25%" (format depends on locale).
						if (total > 0) {
							// 计算下载比例
							float rates = ((float) now) / total;
							// 获取百分比
							NumberFormat nf = NumberFormat.getPercentInstance();
							String p = nf.format(rates);
							dialog.setprogress(p);
						}
					}

					@Override
					public void onError(int code, Throwable tr) {
						if (dialog != null) {
							// On error the dialog stays open, since it is non-cancelable, showing
							// the error text in place of the percentage.
							dialog.setprogress(getString(R.string.upgrade_error));
						}
					}
				});
		dialog.show();
	}
}
