/*
 * Runs one gateway call off the main thread: doInBackground merges the request's params with fixed
 * client fields and app and device details, has SignedRequest build the encrypted body and signed
 * headers, POSTs them, and lets ResponseParser verify and decrypt the reply. Every outcome becomes
 * an HttpResponse, with local code 1000 when no reply arrives and 1002 when building or parsing
 * fails. onPostExecute then passes it to the callback on the main thread, choosing success or
 * failure by whether a result map is present.
 */
package com.evrera.pay.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.evrera.pay.code.Constants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.AppConfig;
import com.evrera.pay.util.AppInfo;
import com.evrera.pay.util.DeviceInfo;
import com.evrera.pay.util.EncodeUtil;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.PayInitHelper;
import com.evrera.pay.util.RootUtil;
import com.evrera.pay.util.StreamUtil;
import com.evrera.pay.util.StringUtil2;
import com.evrera.pay.util.UmfLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpTask extends AsyncTask {

    private static final String logTag = HttpTask.class.getSimpleName();

    /**
     * Both fields are set once in the constructor; a null callback means the response is simply
     * dropped.
     */
    private UmfHttpCallback callback;
    private HttpRequest request;

    public HttpTask(HttpRequest request, UmfHttpCallback callback) {
        this.callback = callback;
        this.request = request;
    }

    /**
     * A null result marks the response as failed for onPostExecute.
     */
    private static HttpResponse buildResponse(String retCode, String retMsg, Map result) {
        HttpResponse response = new HttpResponse();
        response.setRetCode(retCode);
        response.setRetMsg(retMsg);
        response.setResult(result);
        return response;
    }


    /**
     * Returns the reply text only for HTTP 200; any other status or any exception gives null,
     * which doInBackground reports as a network error. Streams and the connection are released in
     * finally on every path.
     */
    private static String postJson(String url, Map reqHeader, String jsonMap) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();

            //如果是https请求，需要通过sslSocketFactory进行校验
            if (conn instanceof HttpsURLConnection) {
            	// Only HTTPS connections get the SslSocketFactory; plain HTTP connections skip it.
            	SslSocketFactory sslSocketFactory = new SslSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }

            // 设置Request-Header
            if (reqHeader != null) {
                // Caller headers are set before the fixed ones below, so a caller value for
                // Connection, Charset or Content-Type is overwritten.
                for (Object o : reqHeader.entrySet()) {
                    Map.Entry<String, String> entry = (Map.Entry) o;
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            conn.setRequestMethod("POST");
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(15 * 1000);
            // 设置是否使用缓存
            conn.setUseCaches(false);
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            conn.setDoInput(true);
            // 设置是否向HttpURLConnection输出
            conn.setDoOutput(true);
            //设置长链接
            conn.setRequestProperty("Connection", "Keep-Alive");
            // 设置字符集
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置Content-type
            conn.setRequestProperty("Content-Type", "application/json");

            out = conn.getOutputStream();
            // getBytes without an argument encodes with the platform default charset.
            out.write(jsonMap.getBytes());
            out.flush();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                // available() only sizes the first buffer, with a 32-byte minimum; the stream
                // grows as copyStream fills it.
                ByteArrayOutputStream os = new ByteArrayOutputStream(Math.max(32, in.available()));
                PayInitHelper.copyStream(in, os);
                return new String(os.toByteArray());
            }
        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage(), e);
        } finally {
            StreamUtil.close(out);
            StreamUtil.close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /*
     * 使用AsyncTask执行HTTP请求业务
     *
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected Object doInBackground(Object[] params) {
    	HttpResponse httpResponse;

		// A missing UmpverKey is sent as key version 0.
		String UmpverKey = PayInitHelper.get("UmpverKey");
		if (TextUtils.isEmpty(UmpverKey)) {
			UmpverKey = "0";
		}
        // 提取请求参数
        Map clearMap = request.getParams();
        // The copy keeps the request's own map free of the fields added below.
        Map sendMap = new HashMap();
        sendMap.putAll(clearMap);

        //funCode节点提取出来直接加载到map中发送
        sendMap.put("funCode", request.getFunCode());

        // rpid: "A" + 日期(MMdd)的36进制 + 时间(hhmmssSSS)的36进制 + 设备串号
        UmfContext.getInstance();
        // rpid is 'A', then month-day and then the 12-hour time to the millisecond, each parsed as
        // a number and written in base 36, then the device serial; MMdd 0315 parses to 315, which
        // is 8r in base 36, since leading zeros are lost.
        StringBuffer sb = new StringBuffer();
        sb.append("A").append( Long.toString(Long.parseLong( PayInitHelper.formatNow("MMdd")), 36))
                .append( Long.toString(Long.parseLong( PayInitHelper.formatNow("hhmmssSSS")), 36));
        String rpid = sb.append(DeviceInfo.serial()).toString();
        sendMap.put("rpid", rpid);
        sendMap.put("appId", "YOUR_APP_ID");
        sendMap.put("secretId", Constants.SECRET_ID);
        //客户端类型
        sendMap.put("clientType", "1");
        sendMap.put("confVersion", "2");
        sendMap.put("channelId", "ump");
        sendMap.put("umpKeyVersion", UmpverKey);
        // 请求版本号
        sendMap.put("clientVersion", "2");
        // 客户端版本
        sendMap.put("appverCode", String.valueOf(AppInfo.versionCode()));
        sendMap.put("appverName", AppInfo.versionName());
        // 配置文件版本
        sendMap.put("appConfigVersion", AppConfig.version());

        sendMap.put("imei", DeviceInfo.imei());
        sendMap.put("imsi", DeviceInfo.imsi());
        sendMap.put("root", RootUtil.isRooted()? "1" : "0");
        //系统版本
        sendMap.put("systemVersion", Build.VERSION.RELEASE);
        sendMap.put("resolution", DeviceInfo.resolution());
        //设备型号
        sendMap.put("devModel", StringUtil2.sanitize(Build.MODEL));
        //制造商
        sendMap.put("manufacturer", StringUtil2.sanitize(Build.MANUFACTURER));
        //设备ID
        sendMap.put("deviceId", DeviceInfo.deviceId());
        //android id
        sendMap.put("androidId", DeviceInfo.androidId());
        //MAC地址
        sendMap.put("wlanmac", DeviceInfo.wlanMac().replace(":", ""));

        // clientMD5 is the MD5 of whatever AppInfo.signature returns.
        sendMap.put("clientMD5", EncodeUtil.md5(AppInfo.signature()));

        SignedRequest req = new SignedRequest(sendMap);
        // A false prepareRequest means the header could not be built, and nothing is sent.
        if (req.prepareRequest()) {
            UmfLog.i(logTag, "[HTTP]   Url     :https://m.pay-gateway.example/wfPay/bussinessApi");
            // 显示请求的funCode
            UmfLog.i(logTag, "[HTTP]   Request :" + request.getFunCode());
            String responseStr = HttpTask.postJson("https://m.pay-gateway.example/wfPay/bussinessApi", req.getHeader(), req.getBody());
            UmfLog.debug(logTag, "[HTTP] responseStr: " + responseStr);
            // An empty reply covers both transport errors and non-200 statuses.
            if (TextUtils.isEmpty(responseStr)) {
                httpResponse = buildResponse("1000", "网络错误", null);
            } else {
                ResponseParser parser = new ResponseParser(req, responseStr);
                // parse succeeds only for a verified 0000 reply, so retCode and retMsg here are
                // read from the decrypted body, not from the outer fields.
                if (parser.parse()) {
                	Map jsonMap = MyJson.jsonToMap(parser.getBody());
                    httpResponse = buildResponse((String) jsonMap.get("retCode"), (String) jsonMap.get("retMsg"), jsonMap);
                } else {
                    httpResponse = buildResponse("1002", "数据错误", null);
                }
            }
        } else {
            httpResponse = buildResponse("1002", "请求数据错误", null);
        }
        return httpResponse;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
        // Exceptions thrown by the callback are logged and swallowed, so they never propagate out
        // of this method.
        HttpResponse response = (HttpResponse) result;
        super.onPostExecute(response);
        if (callback != null) {
            try {
                response.setRequest(request);
                if (response.getResult() != null) {
                    // A true return from httpCallAfterFilter means the filter handled the
                    // response, and doHttpSuccess is skipped.
                    if (callback.httpCallAfterFilter(response) == false) {
                        callback.doHttpSuccess(request.getProtocol(), request, response);
                    }
                } else {
                    callback.doHttpFailed(response);
                }
            } catch (Exception e) {
                UmfLog.e(logTag, e.getMessage(), e);
            }
        }
    }
  
}
