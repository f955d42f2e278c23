/*
 * Splash screen that decides where the app starts. onCreate either starts LinphoneService and
 * polls it on a background thread, or calls checkState at once if the service is ready. checkState
 * posts a delayed message to the activity's handler, and handleStateMessage then opens the guide,
 * the choose screen or MainActivity and finishes. Meanwhile initView shows a randomly chosen
 * stored ad image, which is replaced by the "ads" config URL when that value is set. The splash
 * lasts about delayTime, minus any time already spent waiting for the service.
 */
package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.Random;

import org.linphone.LinphoneService;

public class LogoActivity extends BaseActivity {
	private ServiceWaitThread mThread;
	/**
	 * delayTime is the splash length in milliseconds, defaulting to 1000. serviceWaitTime adds up
	 * the polling time so it can be subtracted from delayTime.
	 */
	private long delayTime = 1000, serviceWaitTime;
	private IUserLogic mUserLogic;
	private ImageView launcher_iv;
	private ArrayList<AdModel> adModels;
	private AdModel ad = null;
	/**
	 * Private handler message codes that checkState uses to choose the next screen.
	 */
	private final int MSG_CHOOSE_PAGE = 1010;
	private final int MSG_GUIDE_PAGE = 1011;
	private final int MSG_MAIN_PAGE = 1012;
	private final int REQUESTCODE_GUIDE = 10;
	
	private void initView(){
	    launcher_iv=(ImageView)findViewById(R.id.launcher_iv);
	    
	    AdDao dao = AdDao.getInstance(this);
	    adModels=dao.getAdList(1);
	    
		if(adModels!=null){
			 if(adModels.size()>0){
				 // With several ads, one is picked at random with nextInt(size); for example, 3
				 // ads give an index of 0, 1 or 2.
				 if (adModels.size() == 1) {
					ad = adModels.get(0);
				 } else {
					Random ran = new Random();
					int x = ran.nextInt(adModels.size());
					ad = adModels.get(x);
				 }
				 
				 // Only http URLs are loaded; otherwise the image from the layout stays in place.
				 if(ad.imgurl != null &&StringUtil.isHttpUrl(ad.imgurl))
					 ImageLoaderManager.getIntance().display(LogoActivity.this, ad.imgurl,launcher_iv);
				}
		}	
		// Runs after the ad image is set, so a non-empty "ads" value overrides the stored ad.
		if(!StringUtil.isEmpty(PlatformConfig.getString("ads"))){
				ImageLoaderManager.getIntance().display(LogoActivity.this, PlatformConfig.getString("ads"),launcher_iv);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		if (!LinphoneService.isReady()) {
			startService(new Intent(Intent.ACTION_MAIN)
					.setClass(getApplicationContext(), LinphoneService.class));
			mThread = new ServiceWaitThread();
			mThread.start();
		} else {
			checkState();
		}
		initView();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// login succeeded
		case UserMessage.LOGIN_SUCCESS:
			startActivity(new Intent(LogoActivity.this,MainActivity.class));
			finish();
			break;
		// login failed
		case UserMessage.LOGIN_ERROR:
			// On a login failure the user is sent to LoginActivity to enter credentials.
			showToast(R.string.login_error);
			startActivity(new Intent(LogoActivity.this,LoginActivity.class));
			finish();
			break;
		case MSG_CHOOSE_PAGE:
			startActivity(new Intent(LogoActivity.this,ChooseActivity.class));
			finish();
			break;
		case MSG_GUIDE_PAGE:
			Intent it = new Intent(LogoActivity.this, GuideActivity.class);
			startActivityForResult(it, REQUESTCODE_GUIDE);
			finish();
			break;
			case MSG_MAIN_PAGE:
				startActivity(new Intent(LogoActivity.this,MainActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	private void checkState() {
		// The guide flag is checked first. Otherwise the saved phone and password decide: if both
		// are present the app goes to MainActivity, and if either is missing it goes to the choose
		// screen.
		if (PlatformConfig.getBoolean("flag_show_guidepage")) {
			getHandler().sendEmptyMessageDelayed(MSG_GUIDE_PAGE, delayTime);
		} else {
			String phone = PlatformConfig.getString("user_phoneno");
			String password = PlatformConfig.getString("user_password");
			if (StringUtil.isNullOrEmpty(phone) || StringUtil.isNullOrEmpty(password)) {
				getHandler().sendEmptyMessageDelayed(MSG_CHOOSE_PAGE, delayTime);
			}else {
				getHandler().sendEmptyMessageDelayed(MSG_MAIN_PAGE, delayTime);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_GUIDE) {
			// After the guide returns, the next screen is chosen without any further delay.
			delayTime = 0;
			checkState();
		}
	}

	/** 等待LinphoneService线程 */
	private class ServiceWaitThread extends Thread {
		public void run() {
			// Polls every 30 ms. For example, 9 polls give a serviceWaitTime of 270, leaving a 730
			// ms splash from a 1000 ms delay.
			while (!LinphoneService.isReady()) {
				try {
					sleep(30);
					serviceWaitTime += 30;
				} catch (InterruptedException e) {
					throw new RuntimeException("waiting thread sleep() has been interrupted");
				}
			}
			delayTime -= serviceWaitTime;
			// Clamped so that a wait longer than the delay, such as 1200 ms, gives a delay of 0
			// rather than a negative one.
			if(delayTime < 0) delayTime = 0;
			checkState();
			mThread = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with JPushInterface.onPause below so the push SDK sees when this screen resumes
		// and pauses.
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
