/*
 * Checks and decodes one gateway reply against the SignedRequest that produced it. parse reads the
 * JSON fields, decodes the plain ones from hex as GBK text and decrypts others with the request's
 * session key, then takes one of three paths. A certificate-update code stores the certificate
 * carried in body. A reply whose digest of body plus randomNum matches the decrypted sign has its
 * body decrypted when the code is 0000. Any failed check clears the stored txcaid and certificate
 * file. The outcome is exposed through parse's boolean and getBody.
 */
package com.evrera.pay.http;

import android.text.TextUtils;

import com.evrera.pay.util.CryptoUtil;
import com.evrera.pay.util.EncodeUtil;
import com.evrera.pay.util.PayInitHelper;
import com.evrera.pay.util.UmfLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseParser {

    private static final String logTag = ResponseParser.class.getSimpleName();
    /**
     * resultCode and body are written by setResult; body stays null unless a verified 0000 reply
     * was decrypted.
     */
    private String resultCode;
    private String body;
    private SignedRequest request;
    private String responseText;

    public ResponseParser(SignedRequest request, String responseText) {
        this.request = request;
        this.responseText = responseText;
    }

    /**
     * These fields are only hex-encoded GBK bytes, not encrypted; empty input or an unsupported
     * charset gives an empty string.
     */
    private static String decryptField(String field) {
        if (TextUtils.isEmpty(field)) {
            return "";
        }
        try {
            return new String(EncodeUtil.decodeHex(field), "GBK");
        } catch (UnsupportedEncodingException e) {
            UmfLog.e(logTag, e.getMessage(), e);
            return "";
        }
    }

    /**
     * Hex-decodes the field, then decrypts it with the per-request session key set in
     * SignedRequest.prepareRequest.
     */
    private static String decryptWithKey(String sessionKey, String field) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return CryptoUtil.decrypt(sessionKey, EncodeUtil.decodeHex(field));
    }

    private void setResult(String resultCode, String resultDesc, String body) {
        this.resultCode = resultCode;
        this.body = body;
    }

    public final boolean parse() {
        boolean ok = false;
        if (!TextUtils.isEmpty(responseText)) {
            JSONTokener jt = new JSONTokener(responseText);
            try {
                JSONObject response = new JSONObject(jt);
                String returnCode = null;
                String returnDesc = null;
                String bizData = null;
                String randomNum = null;
                String sign = null;
                String certId = null;
                
                if (response.has("retCode")) {
                    returnCode = decryptField(response.getString("retCode"));
                }
                if (response.has("retMsg")) {
                    returnDesc = decryptField(response.getString("retMsg"));
                }
                if (response.has("body")) {
                    bizData = response.getString("body");
                }
                if (response.has("sessionId")) {
                    decryptWithKey(request.getSessionKey(), response.getString("sessionId"));
                }
                if (response.has("randomNum")) {
                    randomNum = response.getString("randomNum");
                }
                if (response.has("sign")) {
                    sign = decryptWithKey(request.getSessionKey(), response.getString("sign"));
                }
                if (response.has("certId")) {
                    certId = decryptField(response.getString("certId"));
                }

                // 返回码00160120：CA证书需要更新，body中携带新证书
                if ("00160120".equals(returnCode)) {
                    UmfLog.i(logTag, "CA证书需要更新");
             
                    PayInitHelper payInitHelper = new PayInitHelper();
                    // The certificate is saved only if isCertValid accepts it; either way the
                    // result carries no body, so parse returns false.
                    if (PayInitHelper.isCertValid(bizData)) {// 验证证书有效性
                        payInitHelper.saveCert(bizData, certId);
                    } else {
                        UmfLog.i(logTag, "CA证书失效或者验证失败 certId : " + certId);
                    }

                    setResult(returnCode, returnDesc, null);
                } else {
                    // 0000为成功
                    boolean verify = false;
                    // All three of body, randomNum and sign must be present, and digest(body +
                    // randomNum) must equal the decrypted sign, ignoring case.
                    if (!TextUtils.isEmpty(bizData) && !TextUtils.isEmpty(randomNum)
                            && !TextUtils.isEmpty(sign) && EncodeUtil.digest(bizData + randomNum).equalsIgnoreCase(sign)) {
                        verify = true;
                       
                    }
                    if (verify) {
                        // A verified reply with any other code never calls setResult, so
                        // resultCode stays null and parse returns false.
                        if ("0000".equals(returnCode)) {
                            body = decryptWithKey(request.getSessionKey(), bizData);
                            setResult(returnCode, returnDesc, body);
                        }
                    } else {
                        UmfLog.debug(logTag, "[HTTP Response]: 数据解析错误");
                        // Emptying txcaid makes SignedRequest.buildHeader fall back to
                        // Constants.DEFAULT_KEY_ID on the next request; tx.cert.crt is deleted
                        // too.
                        PayInitHelper.put("txcaid", "");
                        File cert = PayInitHelper.getCertFile("tx.cert.crt");
                        if (cert.exists()) {
                        	UmfLog.debug("CaHelper", "删除tx.cert.crt成功");
                            cert.delete();
                        }
                        setResult("400", "数据解析错误", null);
                    }
                }
                UmfLog.i(logTag, "[HTTP Response] body : " + body);
            } catch (Exception e) {
                // Any JSON or decryption exception is reported as code 400.
                UmfLog.e(logTag, e.getMessage(), e);
                setResult("400", "[HTTP Response] 数据解析错误", null);
            }
            // Success depends only on resultCode being 0000, which is set only on the verified
            // path.
            ok = "0000".equals(resultCode);
        }
        return ok;
    }

    /**
     * @return the body
     */
    public final String getBody() {
        return body;
    }
}
