/*
 * Sends a delete request for an uploaded ad picture or audio item and reads the server's XML reply
 * into an AdInfo. The caller sets iconid, advertid and position before the request is built, and
 * buildParams adds them together with the client mcid from PlatformConfig. parseData walks the XML
 * with a pull parser and keeps only the code and msg elements, skipping all others.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteAd extends BaseRequest<AdInfo> {

	public String iconid; // 音频 logo 图片 id
	public String advertid;//背景音乐id
	public int position;//1 主界面音频  2 主界面图片  3 主界面背景图片 4催费界面 背景图片
	
	public DeleteAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
		
	}

	@Override
	protected AdInfo getResultObj() {

		return new AdInfo();
	}

	@Override
	protected void buildParams() {

		// Read from stored config each time buildParams runs, not from a field, so it reflects
		// whatever client_mcid holds at that moment.
		request.addParam("mcid",PlatformConfig.getString("client_mcid"));
		request.addParam("advertid", this.advertid);
		request.addParam("iconid", this.iconid);
		request.addParam("position", this.position);

	}

	@Override
	protected void parseData(AdInfo result, IResponseItem response) {

		// If the reply data is not a String, result is returned without code or msg being filled.
		Object obj = response.getResultData();
		if (obj instanceof String) {
			String xmlStr = (String) obj;
			InputStream ins = new ByteArrayInputStream(xmlStr.getBytes());
			XmlPullParser pullParser = Xml.newPullParser();

			try {
				pullParser.setInput(ins, this.request.getEncode());
				int type = pullParser.getEventType();
				String nodeName = "";
				while (type != XmlPullParser.END_DOCUMENT) {

					switch (type) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						nodeName = pullParser.getName();
						if ("code".equalsIgnoreCase(nodeName)) {
							// nextText reads the element's text and leaves the parser on its
							// closing tag; Integer.valueOf throws NumberFormatException for
							// non-numeric text, which is caught below.
							result.code = Integer.valueOf(pullParser.nextText());
						} else if ("msg".equalsIgnoreCase(nodeName)) {
							result.msg = pullParser.nextText();
						} 
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					}
					type = pullParser.next();
				}
			} catch (XmlPullParserException e) {

				// Parse failures are only logged; fields already set, such as a code read before a
				// bad msg, stay in result.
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
		return "newicallapi/api2/ydeletepicture.do";
	}

}
