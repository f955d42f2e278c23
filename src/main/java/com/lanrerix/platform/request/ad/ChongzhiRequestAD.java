/*
 * Sends a card number together with the configured user phone number to a fixed external endpoint,
 * then reads a single numeric code from the XML reply into the result's retcode. buildParams
 * replaces the URL that BaseRequest.exec built, so the value from getTypeURL does not reach the
 * final request. buildParams reads cardnum during exec, so cardnum has to be set before exec is
 * called.
 */
package com.lanrerix.platform.request.ad;

import android.util.Xml;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChongzhiRequestAD extends BaseRequest<CommonResult> {
	public String cardnum;

	public ChongzhiRequestAD(IReturnCallback<CommonResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected void buildParams() {
		// Both query values are URL-encoded, and the whole URL is rebuilt here on each exec.
		request.setUrl("http://api.partner-host.example:8011/api/acctbelong.php?mcid=20000"
				+ "&phonenum="
				+ encodeParam(PlatformConfig.getString("user_phoneno"))
				+ "&cardnum=" + encodeParam(cardnum));
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null into the text "null", so an unset cardnum is sent as
			// that word instead of failing.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void parseData(CommonResult result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof String) {
			InputStream is = new ByteArrayInputStream(((String) obj).getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			try {
				xmlPullParser.setInput(is, request.getEncode());
				int event = xmlPullParser.getEventType();
				// The loop stops at END_DOCUMENT or when an exception ends it, and each caught
				// exception only prints its stack trace.
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String nodeName = xmlPullParser.getName();
						// Only the code element is read; all other tags are passed over.
						if ("code".equalsIgnoreCase(nodeName)) {
							// A non-numeric code throws NumberFormatException, which ends parsing
							// without setting retcode, while the event stays SUCCESS.
							result.retcode = Integer.valueOf(xmlPullParser.
									nextText());
						} 
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					default:
						break;
					}
					event = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return null;
	}
}
