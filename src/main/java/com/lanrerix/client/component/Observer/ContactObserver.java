/*
 * Watches phone-number contact data and reloads contacts through IContactLogic once, 10 seconds
 * after the last change in a burst, by replacing any reload message that is still queued.
 */
package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;

public class ContactObserver extends ContentObserver {

	// 观察联系人变化数据
	public static Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	private ContactHandler mHandler;
	private IContactLogic mContactLogic;
	private Message msg;

	// 处理器
	private class ContactHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				mContactLogic.loadContact();
			}

		}

	}

	public ContactObserver(Handler handler) {
		super(handler);
		// The no-arg Handler binds to the Looper of the thread that builds it, so the observer
		// must be built on a Looper thread, and loadContact then runs on that thread.
		mHandler = new ContactHandler();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		// 合并短时间内的多次变动，只在最后一次变动后延迟加载
		if (msg != null && (msg.getWhen() - SystemClock.uptimeMillis()) > 0) {
			mHandler.removeMessages(0);
		}

		msg = mHandler.obtainMessage(0);

		// Every change restarts the 10 second wait, so steady changes keep putting off the load.
		mHandler.sendMessageDelayed(msg, 10000);
	}

}
