/*
 * Turns phone-state broadcasts into call-state messages on MessageCenter, and shows or removes a
 * call overlay around them. A ringing broadcast always posts a ringing message. Only while
 * ClientConfig.TIME_IN_CALLBACK is set does it also show the PopManager overlay and, if
 * flag_auto_answer is on, start AutoAnswerIntentService. Idle removes the overlay again.
 */
package com.lanrerix.client.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.component.service.AutoAnswerIntentService;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;

public class AutoAnswerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//                       呼入                        呼出                              无电话时
		// 1.响铃               EXTRA_STATE_RINGING          EXTRA_STATE_OFFHOOK               EXTRA_STATE_IDLE
		// 2.呼入中转为通话中   EXTRA_STATE_OFFHOOK          &                                  &
		// 3.主动或被动挂断     EXTRA_STATE_IDLE             &                                  &
		String state = intent.getStringExtra("state");
		// A missing "state" extra (null), or any other string, matches none of the three constants
		// and is ignored.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			//自动回呼
			MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_RINGING);
			//回拨来电时显示通话浮层（号码与广告）
			if (ClientConfig.TIME_IN_CALLBACK) {
				PopManager.showInCallView(context);
			}
			//自动接听
			if (PlatformConfig.getBoolean("flag_auto_answer")) {
				//仅限服务话机在呼入时回答用户
				if (ClientConfig.TIME_IN_CALLBACK) {
					// The service checks the call state again before answering, so a ring that has
					// already ended by the time it runs does nothing.
					context.startService(new Intent(context, AutoAnswerIntentService.class));
				}
			}
		} else if(TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			//通话
			MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_OFFHOOK);
		} else if(TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			//挂断
			MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_IDLE);
			// Removal runs on every idle broadcast, whether or not an overlay was shown for this
			// call.
			PopManager.removeInCallView(context);
		}
	}
	
}
