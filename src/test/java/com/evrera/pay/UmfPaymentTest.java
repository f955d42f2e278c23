package com.evrera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.lanrerix.stub.pay.PayGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmfPaymentTest {
	private static PayGateway gateway;
	private PayCallerActivity caller;
	private Intent started;

	@Before
	public void setUp() throws Exception {
		if (gateway == null) {
			gateway = new PayGateway().start();
		}
		gateway.routeHere();
		UmfPayment.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		System.clearProperty("javax.net.ssl.trustStore");
	}

	private UmfPayActivity pay(String channel) {
		caller = Robolectric.setupActivity(PayCallerActivity.class);
		UmfRequest request = new UmfRequest();
		request.channel = channel;
		request.merId = "9995";
		request.merCustId = "c1";
		request.amount = "1250";
		request.tradeNo = "T1214001";
		request.sign = "merchant-sign";
		UmfPayment.pay(caller, request);
		started = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(UmfPayActivity.class, started).setup().get();
	}

	private void backToCaller(UmfPayActivity activity) {
		assertTrue(activity.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		assertEquals(UmfPayment.REQUEST_CODE, caller.requestCode);
	}

	private static String installAlipay() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		return alipay.packageName;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void choosingAlipayEndsNotPaid() throws Exception {
		installAlipay();
		UmfPayActivity activity = pay(null);
		View root = activity.getWindow().getDecorView();
		ListView list = (ListView) root.findViewWithTag("tag_list_view1");
		waitFor(() -> list.getAdapter() != null);

		// the order and its channels as the gateway gave them (WeChat is not installed)
		assertEquals("去支付 12.50元", ((Button) root.findViewWithTag("tag_submit1")).getText().toString());
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		root.findViewWithTag("tag_submit1").performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		WebView page = (WebView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("https://m.pay-gateway.example/wfPay/alipay/T1214001", shadowOf(page).getLastLoadedUrl());

		// Alipay never answers: after the timeout the user closes the Alipay panel
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(root.findViewWithTag("tag_result_text").isShown());
		activity.onBackPressed();
		backToCaller(activity);
		assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
		assertEquals("0416", caller.data.getStringExtra("code"));
		assertEquals("支付未完成", caller.data.getStringExtra("msg"));
	}

	@Test
	public void leavingTheAlipayAppWithoutPayingIsNotPaid() throws Exception {
		String alipay = installAlipay();
		String url = "alipays://platformapi/startapp?saId=10000007";
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(alipay);
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = alipay;
		app.activityInfo.name = "AlipayLauncher";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, app);
		// the channel the app's checkout names: the gateway's page hands over to the Alipay app
		UmfPayActivity activity = pay("alipay");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		WebView page = (WebView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
		Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(url, opened.getDataString());

		// the user comes back from Alipay without paying
		shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
		backToCaller(activity);
		assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
		assertEquals("0416", caller.data.getStringExtra("code"));
	}

	@Test
	public void gatewayNotAnsweringGivesNetworkError() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		UmfPayActivity activity = pay(null);
		waitFor(activity::isFinishing);
		backToCaller(activity);
		assertEquals(Activity.RESULT_FIRST_USER, caller.resultCode);
		assertEquals("0402", caller.data.getStringExtra("code"));
		assertEquals("网络错误", caller.data.getStringExtra("msg"));
	}

	@Test
	public void answerWithForgedSignatureIsDataError() throws Exception {
		PayGateway forger = new PayGateway() {
			@Override
			protected String answer(Map<String, String> headers, String body) throws Exception {
				return new JSONObject(super.answer(headers, body)).put("randomNum", "0").toString();
			}
		}.start();
		forger.routeHere();
		Map<String, String> order = new HashMap<String, String>();
		order.put("merIds", "9995");
		order.put("tradeNo", "T1214002");
		order.put("orderAmount", "100");
		order.put("sign", "merchant-sign");
		final HttpResponse[] got = new HttpResponse[1];
		UmfHttpManager.request("500000", order, new UmfHttpCallback() {
			public boolean httpCallPreFilter(HttpRequest request) {
				return false;
			}

			public boolean httpCallAfterFilter(HttpResponse response) {
				return false;
			}

			public boolean doHttpSuccess(String tag, HttpRequest request, HttpResponse response) {
				got[0] = response;
				return true;
			}

			public boolean doHttpFailed(HttpResponse response) {
				got[0] = response;
				return true;
			}
		});
		waitFor(() -> got[0] != null);
		forger.stop();
		assertNull(got[0].getResult());
		assertEquals("数据错误", got[0].getRetMsg());
	}
}
