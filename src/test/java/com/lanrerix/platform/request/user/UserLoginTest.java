package com.lanrerix.platform.request.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * UserLogin's fixed address reaches a local server through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserLoginTest {

	private HttpServer server;
	private String oldHost;
	private String oldPort;
	private volatile String seenUrl;

	@Before
	public void startProxyTarget() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seenUrl = ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath() + "?"
					+ ex.getRequestURI().getRawQuery();
			byte[] reply = ("{\"code\":1,\"msg\":\"ok\",\"data\":{\"token\":\"tok9\","
					+ "\"phone_fee\":\"20.00\",\"weid\":19}}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			OutputStream out = ex.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void restore() {
		server.stop(0);
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Test
	public void loginReachesItsCallbackWithTheParsedReply() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final UserAuthResult[] got = new UserAuthResult[1];
		UserLogin login = new UserLogin(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				if (event == ResponseEvent.SUCCESS || event == ResponseEvent.ERROR) {
					got[0] = event == ResponseEvent.SUCCESS ? result : null;
					done.countDown();
				}
			}
		});
		login.msisdn = "13800000000";
		login.password = "pw";
		login.exec();

		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(seenUrl, seenUrl.startsWith("203.0.113.10/webapi.php?act=login&"));
		assertTrue(seenUrl, seenUrl.contains("&mobile=13800000000&pass=pw&"));
		assertEquals(1, got[0].code);
		assertEquals("ok", got[0].msg);
		assertEquals("tok9", got[0].token);
		assertEquals("20.00", got[0].phone_fee);
		assertEquals("19", got[0].weid);
	}
}
