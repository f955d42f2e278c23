/*
 * Answers a ringing incoming call on the IntentService worker thread using PhoneUtil helpers, and
 * picks the approach by device model. Nothing happens unless the telephony state is still ringing
 * when the intent is handled. Listed models get only the key-press path. Other models try headset,
 * then key, then pointer answering, each one only if the previous one threw. After that they
 * always try the AIDL path as well.
 */
package com.lanrerix.client.component.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanrerix.platform.utils.PhoneUtil;

/** 
 * 自动接听
 */
public class AutoAnswerIntentService extends IntentService {

	public AutoAnswerIntentService() {
		super("AutoAnswerIntentService");
	}
	
	/**
	 * 过滤那些已经可以直接接听且不需要辅助接听的机型
	 * @return
	 */
	private boolean autoAnswerModeMatch(){
		boolean bRet = false;
		
		// Spaces are removed and the name lowercased, so "Huawei C8812" becomes "huaweic8812" and
		// matches the case-insensitive checks below. The vivo check is a substring test on this
		// lowercase string.
		String model = Build.MODEL.replaceAll(" ", "").toLowerCase();
		String brand = Build.BRAND.replaceAll(" ", "");
		
		"OPPO".equalsIgnoreCase(brand);
		if("HUAWEIC8812".equalsIgnoreCase(model)){
			//过滤华为c8812
			bRet = true;
		}else if("MI2".equalsIgnoreCase(model)){
			//过滤M2
			bRet = true;
		} else if("HUAWEIY220T".equalsIgnoreCase(model)){
			//过滤华为型号为HUAWEIY220T 的Y220T机型
			bRet = true;
		} else if(model.contains("vivo")){
			//过滤vivo机型
			bRet = true;
		}
		
		return bRet;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getBaseContext();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int callState = manager.getCallState();
		if (callState == TelephonyManager.CALL_STATE_RINGING) {
			//当出现匹配到的非典型机型，直接模拟按键
			if(autoAnswerModeMatch()){
				try {
					// Exceptions are only printed, so a failed answer leaves the call ringing.
					PhoneUtil.answerCallButton(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				//顺序为模拟耳机接听、模拟按键接听、模拟指针接听顺序执行
				//1、模拟耳机接听
				try {
					PhoneUtil.answerCallHeadset(context);
				} catch (Exception e1) {
					e1.printStackTrace();
					
					//2、模拟按键接听
					try {
						PhoneUtil.answerCallButton(context);
					} catch (Exception e) {		
						e.printStackTrace();
						
						//3、模拟指针接听
						PhoneUtil.answerCallPointer();
					}
				}
				//4、通过AIDL实现
				try {
					PhoneUtil.answerCallAidl(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
