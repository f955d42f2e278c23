/*
 * Sends the stored account and phone number together with an integer type as plain parameters to a
 * relative endpoint. It then reads code and msg from an XML reply into a UserAuthResult.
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

public class UserShareRequest extends BaseRequest<UserAuthResult> {
	/**
	 * 类型，如果为空是0
	 */
	public int type;
	
	public UserShareRequest(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// Account and phone are read from PlatformConfig each time the parameters are built, not
		// captured in the constructor.
		request.addParam("account", PlatformConfig.getString("user_account"));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("type", type);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		Object object = response.getResultData();
		
		// Only a String reply is parsed. Any other result leaves the returned object as
		// getResultObj created it.
		if (object instanceof String) {
			String xmlString = (String)object;
			
			InputStream is = new ByteArrayInputStream(xmlString.getBytes());
			
			XmlPullParser pullparser = Xml.newPullParser();
			try {
				pullparser.setInput(is, request.getEncode());
				
				int event = pullparser.getEventType();
				
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						String name = pullparser.getName();
						if ("code".equalsIgnoreCase(name)) {
							// A non-numeric code throws NumberFormatException, which the catch
							// below only prints. Parsing stops at that point, so the result keeps
							// only what was read before that element.
							result.code = Integer.valueOf(pullparser.nextText());
						}
						if ("msg".equalsIgnoreCase(name)) {
							result.msg = pullparser.nextText();
						}
						break;
					}
					event = pullparser.next();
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
		return "newicallapi/api2/share.do";
	}

}
