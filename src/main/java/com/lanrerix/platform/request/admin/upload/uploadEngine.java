/*
 * Sends one file to a URL as a multipart/form-data POST and reads back the server's text reply.
 * Callers create it with a path and URL, call setHead to fill the values that go out as request
 * headers, and then call upload. upload opens the connection, writes the file part and the closing
 * delimiter, and records a status code in sendStatus. getResponseMsg must come after upload: it
 * reuses the same connection field and reads the reply only when that status is RequestParams.OK,
 * decoding it according to the response headers.
 */
package com.lanrerix.platform.request.admin.upload;

import android.content.Context;
import android.util.Log;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.platform.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 文件上传
 */
public class uploadEngine {
	/** 日志获取tag */
	protected static final String ACTIVITY_TAG = "uploadEngine";

	public static final String HTTP = "http://";

	public static final String UPLOADFILE = "UPLOADFILE";

	/** 请求地址 */
	private String requestURL;

	/** post字符串 */
	private String postContent;

	/** 分割边界 */
	private String boundary = "-----------------------------7da2e536604c8";

	/** 上传状态 */
	private int sendStatus;

	public static final String POST = "POST";

	/**
	 * 是否继续尝试连接
	 */
	private boolean timeOutFlag;

	private int timeOutCount;

	public static final int MAX_TIME_OUT_COUNT = 3;

	/**
	 * Five seconds in milliseconds, passed to setConnectTimeout.
	 */
	public static final int MAX_TIME_OUT_TIME = 5 * 1000;

	/** 创建一个连接 */
	private HttpURLConnection connect;

	private File uploadFile;

	Context context;
	private int openType;
	private int location;
	private int icon;
	private String iconname;
	private String appid;
	private String adminaccount;
	private String adminpassword;
	private String advertid;
	private String iAdminAccount;
	private String iAdminPassword;
	private String openUrl;

	/**
	 * Status starts as INVALID_HTTPURL, so getResponseMsg returns an empty string if it is called
	 * before a successful upload.
	 */
	public uploadEngine(Context context, String filepath, String requestURL) {
		this.context = context;
		this.requestURL = requestURL;
		this.timeOutFlag = true;
		this.timeOutCount = 0;
		this.sendStatus = RequestParams.INVALID_HTTPURL;

		// Only the path is kept here; the file is opened in writeFileParams, so a missing file
		// surfaces there as an IOException.
		uploadFile = new File(filepath);

	}

	/**
	 * Must be called before upload, because upload copies these fields into request headers.
	 */
	public void setHead(int opentype, int location, int icon, String url,
			String iconname, String advertid, String adminaccount,
			String adminpassword) {
		this.openType = opentype;
		this.location = location;
		this.openUrl = url;
		this.advertid = advertid;
		this.iconname = iconname;
		this.adminaccount = adminaccount;
		this.adminpassword = adminpassword;
		this.icon = icon;
	}

	public void setAdmin(String iAdminAccount, String iAdminPassword) {
		this.iAdminAccount = iAdminAccount;
		this.iAdminPassword = iAdminPassword;
	}

	/**
	 * Returns the status and also stores it in sendStatus. It is OK after the body is fully
	 * written and CONNECT_TIMEOUT on a socket timeout. Any other IOException, including a missing
	 * upload file, gives READ_IO_TIMEOUT. A malformed URL or any other exception gives
	 * INVALID_HTTPURL. The response is not read here.
	 */
	public int upload() {
		try {
			URL url = new URL(requestURL);
			
			// A non-HTTP scheme makes this cast throw ClassCastException, which lands in the
			// generic catch as INVALID_HTTPURL.
			connect = (HttpURLConnection) url.openConnection();

			connect.setRequestMethod(POST);
			// Only connection setup is bounded by a timeout here; no read timeout is set.
			connect.setConnectTimeout(MAX_TIME_OUT_TIME);
			connect.setRequestProperty("connection", "keep-alive");
			connect.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			connect.setRequestProperty("msisdn",
					PlatformConfig.getString("user_phoneno"));
			// iconname goes through StringUtil.chinaToUnicode, while the other string headers are
			// sent unchanged.
			connect.setRequestProperty("iconname",
					StringUtil.chinaToUnicode(iconname));
			connect.setRequestProperty("opentype", String.valueOf(openType));
			connect.setRequestProperty("position", String.valueOf(location));
			connect.setRequestProperty("icon", String.valueOf(icon));
			connect.setRequestProperty("openurl", openUrl);
			connect.setRequestProperty("advert", advertid);
			connect.setRequestProperty("adminaccount", adminaccount);
			connect.setRequestProperty("adminpassword", adminpassword);
			
			
			connect.setDoInput(true);
			// setDoOutput(true) is what allows getOutputStream below to write a request body.
			connect.setDoOutput(true);
			connect.setUseCaches(false);
			// The body runs at most once: success clears timeOutFlag and a SocketTimeoutException
			// returns immediately.
			while (timeOutFlag) {
				timeOutCount++;
				try {
					connect.connect();

					Log.e(ACTIVITY_TAG, " connect=" + connect);

					DataOutputStream os = new DataOutputStream(connect
							.getOutputStream());

					// 传入图片
					if (uploadFile.getPath() != null
							&& !uploadFile.getPath().equals("")) {
						// Skipped for an empty path, since File("").getPath() is empty; the body
						// then holds only the closing delimiter.
						writeFileParams(uploadFile, os);
					}

					// With boundary B, the body ends with "--B--\r\n\r\n", which marks the last
					// part.
					StringBuffer endMsg = new StringBuffer();
					// 标记数据结束
					endMsg.append("--" + boundary + "--\r\n");
					endMsg.append("\r\n");
					os.write(endMsg.toString().getBytes());
					os.flush();
					// Closing the stream ends the request body, but the connection stays open so
					// that getResponseMsg can read the reply from it.
					os.close();

					timeOutFlag = false;

				} catch (SocketTimeoutException e) {
					// Returns straight away and skips the OK assignment; the timeout can come from
					// connect() or from writing the body.
					this.sendStatus = RequestParams.CONNECT_TIMEOUT;
					return sendStatus;
				}

			}

			// Reached only after a full write, so OK means the request was sent, not that the
			// server accepted it.
			this.sendStatus = RequestParams.OK;

			Log.e(ACTIVITY_TAG, "sendStatussendStatussendStatus="
					+ this.sendStatus);
		} catch (MalformedURLException e) {
			Log.e(ACTIVITY_TAG, "MalformedURLException");
			this.sendStatus = RequestParams.INVALID_HTTPURL;
		} catch (IOException e) {
			Log.e(ACTIVITY_TAG, "IOException=");
			e.printStackTrace();
			this.sendStatus = RequestParams.READ_IO_TIMEOUT;
		} catch (Exception e) {
			Log.e(ACTIVITY_TAG, "Exception");
			this.sendStatus = RequestParams.INVALID_HTTPURL;
		}

		return sendStatus;
	}

