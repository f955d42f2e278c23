/*
 * Submits feedback text with a numeric type as plain parameters to a relative endpoint, and reads
 * code and msg from an XML reply into an Opinion. The parse visits every start tag, so a later
 * code or msg element overwrites an earlier one.
 */
package com.lanrerix.platform.request.user;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.Opinion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 设置反馈意见
 *
 */
public class UserOpinion extends BaseRequest<Opinion>{
	
	public String opinion; //意见
	public int type; //类型
	
	public UserOpinion(IReturnCallback<Opinion> callBack) {
		super(callBack);
	}
	
	@Override
	protected Opinion getResultObj() {
		return new Opinion();
	}

	@Override
	protected void buildParams() {
		request.addParam("opinion", opinion);
		// type is an int field, so a request whose type was never set sends 0.
		request.addParam("type", type);
	}
	
	@Override
	protected void parseData(Opinion result, IResponseItem response) {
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
							// nextText leaves the parser on the element's end tag, so the
							// following next() continues after the element. A non-numeric code
							// throws NumberFormatException, and the catch below ends the parse
							// with any later fields unset.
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
		return "newicallapi/api2/opinion.do";
	}

}
