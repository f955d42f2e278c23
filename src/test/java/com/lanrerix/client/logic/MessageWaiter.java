package com.lanrerix.client.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A Handler for BaseLogic.addHandler that records the ids the logic sends, on the sending thread.
 */
public class MessageWaiter extends Handler {

	private final LinkedBlockingQueue<Integer> ids = new LinkedBlockingQueue<Integer>();

	public MessageWaiter() {
		super(Looper.getMainLooper());
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		ids.add(msg.what);
		return true;
	}

	/** Waits up to 10 s for the id; fails the test if it does not come. */
	public void await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Integer id = ids.poll(100, TimeUnit.MILLISECONDS);
			if (id != null && id == what) {
				return;
			}
		}
		throw new AssertionError("message " + what + " not sent");
	}
}
