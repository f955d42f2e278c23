/*
 * Sets up the process when it starts: crash reporting, default settings in PlatformConfig, logic
 * modules registered with LogicFactory, storage folders, sounds, contact and call-log observers,
 * and the push, chat, map, image-loading and payment SDKs. Order in onCreate matters, because the
 * modules are registered before contacts are loaded through the factory, and the static instance
 * is set before it is handed to the chat and map SDKs. A location fix, started only when a network
 * is up, fills static coordinates on the home and exchange fragments. onTerminate removes the
 * observers and stops the call service.
 */
package com.lanrerix.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.evrera.pay.plugin.UmfPayment;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.Observer.CallLogObserver;
import com.lanrerix.client.component.Observer.ContactObserver;
import com.lanrerix.client.component.sound.SoundManager;
import com.lanrerix.client.logic.ContactLogic;
import com.lanrerix.client.logic.MarketLogic;
import com.lanrerix.client.logic.MerchantLogic;
import com.lanrerix.client.logic.MessageLogic;
import com.lanrerix.client.logic.NewPlatFormLogic;
import com.lanrerix.client.logic.SettingLogic;
import com.lanrerix.client.logic.TimerTaskLogic;
import com.lanrerix.client.logic.UserLogic;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.yuntongxun.common.CCPAppManager;
import com.lanrerix.client.yuntongxun.common.utils.CrashHandler;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferenceSettings;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferences;
import com.lanrerix.client.yuntongxun.common.utils.FileAccessor;
import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.lanrerix.platform.BaseApplication;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.StringUtil;

import java.io.File;
import java.io.InvalidClassException;

import org.linphone.LinphoneService;

public class ClientApplication extends BaseApplication {
	/**
	 * Static handle to the running application, assigned in onCreate; code that reads it before
	 * then sees null.
	 */
	public static ClientApplication instance;

	private ContactObserver contactObserver;
	private CallLogObserver callLogObserver;
	/**
	 * Kept as a field so the location callback can stop the same client once a fix arrives.
	 */
	private LocationClient mLocClient;

	@Override
	public void onCreate() {
		super.onCreate();

		/**
		 * Bugly SDK初始化
		 * 参数1：上下文对象
		 * 参数2：注册时申请的APPID
		 * 参数3：创建App的策略时，选择的开发设备，true表示测试设备，false表示发布设备
		 */
		String ss = "YOUR_BUGLY_APP_ID";
		// The last argument, false, marks this as a release device rather than a test device, as
		// the comment above describes.
		CrashReport.initCrashReport(getApplicationContext(), ss, false);
		initServices();
		initLogic();
		// Fills only the settings that are absent, so values already stored survive restarts;
		// "shangjia" is the exception.
		setDefaultConfig();
		initDirAndPath();
		initSound();
		initListener();


		// Loads contacts through the registered module at start, before the push and chat SDKs are
		// set up.
		LogicFactory.getLogicByClass(IContactLogic.class).loadContact();
		JPushInterface.setDebugMode(true); 	// 设置开启日志
		JPushInterface.init(this);
        // Set here rather than at the top, so everything above runs while instance is still null;
        // the SDK calls below receive this value.
        instance = this;
        CCPAppManager.setContext(instance);
        FileAccessor.initFileAccess();
        setChattingContactId();
        initImageLoader();
        CrashHandler.getInstance().init(this);

		SDKInitializer.initialize(instance);

		SDKCoreHelper.getInstance();

		// Without a network, no location client is created and mLocClient stays null; the user
		// only sees a long toast.
		if (isNetAvailable(getApplicationContext())){
			//开启定位
			location();
		}else {
			Toast.makeText(getApplicationContext(),"当前网络不可用",Toast.LENGTH_LONG).show();
		}

		UmfPayment.setDebug(true);
		UmfPayment.init(this);

	}

	public static ClientApplication getInstance(){
		if(instance == null)
			new ClientApplication();
		return instance;
	}

	// 配置个参数
	private void initServices(){
		// 请求服务地址
		PlatformConfig.setValue("services_url", "http://203.0.113.10/webapi.php");
		PlatformConfig.setValue("services_url_shop", "http://shop.example:8081/");
		// 获取市场ID
		PlatformConfig.setValue("client_mcid", "");
		// 获取应用ID
		PlatformConfig.setValue("client_market_appid", "1000");
	}

