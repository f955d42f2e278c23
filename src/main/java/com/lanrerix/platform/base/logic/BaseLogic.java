package com.lanrerix.platform.base.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanrerix.platform.base.ExecutorFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the logic classes: runs work in the background and hands each result, as a Message
 * whose what is one of LogicMessageType's ids, to every Handler a screen has registered.
 */
public class BaseLogic implements IBaseLogic {

	protected String TAG = this.getClass().getSimpleName();

	protected Context mcontext;

	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public BaseLogic(Context context) {
		mcontext = context;
	}

	@Override
	public void invokeAsync(Runnable r) {
		ExecutorFactory.executeThread(r);
	}

	@Override
	public void addHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	@Override
	public void romoveHander(Handler handler) {
		handlers.remove(handler);
	}

	/**
	 * 发送消息给所有注册的handler
	 */
	public void sendMessage(int what, Object obj) {
		for (Handler handler : handlers) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发送空消息给所有注册的handler
	 */
	public void sendEmptyMesage(int what) {
		for (Handler handler : handlers) {
			handler.sendEmptyMessage(what);
		}
	}
}
