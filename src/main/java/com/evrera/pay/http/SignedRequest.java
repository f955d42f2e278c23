/*
 * Turns one parameter map into an encrypted request body and a signed header map. prepareRequest
 * must run before the getters: it URL-encodes the parameters as GBK into a query string, encrypts
 * it under a fresh symmetric key, keeps the third '|' segment as the session key, and then builds
 * the header with that key. ResponseParser later uses the same session key to verify and decrypt
 * the reply, so each SignedRequest pairs with exactly one response.
 */
package com.evrera.pay.http;

import android.text.TextUtils;

import com.evrera.pay.code.Constants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.CryptoUtil;
import com.evrera.pay.util.EncodeUtil;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.PayInitHelper;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.StringUtil2;
import com.evrera.pay.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SignedRequest {

    private static final String logTag = SignedRequest.class.getSimpleName();
    private Map params;
    private Map header;
    private String body;
    /**
     * Null until prepareRequest sets it; buildHeader and ResponseParser both read it.
     */
    private String sessionKey;

    public SignedRequest(Map params) {
        this.params = params;
    }



    /**
     * A new key is generated on every call; of the three '|'-separated parts, prepareRequest sends
     * the second as the body and keeps the third as the session key. Any exception gives null.
     */
    private static String encryptBody(String bodyStr) {
        try {
            // 生成临时对称密钥key
            String tmpSymmetricKey = CryptoUtil.generateKey();
            String ciphertext = CryptoUtil.encrypt(bodyStr, tmpSymmetricKey);
            // 结果为以'|'分隔的三段数据
            return EncodeUtil.packEncrypted(EncodeUtil.keyBytes(tmpSymmetricKey), ciphertext, tmpSymmetricKey);

        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage(), e);
        }
        return null;
    }

    private Map buildHeader(Map params) {
        try {
           
            UmfContext.getInstance();

            // 取出此函数需要的参数
            String keyId = PayInitHelper.get("txcaid");
            if (TextUtils.isEmpty(keyId)) {
            	keyId = Constants.DEFAULT_KEY_ID;
			}
            
            //随机生成随机数，用于header中加密数据
            String randomNum = EncodeUtil.randomString(16);
            // The header carries randomNum only in encrypted form, while the plain value goes into
            // the sign input below.
            String randomNumEnc = CryptoUtil.encrypt(randomNum, sessionKey);
            // ssfe ：机密组件生成的签名，sign字符串
            String ssfe = EncodeUtil.sign(sessionKey, PayInitHelper.getDeviceSecret());

            // 生成设备信息密文
            String equInfo = "";
        
            
            // The device fields are joined as deviceId||androidId||imei||mac; the plain string is
            // encrypted for equInfo and also reused in the sign input.
            StringBuffer sb = new StringBuffer();
            sb.append(StringUtil2.sanitize(DeviceInfo.deviceId()));
            sb.append("||");
            sb.append(StringUtil2.sanitize(DeviceInfo.androidId()));
            sb.append("||");
            sb.append(StringUtil2.sanitize(DeviceInfo.imei()));
            sb.append("||");
            sb.append(StringUtil2.sanitize(DeviceInfo.wlanMac()));
            equInfo = CryptoUtil.encrypt(sb.toString(), sessionKey);

            String origSafeChick = "";
            String safeChick = "";
            String origSign = "";
            String sign = "";

            origSafeChick = MyJson.mapToString(params);
            safeChick = CryptoUtil.encrypt(origSafeChick, sessionKey);

            // The sign input is keyId, sessionKey, the device string, the params JSON and
            // randomNum, in that order; changing any part or the order changes the digest.
            origSign = keyId + sessionKey + sb + origSafeChick + randomNum;
            String signDigest = EncodeUtil.digest(origSign);
            sign = CryptoUtil.encrypt(signDigest, sessionKey);


            UmfLog.debug(logTag, "[HTTP]:header参数明文== keyId::" + keyId);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== randomNum::" + randomNum);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== ssfe::" + ssfe);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== equInfo::" + sb);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== safeChick::" + origSafeChick);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== sign::" + signDigest);


            Map header = new HashMap();
            header.put("keyId", keyId);
            header.put("randomNum", randomNumEnc);
            header.put("equInfo", equInfo);
            header.put("ssfe", ssfe);
            header.put("safeChick", safeChick);
            header.put("sign", sign);
            return header;
        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage(), e);
        }
        return null;
    }

    private String buildQueryString() {

        StringBuffer sb = new StringBuffer();
        try {
            UmfLog.debug(logTag, "[HTTP] Request Url :https://m.pay-gateway.example/wfPay/bussinessApi");
            UmfLog.debug(logTag, "[HTTP]:请求参数 Json :" + MyJson.mapToString(params));

            for (Object o : params.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry) o;
                String key = entry.getKey();
                String value = entry.getValue();
                // Null or empty values are left out entirely, and '&' goes only between pairs that
                // were added.
                if (!TextUtils.isEmpty(value)) {
                    // Values are URL-encoded as GBK, while keys are appended as they are.
                    value = URLEncoder.encode(value, "GBK");
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append("&");
                    }
                    sb.append( key).append("=").append( value);
                    UmfLog.debug(logTag, "[HTTP]:请求参数明文 == " + key + ":" + value);
                } else {
                    UmfLog.debug(logTag, "[HTTP]:请求参数明文 == " + key + ":" + value + " //未添加到请求字段");
                }
            }
        } catch (UnsupportedEncodingException e) {
            UmfLog.e(logTag, e.getMessage(), e);
            return "";
        }
        return sb.toString();
    }

    /**
     * 准备请求的参数
     */
    public final boolean prepareRequest() {
        String queryString = buildQueryString();
        boolean ok = true;
        String encodeData = encryptBody(queryString);
        // The packed result must split into exactly three parts on '|'; otherwise an
        // IllegalArgumentException escapes to the caller.
        String[] split = encodeData.split("\\|");
        if (split.length != 3) {
            throw new IllegalArgumentException("secret data split error . encodeData : " + encodeData);
        }
        
        // Only these fields feed safeChick and the sign: terminalId is sent as termId, version
        // takes clientVersion, and funCode is a fixed value rather than one taken from params.
        Map params4Header = new HashMap();
        params4Header.put("rpid", params.get("rpid"));
        params4Header.put("termId", params.get("terminalId"));
        params4Header.put("userId", params.get("userId"));
        params4Header.put("version", params.get("clientVersion"));
        params4Header.put("funCode","10020001");
        // The session key must be set before buildHeader, which encrypts the header fields with
        // it.
        sessionKey = split[2];
        header = buildHeader(params4Header);
        body = "secretData="+split[1];
        // body always holds at least its prefix, so only a failed header makes ok false.
        if (header == null || body == null) {
            ok = false;
    		UmfLog.debug(logTag, "HTTP请求参数处理异常");
    		UmfLog.debug(logTag, "HTTP Header : " + header);
    		UmfLog.debug(logTag, "HTTP Body   : " + body);
        }
        return ok;
    }

    /**
     * @return the header
     */
    public final Map getHeader() {
        return header;
    }

    /**
     * @return the body
     */
    public final String getBody() {
        return body;
    }

    /**
     * @return the sessionKey
     */
    public final String getSessionKey() {
        return sessionKey;
    }
}
