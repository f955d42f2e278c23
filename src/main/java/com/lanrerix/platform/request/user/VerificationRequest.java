/*
 * Sends account, phone, password, card details and a validation code as plain parameters, plus two
 * flags fixed at 1. It reads code and number from an XML reply into a UserAuthResult; unlike the
 * other XML parsers here, it looks for number instead of msg.
 */
package com.lanrerix.platform.request.user;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerificationRequest extends BaseRequest<UserAuthResult> {
	/**
	 * 用户号码
	 */
	public String account;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 校验码
	 */
	public String validatecode;
	/**
	 * 密码
	 */
	public String password;
	/**
	 * 卡密码
	 */
	public String cardpassword;
	/**
	 * 卡号
	 */
	public String cardnumber;
	
	public VerificationRequest(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// Each public field is passed as the caller set it. A field left unset reaches addParam as
		// null.
		request.addParam("account", account);
		request.addParam("msisdn", mobile);
		request.addParam("password", password);
		request.addParam("cardpassword", cardpassword);
		request.addParam("cardnumber", cardnumber);
		
		request.addParam("validatecode", validatecode);
		// validate and smsvalidate are always sent as the integer 1, whatever the fields hold.
		request.addParam("validate", 1);
		request.addParam("smsvalidate", 1);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		Object object = response.getResultData();
		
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
							result.code = Integer.valueOf(pullparser.nextText());
							// The break inside each if leaves the switch as soon as a tag matches,
							// so one tag is never tested as both code and number. The loop still
							// advances with next() afterwards. A non-numeric code throws
							// NumberFormatException, which ends the parse before number is read.
							break;
						}
						if ("number".equalsIgnoreCase(name)) {
							result.number = pullparser.nextText();
							break;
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
		return "newicallapi/api2/validate.do";
	}

}
