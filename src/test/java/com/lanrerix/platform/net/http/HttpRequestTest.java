package com.lanrerix.platform.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.net.request.IRequestCallBack;
import com.lanrerix.platform.net.request.IResponseItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

	private HttpServer server;
	private String base;
	private volatile String seenQuery;
	private volatile String seenMethod;
	private volatile String seenType;
	private volatile String seenBody;
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", this::answer);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		release.countDown();
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws java.io.IOException {
		seenQuery = ex.getRequestURI().getRawQuery();
		seenMethod = ex.getRequestMethod();
		seenType = ex.getRequestHeaders().getFirst("Content-Type");
		seenBody = new String(readAll(ex.getRequestBody()), "UTF-8");
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String reply = "{\"code\":1,\"data\":{\"name\":\"ok\"}}";
		if (path.endsWith("/fail")) {
			status = 500;
			reply = "broken";
		} else if (path.endsWith("/slow")) {
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else if (path.endsWith("/xml")) {
			reply = "<root><code>0</code></root>";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@Test
	public void getAppendsParamsToAnActUrlAndGivesJsonAsBaseItem() throws Exception {
		Recorder rec = new Recorder();
		HttpRequest request = new HttpRequest(rec);
		request.setUrl(base + "?act=login&");
		request.setMethod(DataType.HttpMethod.GET);
		request.setDataType(DataType.JSON);
		request.addParam("mobile", "138 00");
		request.addParam("n", 5);
		request.addParam("empty", null);
		request.send();
		rec.await();

		assertEquals("GET", seenMethod);
		assertEquals("act=login&mobile=138+00&n=5&empty=", seenQuery);
		assertEquals(ResponseEvent.START, rec.events.get(0));
		assertEquals(ResponseEvent.SUCCESS, rec.last());
		assertEquals("ok", ((BaseItem) rec.response.getResultData()).getString("data|name"));
	}

	@Test
	public void postJsonSendsTheBodyAndAnUntypedResultStaysText() throws Exception {
		Recorder rec = new Recorder();
		HttpRequest request = new HttpRequest(rec);
		request.setUrl(base + "/xml");
		request.setMethod(DataType.HttpMethod.POST);
		request.setBodyType(DataType.JSON);
		request.setPostJson("{\"account\":\"a1\"}");
		request.addParam("v", "2");
		request.send();
		rec.await();

		assertEquals("POST", seenMethod);
		assertEquals("{\"account\":\"a1\"}", seenBody);
		assertTrue(seenType.startsWith("application/json"));
		assertEquals("v=2", seenQuery);
		assertEquals(ResponseEvent.SUCCESS, rec.last());
		assertEquals("<root><code>0</code></root>", rec.response.getResultData());
	}

	@Test
	public void errorStatusGivesError() throws Exception {
		Recorder rec = new Recorder();
		HttpRequest request = new HttpRequest(rec);
		request.setUrl(base + "/fail?act=x&");
		request.setDataType(DataType.JSON);
		request.send();
		rec.await();

		assertEquals(ResponseEvent.ERROR, rec.last());
	}

	@Test
	public void cancelWhileWaitingGivesCancel() throws Exception {
		Recorder rec = new Recorder();
		HttpRequest request = new HttpRequest(rec);
		request.setUrl(base + "/slow");
		request.setDataType(DataType.JSON);
		request.send();
		assertTrue(rec.started.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		request.cancel();
		rec.await();

		assertEquals(ResponseEvent.CANCEL, rec.last());
		assertEquals(2, rec.events.size());
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static class Recorder implements IRequestCallBack {
		final List<ResponseEvent> events = new ArrayList<ResponseEvent>();
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		volatile IResponseItem response;

		@Override
		public synchronized void onResponseEvent(ResponseEvent event, IResponseItem item) {
			events.add(event);
			if (event == ResponseEvent.START) {
				started.countDown();
			} else if (event != ResponseEvent.PROGRESS) {
				response = item;
				done.countDown();
			}
		}

		void await() throws InterruptedException {
			assertTrue("no final event", done.await(10, TimeUnit.SECONDS));
		}

		synchronized ResponseEvent last() {
			return events.get(events.size() - 1);
		}
	}
}
