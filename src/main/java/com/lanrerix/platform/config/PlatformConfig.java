/*
 * Process-wide settings store that keeps each key both in an in-memory BaseItem and in a private
 * SharedPreferences file. init must run first: it keeps the context, opens the file, seeds a
 * default guide-page flag, copies every persisted entry into memory and creates a Handler on the
 * calling thread. Typed getters read only the in-memory copy. setValue and remove change memory
 * first and then persist, so a failed write leaves the two copies out of step until restart. The
 * public static strings are key names, alongside a few mutable runtime fields such as IMSI and
 * SESSIONID.
 */
package com.lanrerix.platform.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.utils.LogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PlatformConfig {
	
	private static final String TAG = "Config";
	
	/** 网络返回码 */
	public static final String RESULTCODE = "resultcode";
	/**
	 * Key names used with the getters and setValue; renaming one leaves values already saved under
	 * the old name unreachable.
	 */
	public static final String RSA_PRIVATE="rsa_private";
	public static final String NOTIFY_URL="notify_url";
	public static final String PARTNER="partner";
	public static final String SELLER="seller";
	public static final String SERVICES_URL="services_url";
	public static final String MERCHANT_HOTLINE="merchant_hotline";
	public static final String SERVICES_URL_SHOP="services_url_shop";
	public static final String USER_QQIMGURL="user_qqimgurl";
	public static final String USER_QQSHARE="user_qqshare";
	public static final String USER_QQTITLE="user_qqtitle";
	public static final String USER_QQURL="user_qqurl";
	public static final String USER_QZONEIMGURL="user_qzoneimgurl";
	public static final String USER_QZONESHARE="user_qzoneshare";
	public static final String USER_QZONETITLE="user_qzonetitle";
	public static final String USER_QZONEURL="user_qzoneurl";
	public static final String USER_PHONENO = "user_phoneno";
	public static final String QUHAO = "quhao";
	public static final String USER_IMAGE_URL = "user_image_url";
	public static final String USER_MARQUEE = "user_marquee";
	public static final String MEMBERTOKEN = "member_token";
	public static final String USER_ACCOUNT = "user_account";
	public static final String LIFE_URL = "life_url";
	public static final String BELONG_TO_WEID = "belong_to_weid";
	public static final String BUSINESS_WEID= "business_weid";
	public static final String DIS_TYPE="distribution";
	public static final String PAY_TYPE="pay";
	public static final String CONFIRMPAY_URL = "confirmpay_url";
	public static final String LEVEL = "level";
	public static final String QQ_APPID="qqappid";
	public static final String CALLADS = "callads";
	public static final String STARTAD = "ads";
	public static final String VERSION = "version";
	
	public static final String HD_ZBMM = "hd_zbmm";
	public static final String HD_LLZZ= "hd_llzz";
	public static final String HD_MORE= "hd_more";
	public static final String HD_PPGS = "hd_ppgs";
	public static final String HD_ZSJM= "hd_zsjm";
	
	public static final String URL_VERSION="version";
	public static final String BIRTHDAY = "birthday";
	public static final String ID="id";
	public static final String SEX="sex";
	/** 当前版本*/
	public static final String USER_APP_VER = "user_App_ver";
	/** 最新版本*/
	public static final String USER_ADS_VER = "user_ads_ver";
	public static final String HAVEPIC="have";
	/** 城市*/
	public static final String CURRENT_CITY = "current_ciyt";
	public static final String OTHER_PLATFORM = "other_platform";
	public static final String USER_HIDECALLPREX = "user_hidecallprex";
	public static final String USER_SHOWCALLPREX = "user_showcallprex";
	public static final String USER_TEL = "user_tel";
	public static final String SHANGJIA_TYPE = "shangjia";
	public static final String SHOP_TYPE = "shop_typ";
	public static final String USER_ALIPAYRSAPRIVATE = "user_alipayrsaprivate";
	public static final String USER_ALIPAYRSAPUBLIC = "user_alipayrsapublic";
	public static final String USER_ALIPAYSELLER = "user_alipayseller";
	public static final String USER_ALIPAYPARTNER = "user_alipaypartner";
	public static final String USER_SMS_CONTENT = "user_sms_content";
	public static final String USER_WEIXIN_CONTENT = "user_weixin_content";
	public static final String USER_WEIXIN_FRIEND_CONTENT = "user_weixin_friend_content";
	public static final String USER_SINAWB_CONTENT = "user_sinawb_content";
	public static final String MONEY_TO_PHONEFEE = "money_to_phonefee";
	public static final String USER_WWWSITE = "user_wwwsite";
	public static final String WEIPINGTAI_KEY = "weipingtai_key";
	public static final String USER_SINAWB_KEY ="user_sinawb_key";
	public static final String USER_WEIXINKEY = "user_weixinkey";
	public static final String USER_SIP_ACCOUNT = "user_sip_account";
	public static final String USER_SIP_PASSWORD = "user_sip_password";
	public static final String USER_SIP_IP = "user_sip_ip";
	public static final String USER_SIP_PORT = "user_sip_port";
	public static final String USER_PASSWORD = "user_password";
	public static final String DISABLE_FENXIAO = "disable_fenxiao";
	
	/** 下单返回的orderid*/
	public static final String ORDERID = "orderid";
	
	public static final String PIC1 = "pic1";
	public static final String PIC2 = "pic2";
	public static final String PIC3 = "pic3";
	public static final String CHARGINA_STYLE = "charging_style";
	
	/** 购买或兑换 */
	public static final String BUY_OR_EXCHANGE = "buy_or_exchange";
	/** 商家名称 */
	public static final String BUSINESS_NAME = "business_name";
	/** 用户ID*/
	public static final String USER_ID = "userid";
	/** 用户其他登录token*/
	public static final String USER_SHOP_TOKEN = "user_shop_token";
	/** 用户头像*/
	public static final String HEADURL = "headimage";
	/** 手机号*/
	public static final String TEL = "tel";
	/** 回拨方式还是直拔*/
	public static final String FLAG_CALL_DIRECT_OR_BACK = "flag_call_direct_or_back";
	/** 是否包含拨号前缀*/
	public static final String FLAG_HIDE_CALL_NUMBER = "flag_hide_call_number";
	public static final String WX_APPID = "wxappid";
	/** 支付key*/
	public static final String WX_APIKEY = "wxapikey";
	public static final String YON_CODE = "code";
	/** 微信登录跳转到第三方*/
	public static final String WXLOGININFO = "wxinfo";
	public static final String TUIJIAN_ID = "tuijianid";
	public static final String NINAME = "from_user2";
	public static final String WEID = "wedid";
	public static final String WEIXIN = "weixin";
	/**  线上订单记录和任务是否请求*/
	public static final String SCPLMCPID = "scplmcpid";
	
	/**
	 * 设置显示欢迎
	 */
	public static final String FLAG_SHOW_GUIDEPAGE="flag_show_guidepage";
	public static final String FLAG_AUTO_ANSWER="flag_auto_answer";
	public static final String FLAG_DIAL_TONE="flag_dial_tone";
	public static final String FLAG_SYSTEM_KEYBOARD="flag_system_keyboard";
	public static final String FLAG_ADVANCE_CALL="flag_advance_call";
	
	/**
	 * Name of the preferences file, opened in MODE_PRIVATE; changing it starts from an empty
	 * store.
	 */
	private static final String PLATFORM_CONFIG = "platform_config";
	
	/** 客户端唯一id 客户端 */
	public static final String CLIENT_MCID = "client_mcid";
	/** 用户token */
	public static final String USERTOLEN = "token";
	/** 客户端唯一id 物业 */
	public static final String CLIENT_MARKET_APPID = "client_market_appid";
	/** 过期时间 */
	public static final String EXPIRED_TIME = "expired_time";
	/**
	 * Filled by BaseApplication.onCreate right after init; null before that.
	 */
	public static String IMSI ;
	public static String MU;
	/** 客户端名称 */
	public static String PLATFORM = "Android";
	/** API版本号 */
	public static String API_VERSION = "2.0";
	/** 客户端版本号 */
	public static String CLIENT_VERSION = "1.0";
	/** 更新版本号 */
	public static String YALOEVER_VERSION = "4.0";
	/** 服务器端分配的sessionid */
	public static String SESSIONID = "";
	public static final String ANDROIF_APK="android";

	/**
	 * Created by each init call with new Handler(), so it is bound to the Looper of the thread
	 * calling init; that thread must have a Looper or construction throws. Null until init runs.
	 */
	private static Handler hanlder;
	/**
	 * Held statically for the life of the process; BaseApplication passes the application context.
	 */
	private static Context mContext;
	/**
	 * Opened lazily by getSharedPreferences and reused afterwards; stays null while no context is
	 * set.
	 */
	private static SharedPreferences mSharedPreferences;
	
	/**
	 * In-memory mirror that every getter reads, filled from the file in init and updated by
	 * setValue before it persists.
	 */
	private static BaseItem configs = new BaseItem();

	public static void init(Context context) {
		// The context must be stored before getSharedPreferences, which returns null without it;
		// with a null context nothing is loaded, but the Handler is still created.
		mContext = context;
		getSharedPreferences();
		if (mSharedPreferences != null) {
			// Seeds the default before the copy loop, so the freshly committed flag is also in
			// getAll and reaches configs.
			initDefaultValue();
			try {
				// getAll holds each value in the type it was stored with, e.g. a Boolean for the
				// guide-page flag, despite the String map type. Any exception during the copy is
				// logged and swallowed, leaving configs with the entries copied so far.
				Map<String, String> maps = (Map<String, String>) mSharedPreferences.getAll();
				for (Iterator<Entry<String, String>> iterator = maps.entrySet().iterator(); iterator.hasNext();) {
					Entry<String, String> properites = iterator.next();
					configs.put(properites.getKey(), properites.getValue());
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "init error:", e);
			}
		}
		hanlder = new Handler();

	}
	
	private static void initDefaultValue(){
		// Writes only when the key is absent, so a stored false survives restarts; setValue
		// persists the default immediately.
		if(!mSharedPreferences.contains(FLAG_SHOW_GUIDEPAGE)){
			setValue(FLAG_SHOW_GUIDEPAGE, true);
		}
	}

	/**
	 * 返回配置项配置对象
	 * 
	 * @return
	 */
	private synchronized static SharedPreferences getSharedPreferences() {
		// Synchronized so concurrent first calls open the file once; later calls return the cached
		// instance.
		if (mSharedPreferences == null) {
			if (mContext != null) {
				mSharedPreferences = mContext.getSharedPreferences(PLATFORM_CONFIG, Context.MODE_PRIVATE);
			} else {
				// The field stays null, so setValue later hits a NullPointerException on edit(),
				// which its catch logs.
				LogUtil.e(TAG, "getSharedPreferences error:mContext is null");
			}
		}
		return mSharedPreferences;
	}
	
	public static boolean hasValue(String key){
		// Checks the persisted file, not configs. Returns false before init or when the file could
		// not be opened, even if setValue already put the key in memory.
		if (mSharedPreferences != null) {
			return mSharedPreferences.contains(key);
		}
		return false;
	}

	/**
	 * 返回Context引用
	 * 
	 * @return
	 */
	public static Context getContext() {
		// Null until init.
		return mContext;
	}

	/**
	 * 返回String类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		// Like every getter below, reads configs only; the conversion and the result for a missing
		// key are decided by BaseItem.
		return configs.getString(key);
	}

	/**
	 * 返回String类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @param defaultv
	 * @return
	 */
	public static String getString(String key, String defaultv) {
		return configs.getString(key, defaultv);
	}

	/**
	 * 返回int类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static int getInt(String key) {
		return configs.getInt(key);
	}

	/**
	 * 返回int类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @param defaultv
	 * @return
	 */
	public static int getInt(String key, int defaultv) {
		return configs.getInt(key, defaultv);
	}

	/**
	 * 返回float类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static float getFloat(String key) {
		return configs.getFloat(key);
	}

	/**
	 * 返回float类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @return
	 */
	public static float getFloat(String key, float defaultv) {
		return configs.getFloat(key, defaultv);
	}

	/**
	 * 返回double类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static double getDouble(String key) {
		return configs.getDouble(key);
	}

	/**
	 * 返回double类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @return
	 */
	public static double getDouble(String key, double defaultv) {
		return configs.getDouble(key, defaultv);
	}

	/**
	 * 返回long类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static long getLong(String key) {
		return configs.getLong(key);
	}

	/**
	 * 返回long类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @return
	 */
	public static long getLong(String key, long defaultv) {
		return configs.getLong(key, defaultv);
	}

	/**
	 * 返回boolean类型配置项值
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(String key) {
		return configs.getBoolean(key);
	}

	/**
	 * 返回boolean类型配置项值，如果未配此项配置则返回默认值
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(String key, boolean defaultv) {
		return configs.getBoolean(key, defaultv);
	}

	/**
	 * 删除配置项
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		// Goes through setValue, so configs receives null for the key and the persisted entry is
		// deleted.
		setValue(key, null);
	}

	/**
	 * 获取主线程 Handler
	 * 
	 * @return
	 */
	public final static Handler getHandler() {
		// Returns the Handler made in init, so posts run on the thread that called init; null
		// before init.
		return hanlder;
	}

	/**
	 * 持久化设置配置项目参数内容
	 * 
	 * @param key
	 *            项目标识
	 * @param value
	 *            项目内容
	 */
	public static void setValue(String key, Object value) {
		// Memory is updated first and regardless of the write below, so getters see the new value
		// even if persisting fails.
		configs.put(key, value);
		try {
			// This local shadows the field. When it is null, edit() throws and the catch logs,
			// leaving only the in-memory change.
			SharedPreferences mSharedPreferences = getSharedPreferences();
			Editor edit = mSharedPreferences.edit();
			if (value == null) {
				edit.remove(key);
			} else {
				// SharedPreferences has no double type, so a Double is saved as its text, e.g. 2.5
				// becomes "2.5". Types outside this chain, such as a List, go to memory only, and
				// any value already persisted for the key stays unchanged.
				if (value instanceof String || value instanceof Double) {
					edit.putString(key, value.toString());
				} else if (value instanceof Integer) {
					edit.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					edit.putLong(key, (Long) value);
				} else if (value instanceof Float) {
					edit.putFloat(key, (Float) value);
				} else if (value instanceof Boolean) {
					edit.putBoolean(key, (Boolean) value);
				}
			}
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored, so a failed write is not reported.
			edit.commit();
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so callers cannot tell that persistence
			// failed.
			LogUtil.e(TAG, "setValue error:", e);
		}
	}
}
