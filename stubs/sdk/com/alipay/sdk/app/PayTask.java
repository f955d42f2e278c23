// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). pay() answers in Alipay's result
// format, resultStatus={...};memo={...};result={...}: not paid (6001, user cancelled) for every order,
// 4000 for an empty one; only a test's own call to answerNextPaid() makes the next pay() answer paid (9000).
// No Alipay account is on this device.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
	private static boolean nextPaid;

	public PayTask(Activity activity) {
	}

	/** For tests only: the next pay() answers paid. */
	public static synchronized void answerNextPaid() {
		nextPaid = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid;
	}

	public String pay(String orderInfo) {
		if (TextUtils.isEmpty(orderInfo)) {
			return result("4000", "order info missing", "");
		}
		if (takePaid()) {
			return result("9000", "", orderInfo + "&success=\"true\"");
		}
		return result("6001", "user cancelled, not paid", "");
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}

	private static String result(String status, String memo, String result) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