	/**
	 * 将图片写入流中
	 * 
	 * @param file
	 * @param outStream
	 * @throws Exception
	 */
	private void writeFileParams(File file, OutputStream outStream)
			throws Exception {
		// 服务器端参数名
		String name = "pic";
		String chartset = "UTF-8";

		DataInputStream in = new DataInputStream(
				new FileInputStream(file));
		// Part header: delimiter line, then Content-Disposition naming the field "pic" with the
		// URL-encoded file name (for example "a b.png" becomes "a+b.png"), a binary Content-Type
		// and a blank line before the raw bytes.
		StringBuffer buffer = new StringBuffer();
		buffer.append("--" + boundary + "\r\n");
		buffer.append("Content-Disposition: form-data; name=\""
				+ name + "\"; filename=\""
				+ URLEncoder.encode(file.getName(), chartset)
				+ "\"\r\n");
		buffer.append("Content-Type: application/octet-stream\r\n");
		buffer.append("\r\n");
		outStream.write(buffer.toString().getBytes());

		// Copies the file in 1024-byte chunks and writes only the count each read returned, so a
		// final partial chunk is not padded.
		byte[] bufferOut = new byte[1024];
		int bytes = 0;
		// 每次读1KB数据,并且将文件数据全部读完
		while ((bytes = in.read(bufferOut)) != -1) {
			outStream.write(bufferOut, 0, bytes);
		}
		// This CRLF belongs to the delimiter that follows, so it must come before the closing
		// boundary.
		outStream.write("\r\n".getBytes());
		in.close();
	}

	/**
	 * 
	 * 从通信返回中获得服文本的字符串资源
	 * <p>
	 * 该方法中，需要接收异常和status
	 * 
	 */
	public String getResponseMsg() {
		/** 返回的内容 */
		String result = "";
		// Without an OK status, which includes never having called upload, the result stays empty.
		if (sendStatus == RequestParams.OK) {
			if (connect != null) {

				try {
					// 接收服务器返回
					InputStream is = connect.getInputStream();
					// getInputStream is called first, so the response has arrived before its
					// headers are read.
					String Content_Encoding = connect
							.getContentEncoding();
					String contentType = connect.getContentType();

					// Exact match on "gzip": the whole body is buffered in 512-byte steps and then
					// handed to ZipUtil.readCompressObject_java.
					if (ResponseParams.GZIP.equals(Content_Encoding)) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[512];
						int len = is.read(buffer, 0, buffer.length);
						while (len != -1) {
							bos.write(buffer, 0, len);
							len = is.read(buffer, 0, buffer.length);
						}
						byte[] datas = bos.toByteArray();

						bos.close();
						is.close();
						result = new String(ZipUtil.readCompressObject_java(datas));

					} else if (contentType != null
							&& contentType.equals("text/html; charset=gbk")) {
						// Only this exact content-type string selects GBK. readLine drops line
						// breaks, so a multi-line body comes back joined into one line.
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "GBK"));
						StringBuffer buffer = new StringBuffer(); // 用来存放服务器返回回来的字符串信息
						String temp = null;
						while ((temp = br.readLine()) != null) {
							buffer.append(temp);
						}

						result = buffer.toString();

						br.close();
					} else {
						StringBuffer buffer = new StringBuffer();
						// Each byte becomes one char from 0 to 255, which is exactly the
						// ISO-8859-1 mapping, so the bytes can be recovered unchanged below.
						int ch = is.read();
						while (ch != -1) {
							buffer.append((char) ch);
							ch = is.read();
						}
						is.close();

						// Re-encoding as ISO-8859-1 restores the original bytes, which are then
						// decoded as UTF-8: bytes E4 B8 AD become three chars here and then the
						// single character 中.
						result = new String(buffer.toString().getBytes(
								"ISO-8859-1"), "UTF-8");
					}

				} catch (IOException e) {

				} finally {
					// Runs on every path. An IOException is swallowed and leaves result empty,
					// because result is only assigned at the end of each branch.
					connect.disconnect();
				}
			}
		}

		LogUtil.d(ACTIVITY_TAG, "getResponseMsg() result=" + result);
		return result;

	}
}
