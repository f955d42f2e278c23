/*
 * Catches system outgoing-call broadcasts when flag_system_keyboard is on, hands ordinary numbers
 * to a csip call activity and cancels the network call. ClientConfig.TIME_IN_SYSCALL works as a
 * one-shot pass: when it is set, the next call goes through untouched and the flag is cleared.
 */
package com.lanrerix.client.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.PhoneUtil;

/**
 * 使用系统键盘时，拦截pstn打电话操作
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()))
            return;
        if (!PlatformConfig.getBoolean("flag_system_keyboard"))
			return;
		if (ClientConfig.TIME_IN_SYSCALL) {			
				//系统拨打电话
				ClientConfig.TIME_IN_SYSCALL = false;
		} else {
			String number = getResultData();
	
			// Null, emergency and PhoneUtil.isSystemPhoneCall numbers stay on the network. Others
			// have their letters converted and separators stripped, so "1-800-FLOWERS" becomes
			// "18003569377".
			if (number != null && !PhoneNumberUtils.isEmergencyNumber(number) && !PhoneUtil.isSystemPhoneCall(number)) {
					// 拨打虚拟话机号码
					number = PhoneNumberUtils.stripSeparators(PhoneNumberUtils
							.convertKeypadLettersToDigits(number));
					Intent i = new Intent(Intent.ACTION_CALL);
					i.setData(Uri.fromParts("csip", number, null));
					// 此行代码必须添加，否则会出现AndroidRuntime异常
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
	
					// 取消拨打！
					setResultData(null);
				
			}else{
				//系统拨打电话
				setResultData(number);
			}
		}
	}
}
