package com.lanrerix.platform.net.http;

import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.DataType.HttpMethod;
import com.lanrerix.platform.net.base.DataType.RequestType;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.net.request.IRequestCallBack;
import com.lanrerix.platform.net.request.IRequestItem;
import com.lanrerix.platform.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP request over HttpURLConnection, run on a background thread (ExecutorFactory). The
 * connection takes the JVM's default proxy selection.
 * GET appends the params to the URL (which may already hold "?act=x&"); POST sends them as a
 * form, or the setPostJson body, or multipart when files were added. The callback gets START,
 * PROGRESS (uploads), then SUCCESS, ERROR or CANCEL, on the request's thread.
 */
public class HttpRequest implements IRequestItem {

	private static final String TAG = "HttpRequest";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final AtomicInteger IDS = new AtomicInteger();

	private final IRequestCallBack callback;
	private final String requestId = String.valueOf(IDS.incrementAndGet());
	private String encode = "UTF-8";
	private String url;
	private HttpMethod method = HttpMethod.GET;
	private DataType dataType = DataType.TEXT;
	private DataType bodyType = DataType.TEXT;
	private DataType.isMD5 md5 = DataType.isMD5.NO;
	private String postJson;
	private final List<String[]> params = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();
	private volatile RequestStatus status = RequestStatus.NONE;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpRequest(IRequestCallBack callback) {
		this.callback = callback;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getEncode() {
		return encode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public void setBodyType(DataType bodyType) {
		this.bodyType = bodyType;
	}

	public void setMd5(DataType.isMD5 md5) {
		this.md5 = md5;
	}

	public void setPostJson(String json) {
		this.postJson = json;
	}

	/**
	 * A null value is sent empty.
	 */
	public void addParam(String key, Object value) {
		params.add(new String[] { key, value == null ? "" : String.valueOf(value) });
	}

	/**
	 * Makes the request a multipart upload; a null file is left out.
	 */
	public void addFileParam(String key, File file) {
		files.add(new Object[] { key, file });
	}

	public RequestType getRequestType() {
		return files.isEmpty() ? RequestType.NORMAL : RequestType.UPLOAD;
	}

	@Override
	public boolean isValid() {
		return url != null && url.startsWith("http");
	}

	@Override
	public TaskType getProtocal() {
		return TaskType.HTTP;
	}

	@Override
	public String getRequestId() {
		return requestId;
	}

	@Override
	public IRequestCallBack getCallback() {
		return callback;
	}

	@Override
	public RequestStatus getStatus() {
		return status;
	}

	@Override
	public void setRequestStatus(RequestStatus status) {
		this.status = status;
	}

	@Override
	public void send() {
		status = RequestStatus.RUNNING;
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				execute();
			}
		});
	}

	@Override
	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	private void execute() {
		ResponseItem response = new ResponseItem();
		if (cancelled) {
			finish(RequestStatus.CANCEL, ResponseEvent.CANCEL, response);
			return;
		}
		notify(ResponseEvent.START, null);
		try {
			boolean post = method == HttpMethod.POST || postJson != null || !files.isEmpty();
			String query = buildQuery();
			String target = url;
			// a GET, or a JSON body, carries the params in the URL
			boolean paramsInUrl = !post || (postJson != null && files.isEmpty());
			if (paramsInUrl && query.length() > 0) {
				target = appendQuery(url, query);
			}
			HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
			connection = c;
			c.setConnectTimeout(CONNECT_TIMEOUT);
			c.setReadTimeout(READ_TIMEOUT);
			c.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				c.setDoOutput(true);
				writeBody(c, query, response);
			}
			int code = c.getResponseCode();
			BaseItem headers = new BaseItem();
			for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
				if (h.getKey() != null && !h.getValue().isEmpty()) {
					headers.put(h.getKey(), h.getValue().get(0));
				}
			}
			response.setHeaderData(headers);
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			String body = in == null ? "" : new String(readAll(in), encode);
			response.setContentSize(body.length());
			if (code >= 400) {
				response.setResultData(body);
				LogUtil.e(TAG, "HTTP " + code + " " + target);
				finish(RequestStatus.ERROR, ResponseEvent.ERROR, response);
				return;
			}
			if (dataType == DataType.JSON) {
				response.setResultData(BaseItem.parse(body));
			} else {
				response.setResultData(body);
			}
			finish(RequestStatus.SUCCESS, ResponseEvent.SUCCESS, response);
		} catch (Exception e) {
			if (cancelled) {
				finish(RequestStatus.CANCEL, ResponseEvent.CANCEL, response);
			} else {
				LogUtil.e(TAG, "request error " + url, e);
				finish(RequestStatus.ERROR, ResponseEvent.ERROR, response);
			}
		} finally {
			HttpURLConnection c = connection;
			if (c != null) {
				c.disconnect();
			}
		}
	}

	private void finish(RequestStatus s, ResponseEvent event, ResponseItem response) {
		if (cancelled) {
			s = RequestStatus.CANCEL;
			event = ResponseEvent.CANCEL;
		}
		status = s;
		notify(event, response);
	}

	private void notify(ResponseEvent event, ResponseItem response) {
		if (callback != null) {
			callback.onResponseEvent(event, response);
		}
	}

	private String buildQuery() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], encode)).append('=')
					.append(URLEncoder.encode(p[1], encode));
		}
		return sb.toString();
	}

	static String appendQuery(String url, String query) {
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + "&" + query;
	}

	private void writeBody(HttpURLConnection c, String query, ResponseItem response)
			throws IOException {
		if (!files.isEmpty()) {
			writeMultipart(c, response);
			return;
		}
		byte[] body;
		if (postJson != null) {
			String type = bodyType == DataType.JSON ? "application/json" : "text/plain";
			c.setRequestProperty("Content-Type", type + "; charset=" + encode);
			body = postJson.getBytes(encode);
		} else {
			c.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + encode);
			body = query.getBytes(encode);
		}
		c.setFixedLengthStreamingMode(body.length);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
	}

	private void writeMultipart(HttpURLConnection c, ResponseItem response) throws IOException {
		String boundary = "----Boundary" + System.nanoTime();
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (String[] p : params) {
			head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
					+ "\"\r\n\r\n" + p[1] + "\r\n").getBytes(encode));
		}
		List<byte[]> fileHeads = new ArrayList<byte[]>();
		List<File> fileList = new ArrayList<File>();
		long total = head.size();
		for (Object[] f : files) {
			File file = (File) f[1];
			if (file == null || !file.isFile()) {
				continue;
			}
			byte[] h = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encode);
			fileHeads.add(h);
			fileList.add(file);
			total += h.length + file.length() + 2;
		}
		byte[] end = ("--" + boundary + "--\r\n").getBytes(encode);
		total += end.length;
		c.setFixedLengthStreamingMode(total);
		response.setTotalSize(total);
		OutputStream out = c.getOutputStream();
		long done = head.size();
		out.write(head.toByteArray());
		byte[] buf = new byte[8192];
		for (int i = 0; i < fileList.size(); i++) {
			out.write(fileHeads.get(i));
			done += fileHeads.get(i).length;
			InputStream in = new FileInputStream(fileList.get(i));
			try {
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					response.setCompleteSize(done);
					notify(ResponseEvent.PROGRESS, response);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(encode));
			done += 2;
		}
		out.write(end);
		out.close();
		response.setCompleteSize(total);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
