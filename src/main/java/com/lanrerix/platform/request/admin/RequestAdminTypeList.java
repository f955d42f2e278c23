/*
 * Requests the admin ad list for one position and parses the XML reply into an AdResult. Each item
 * start tag opens a new AdItem, the text of known child tags fills it, and its end tag appends it
 * to adList; code and msg are read straight from their start tags.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestAdminTypeList extends BaseRequest<AdResult> {
	/**
	 * 分类	AdType 	1 主界面音频  2 主界面图片  3 主界面背景图片 4催费界面 背景图片
	 */
	public String position;

	public RequestAdminTypeList(IReturnCallback<AdResult> callBack) {
		super(callBack);
	}

	@Override
	protected AdResult getResultObj() {
		return new AdResult();
	}

	@Override
	protected void buildParams() {

		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		// Example: a stored user_ads_ver of 5 is sent as adsver 4.
		request.addParam("adsver", PlatformConfig.getInt("user_ads_ver") - 1);
		request.addParam("type", this.position);

	}

	@Override
	protected void parseData(AdResult result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof String) {
			String xmlStr = (String) obj;
			InputStream ins = new ByteArrayInputStream(xmlStr.getBytes());
			XmlPullParser pullParser = Xml.newPullParser();

			AdItem adItem = null;
			String nodeName = null;
			// Replaces any list the result held, so each parse starts empty.
			result.adList = new ArrayList<AdItem>();

			try {
				pullParser.setInput(ins, this.request.getEncode());
				int type = pullParser.getEventType();

				while (type != XmlPullParser.END_DOCUMENT) {

					switch (type) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// nodeName keeps the last opened tag name until a closing tag; TEXT events
						// below are routed by it.
						nodeName = pullParser.getName();
						if ("code".equalsIgnoreCase(nodeName)) {
							// nextText leaves the parser on the closing code tag and the loop's
							// next() steps past it, so END_TAG never sees it and nodeName stays
							// code until a later close; TEXT ignores that name.
							result.code = Integer.valueOf(pullParser.nextText());
						} else if ("msg".equalsIgnoreCase(nodeName)) {
							result.msg = pullParser.nextText();
						} else if ("item".equalsIgnoreCase(nodeName)) {
							// Each item start replaces adItem; the previous one is already in
							// adList, added at its end tag.
							adItem = new AdItem();
						}
						break;
					case XmlPullParser.END_TAG:
						// Cleared so whitespace text after a closing tag is not stored into the
						// last field.
						nodeName = null;
						// An item with no recognized children is still added, with default values.
						if ("item".equalsIgnoreCase(pullParser.getName())) {
							result.adList.add(adItem);
						}
						break;
					case XmlPullParser.TEXT:
						if ("imgurl".equalsIgnoreCase(nodeName)) {
							adItem.imgurl = pullParser.getText();
						} else if ("id".equalsIgnoreCase(nodeName)) {
							// The id tag fills advertid, not id.
							adItem.advertid = pullParser.getText();
						} else if ("opentype".equalsIgnoreCase(nodeName)) {
							// opentype and type text must be numeric; otherwise
							// NumberFormatException stops parsing and adList holds only the items
							// closed so far.
							adItem.opentype = Integer.valueOf(pullParser.getText());
						} else if ("url".equalsIgnoreCase(nodeName)) {
							adItem.url = pullParser.getText();
						} else if ("audio".equalsIgnoreCase(nodeName)) {
							adItem.audio = pullParser.getText();
						} else if ("title".equalsIgnoreCase(nodeName)) {
							adItem.title = pullParser.getText();
						} else if ("type".equalsIgnoreCase(nodeName)) {
							adItem.type = Integer.valueOf(pullParser.getText());
						}
						break;
					}
					type = pullParser.next();
				}
			} catch (XmlPullParserException e) {

				// Errors are only logged; result keeps what was parsed before the failure.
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
		return "newicallapi/api2/yadvertlist.do";
	}

}
