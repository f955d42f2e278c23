package com.lanrerix.platform.base;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide message bus: a message sent here reaches every registered Handler.
 */
public class MessageCenter {

	private static final MessageCenter INSTANCE = new MessageCenter();

	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private MessageCenter() {
	}

	public static MessageCenter getInstance() {
		return INSTANCE;
	}

	public void addHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void sendMessage(int what, Object obj) {
		for (Handler handler : handlers) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}

	public void sendEmptyMessage(int what) {
		for (Handler handler : handlers) {
			handler.sendEmptyMessage(what);
		}
	}
}
