/*
 * Sends the stored account and phone number for the exchangeintegral.do call and reads an XML
 * reply. parseData walks the XML with a pull parser and copies the text of the code and msg
 * elements into a UserAuthResult; all other elements are skipped. Both tag matches ignore case.
 * When a tag appears more than once, the later value wins.
 */
package com.lanrerix.platform.request.user;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JifenRequest extends BaseRequest<UserAuthResult> {

	public JifenRequest(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// Only these two parameters are added here, and both values come from PlatformConfig at
		// build time, not from fields on the request.
		request.addParam("account", PlatformConfig.getString("user_account"));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {

		Object obj = response.getResultData();
		// Only a String reply is parsed; any other result type leaves code at 0 and msg null.
		if (obj instanceof String) {
			String base = (String) obj;
			InputStream is = new ByteArrayInputStream(base.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			try {
				// The bytes are decoded with the request's own encoding, so they must match the
				// charset in which the reply string was produced.
				parser.setInput(is, request.getEncode());
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
						.next()) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						if ("code".equalsIgnoreCase(tag)) {
							// nextText moves the parser past the element's text. A non-numeric
							// value such as "ok" throws NumberFormatException, which is caught
							// below.
							result.code = Integer.valueOf(parser.nextText());
						}

						if ("msg".equalsIgnoreCase(tag)) {
							result.msg = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
				}
			} catch (XmlPullParserException e) {
				// Any parse failure is only logged. Parsing stops at that point, so fields read
				// earlier, for example msg before a bad code, stay set.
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
		return "newicallapi/api2/exchangeintegral.do";
	}
}