	// 注册逻辑模块
	private void initLogic() {
		// 通讯录模块
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(getApplicationContext()));
		// 会员信息模块
		LogicFactory.registerLogic(IUserLogic.class, new UserLogic(getApplicationContext()));
		// 设置模块
		LogicFactory.registerLogic(ISettingLogic.class, new SettingLogic(getApplicationContext()));
		// 消息模块
		LogicFactory.registerLogic(IMessageLogic.class, new MessageLogic(getApplicationContext()));
		// 定时器模块
		LogicFactory.registerLogic(ITimerTaskLogic.class, new TimerTaskLogic(getApplicationContext()));
		// 获取市场信息模块
		LogicFactory.registerLogic(IMarketLogic.class, new MarketLogic(getApplicationContext()));
		// 和新平台对接 模块
		LogicFactory.registerLogic(INewPlatFormLogic.class, new NewPlatFormLogic(getApplicationContext()));
		// 拉取商家信息
        LogicFactory.registerLogic(IMerchantLogic.class, new MerchantLogic(getApplicationContext()));
	}

	// 设置默认选项
	private void setDefaultConfig() {
		// 是否自动应答电话
		if(!PlatformConfig.hasValue("flag_auto_answer"))
			PlatformConfig.setValue("flag_auto_answer", true);
		// 呼叫方式：1：免费呼叫；0：回拨呼叫
		if(!PlatformConfig.hasValue("flag_call_direct_or_back"))
			PlatformConfig.setValue("flag_call_direct_or_back", 1);
		// 是否播放手机回铃音
		if(!PlatformConfig.hasValue("flag_dial_tone"))
			PlatformConfig.setValue("flag_dial_tone", true);
		// 未设置或为空时默认"19"
		if(!PlatformConfig.hasValue("wedid")) {

			// On first launch the value "19" is stored.
			PlatformConfig.setValue("wedid", "19");
		}else{
			// The net effect of these branches is that a stored "19" or empty value becomes "19",
			// and any other value is written back unchanged; for example, "" gives "19" and "25"
			// stays "25".
			if (PlatformConfig.getString("wedid").equals("19")){

				PlatformConfig.setValue("wedid", "19");

			}else if (StringUtil.isEmpty(PlatformConfig.getString("wedid"))){

				PlatformConfig.setValue("wedid", "19");

			}else{

				PlatformConfig.setValue("wedid", PlatformConfig.getString("wedid"));
			}
		}
		// Unlike the other settings, this one is reset to "0" on every start, replacing any stored
		// value.
		PlatformConfig.setValue("shangjia", "0");

		// 默认0
		if(!PlatformConfig.hasValue("shop_typ"))
			PlatformConfig.setValue("shop_typ","0");
	}

	// 创建基础的路径
	private void initDirAndPath() {

		// 应用基础文件夹
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDir);
		// 用来告知媒体扫描仪不要在这个文件夹里包含任何媒体,相当于屏蔽了.nomedia里面的所有内容，也就是屏蔽了图片，语音，视频等
		FileUtil.createFileIfNotExist(ClientConfig.Path.NoMediaPath);
		// 应用缓存基础文件夹
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheDir);
		// 应用图片缓存文件夹
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheImageDir);
		// 应用广告缓存文件夹
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheAdDir);
		// 应用下载文件夹
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDownloadDir);
		// 身份证正面照片的路径
		FileUtil.createDirIfNotExist(ClientConfig.Path.IDcardpositivePath);
		// 身份证反面照片的路径
		FileUtil.createDirIfNotExist(ClientConfig.Path.IDcardoppositePath);
		// 营业执照的路径
		FileUtil.createDirIfNotExist(ClientConfig.Path.businesslicensePath);
		// 初始化图片缓存路径
		ImageLoaderManager.getIntance().setCachePath(ClientConfig.Path.ClientCacheImageDir);
	}

	// 初始化声音管理工具
	private void initSound() {
		SoundManager.getInstance().loadAll(getApplicationContext());
	}

	private void initListener(){
		// No Handler is given, so change callbacks are not posted to a particular Looper.
		contactObserver = new ContactObserver(null);
		callLogObserver = new CallLogObserver(null);

		// With notifyForDescendants set to false, changes reported only for child URIs of these
		// URIs do not reach the observers.
		this.getContentResolver().registerContentObserver(ContactObserver.CONTENT_URI, false, contactObserver);
		this.getContentResolver().registerContentObserver(CallLogObserver.CONTENT_URI, false, callLogObserver);
	}

	private void unregisterListener(){
		// The null checks cover a termination that happens before initListener ran.
		if(contactObserver != null)
			this.getContentResolver().unregisterContentObserver(contactObserver);
		if(callLogObserver != null)
			this.getContentResolver().unregisterContentObserver(callLogObserver);
	}

	@Override
	public void onTerminate() {
		// The observers are removed before the service is stopped and before the base class runs.
		unregisterListener();
		// Targets the call service by explicit class; the ACTION_MAIN action does not change which
		// service is stopped.
		this.stopService(new Intent(Intent.ACTION_MAIN).setClass(ClientApplication.this, LinphoneService.class));
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * 开启位置
	 */
	private void location() {
		mLocClient = new LocationClient(getApplicationContext());
		// Runs once per fix. A null fix is ignored and leaves the client running, while the first
		// non-null fix publishes the coordinates and stops the client, so only one fix per start
		// is used despite the periodic scan below.
		mLocClient.registerLocationListener( new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null){
					ExchangeFragment.longitude = bdLocation.getLongitude();
					ExchangeFragment.latitude = bdLocation.getLatitude();

					HomeFragment.longitude = bdLocation.getLongitude();
					HomeFragment.latitude = bdLocation.getLatitude();

					if (bdLocation.getCity() != null)
						ExchangeFragment.address = bdLocation.getCity().replace("市", "");
					mLocClient.stop();
				}
			}
		});

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setIsNeedAddress(true);
		// Coordinates are requested in the bd09ll system, so the stored longitude and latitude are
		// in that frame rather than raw GPS.
		option.setCoorType("bd09ll"); // 设置坐标类型
		//设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效

		int span = 1000 * 520;
		// 1000 * 520 = 520000 ms, a scan every 520 seconds, well above the one-second floor noted
		// above.
		option.setScanSpan(span);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void setChattingContactId() {
		try {
			// Clears the saved chatting-contact id to an empty string on every start; a
			// serialization failure is only printed.
			ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, "", true) ;
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}


	private void initImageLoader() {
		// Images load on a single low-priority thread, newest request first (LIFO), with a
		// weak-reference memory cache and an unbounded disk cache in this folder, named by the
		// same md5 generator as the configuration.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),"ECSDK_Demo/image");
		// 创建默认的ImageLoader配置项
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(1) // 线程池内加载线程数，默认是3
		        .threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache()) // 你可以通过自己的内存缓存实现或使用推荐的内存缓存
		        .diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
		        .tasksProcessingOrder(QueueProcessingType.LIFO) // 设置加载顺序
				.diskCache(new UnlimitedDiscCache(cacheDir, null,CCPAppManager.md5FileNameGenerator))
		        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		        .build();
		// 完全配置参数 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	// 读取清单meta-data中的LOGGING开关
	public boolean getLoggingSwitch(){
		// Stays false when the package lookup fails or, following Bundle.getBoolean, when the
		// LOGGING key is absent.
		boolean isDebug = false;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			isDebug = info.metaData.getBoolean("LOGGING");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  isDebug;
	}

	// 读取清单meta-data中的ALPHA开关
	public boolean getAlphaSwitch(){
		// Follows the same pattern for the ALPHA key: false on a failed lookup or a missing key.
		boolean isAlpha = false;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			isAlpha = info.metaData.getBoolean("ALPHA");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  isAlpha;
	}

	/**
	 * 检测网络可用状态
	 * @param context
	 * @return 可用状态返回true ,反之false
	 */
	public static boolean isNetAvailable(Context context){
		ConnectivityManager mConnectivity = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// No active network and a network reported as unavailable both count as offline;
		// isAvailable is checked, not isConnected.
		if(info==null || !info.isAvailable()){
			return false;
		}
		return true;
	}

}
