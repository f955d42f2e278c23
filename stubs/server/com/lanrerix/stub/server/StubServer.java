package com.lanrerix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stands in for the app's server: webapi.php and business.php on 203.0.113.10 and 203.0.113.1, the
 * eeshop server and the single URLs (mall, chat, recharge, partner, WeChat confirm). One local HTTP
 * server; the JVM's proxy settings (http.proxyHost / http.proxyPort) send the app's URLs here as
 * written, so each request arrives in absolute form and is routed on its path and act (see
 * {@link Call#key()}), optionally narrowed by host. Each area of acts registers itself in the
 * constructor. What users write lives in {@link Store}; what operators enter comes from the data file.
 */
public class StubServer {

	/** System property naming the data file; the default is the file shipped beside this code. */
	public static final String DATA_PROPERTY = "stub.server.data";
	public static final String DEFAULT_DATA = "stubs/server/data.json";

	private static StubServer running;

	private final HttpServer http;
	private final Map<String, Act> acts = new HashMap<String, Act>();
	private final List<String> log = new CopyOnWriteArrayList<String>();
	final Store store;
	/** Merchants and goods (jobs of the cart and orders look goods up here). */
	final MarketArea market;
	/** Carts, addresses and orders (a merchant ships an order through it). */
	public final OrderArea orders;

	/** One act of the server: answers with a JSONObject (sent as JSON) or a String (XML/text). */
	public interface Act {
		Object answer(Call call) throws Exception;
	}

	public StubServer(int port, String dataFile) throws IOException {
		store = new Store(this, dataFile);
		new UserArea(this, store);
		new RechargeArea(this, store, new CallArea(this, store));
		new SettingArea(this, store);
		market = new MarketArea(this, store);
		ReferralArea referral = new ReferralArea(this, store, market);
		orders = new OrderArea(this, store, market, referral);
		ShopArea shop = new ShopArea(this, store, market, orders, referral);
		new AdminArea(this, store);
		MemberArea member = new MemberArea(this, store);
		// a merchant's coin return and a member's points transfer post the same act
		act("webapi.php?act=wechats_takecash&op=post", c -> shop.returnsCoins(c) ? shop.coinReturn(c) : member.transfer(c));
		// the merchant's order search and the free-exchange goods search post the same act; goods name their shop_type
		act("webapi.php?act=search", c -> c.param("shop_type") == null ? shop.searchOrders(c) : market.searchGoods(c));
		new MessageArea(this, store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	/**
	 * Registers an act under a route key (see {@link Call#key()}); "host key" narrows it to one host, and
	 * "key&op=x" to one op of an act that several areas share.
	 */
	void act(String key, Act act) {
		acts.put(key, act);
	}

	public void start() {
		http.start();
		log("listening on 127.0.0.1:" + port() + ", data " + store.dataFile);
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** What the stand-in wrote to its log (requests, and the SMS texts a user would receive). */
	public List<String> log() {
		return log;
	}

	void log(String line) {
		log.add(line);
		System.out.println("[stub-server] " + line);
	}

	/** SMS texts of the act being answered: logged once its answer is sent, as a phone gets them after the reply. */
	private final ThreadLocal<List<String>> texts = ThreadLocal.withInitial(ArrayList::new);

	void sms(String line) {
		texts.get().add(line);
	}

	/**
	 * Starts a stand-in on a free port with the data file of the system property (or the shipped
	 * one) and points the JVM's HTTP proxy at it. A stand-in started earlier is stopped first.
	 */
	public static synchronized StubServer startProxied() throws IOException {
		return startProxied(0, System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
	}

	public static synchronized StubServer startProxied(int port, String dataFile) throws IOException {
		stopProxied();
		StubServer server = new StubServer(port, dataFile);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		running = server;
		return server;
	}

	/** Stops the stand-in startProxied started and clears the proxy settings. */
	public static synchronized void stopProxied() {
		if (running != null) {
			running.stop();
			running = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "text/plain; charset=UTF-8";
		String body;
		try {
			Call call = new Call(exchange);
			Act act = acts.get(call.host + " " + call.key());
			if (act == null) {
				act = acts.get(call.key() + "&op=" + call.param("op"));
			}
			if (act == null) {
				act = acts.get(call.key());
			}
			if (act == null) {
				status = 404;
				body = "no act " + call.key();
				log(call + " -> no such act");
			} else {
				Object answer = act.answer(call);
				if (answer instanceof JSONObject) {
					type = "application/json; charset=UTF-8";
				} else {
					type = "text/xml; charset=UTF-8";
				}
				body = String.valueOf(answer);
				log(call + " -> " + body);
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
			log(exchange.getRequestURI() + " -> " + e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
		for (String line : texts.get()) {
			log(line);
		}
		texts.get().clear();
	}

	/** java ... StubServer [port [data file]]: runs the stand-in alone until the process ends. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String data = args.length > 1 ? args[1] : System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
		new StubServer(port, data).start();
	}
}
