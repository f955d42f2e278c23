/*
 * Builds a sign-in call. It sends the stored account and phone number as plain parameters to a
 * relative endpoint, then reads an XML reply into a UserAuthResult. Only the code and msg elements
 * are taken from the reply, and every other element is skipped.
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

/**
 * 签到
 * @Package com.lanrerix.platform.request.user
 * @Description: 签到接口
 */
public class SignInRequest extends BaseRequest<UserAuthResult>{

	
	public SignInRequest(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}
	
	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// Both values are read from PlatformConfig when the parameters are built, not when the
		// request is constructed, so they reflect whatever is stored at that moment.
		request.addParam("account", PlatformConfig.getString("user_account"));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	}
	
	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		Object object = response.getResultData();
		
		// A reply that is not a String, including null, leaves the result exactly as getResultObj
		// created it.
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
							// A non-numeric code text throws NumberFormatException, which is
							// caught below and ends the loop, so a msg element after it is never
							// read.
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
		return "newicallapi/api2/singin.do";
	}

}
