/*
 * Fetches ad entries for the configured phone number and app version, then parses the XML reply
 * with a pull parser into an AdResult. Top-level code, msg and appver elements fill the result
 * directly. Each item element becomes an AdItem, whose fields come from the text of its child
 * elements and which is added to adList when the item closes. An audio element sets result.audio
 * when its text is non-empty.
 */
package com.lanrerix.platform.request.ad;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestAd extends BaseRequest<AdResult> {
	public String version;
	
	public RequestAd(IReturnCallback<AdResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected AdResult getResultObj() {
		return new AdResult();
	}

	@Override
	protected void buildParams() {
		// Both values go out as request parameters; the URL stays the one exec built from
		// services_url and getTypeURL.
		request.addParam("msisdn",
				PlatformConfig.getString("user_phoneno"));
		request.addParam("appver",
				PlatformConfig.getInt("user_App_ver", 0));
	}

	@Override
	protected void parseData(AdResult result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof String) {
			// The string is turned back into bytes and then decoded with the request encoding,
			// which exec sets to UTF-8.
			InputStream is = new ByteArrayInputStream(((String) obj).getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			AdItem item = null;
			String nodeName = null;
			// The list is created before parsing starts, so a string reply without any items still
			// yields an empty list.
			result.adList = new ArrayList<AdItem>();
			try {
				xmlPullParser.setInput(is, request.getEncode());
				int event = xmlPullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// nodeName keeps the last start tag until its end tag, so only TEXT
						// events inside that element are matched against it.
						nodeName = xmlPullParser.getName();
						// A new item starts at each item start tag; text for item fields seen
						// before any item tag has no object to go into, and the resulting
						// exception is not caught here, so BaseRequest reports ERROR.
						if ("item".equalsIgnoreCase(nodeName)) {
							item = new AdItem();
						}

						if ("code".equalsIgnoreCase(nodeName)) {
							// nextText consumes both the text and the end tag, so that END_TAG
							// never reaches the switch, and nodeName keeps this name until the
							// next start tag.
							result.code = Integer
									.valueOf(xmlPullParser.nextText());
						} else if ("msg".equalsIgnoreCase(nodeName)) {
							result.msg = xmlPullParser.nextText();
						} else if ("appver".equalsIgnoreCase(nodeName)) {
							result.appver = xmlPullParser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						String name = xmlPullParser.getName();
						// Clearing the name stops the whitespace text between sibling elements
						// from overwriting the field that was just read.
						nodeName = null;
						if ("item".equalsIgnoreCase(name)) {
							// An item is added only when its end tag is seen, so an item cut short
							// by a parse error is lost.
							result.adList.add(item);
						}
						break;
					case XmlPullParser.TEXT:
						// Text events are matched by the name of the enclosing element; getText
						// returns the raw text, so a value such as " 2" with a leading space makes
						// Integer.valueOf throw.
						if ("id".equalsIgnoreCase(nodeName)) {
							item.id = xmlPullParser.getText();
						} else if ("mcid".equalsIgnoreCase(nodeName)) {
							item.iconid = xmlPullParser.getText();
						} else if ("title".equalsIgnoreCase(nodeName)) {
							item.title = xmlPullParser.getText();
						} else if ("detail".equalsIgnoreCase(nodeName)) {
							item.detail = xmlPullParser.getText();
						} else if ("detailurl".equalsIgnoreCase(nodeName)) {
							item.detailurl = xmlPullParser.getText();
						} else if ("icon".equalsIgnoreCase(nodeName)) {
							item.icon = xmlPullParser.getText();
						} else if ("opentype".equalsIgnoreCase(nodeName)) {
							// A NumberFormatException here ends the whole loop, keeping the items
							// already added and reporting SUCCESS with a partial list.
							item.opentype = Integer.valueOf(xmlPullParser
									.getText());
						} else if ("url".equalsIgnoreCase(nodeName)) {
							item.url = xmlPullParser.getText();
						} else if ("imgurl".equalsIgnoreCase(nodeName)) {
							item.imgurl = xmlPullParser.getText();
						} else if ("stype".equalsIgnoreCase(nodeName)) {
							item.stype = Integer
									.valueOf(xmlPullParser.getText());
						} else if ("atype".equalsIgnoreCase(nodeName)) {
							item.atype = Integer
									.valueOf(xmlPullParser.getText());
						} else if ("score".equalsIgnoreCase(nodeName)) {
							item.score = Double.valueOf(xmlPullParser.getText());
						} else if ("unit".equalsIgnoreCase(nodeName)) {
							item.unit = Double.valueOf(xmlPullParser.getText());
						} else if ("type".equalsIgnoreCase(nodeName)) {
							// "type" text is ignored
						} else if ("audio".equalsIgnoreCase(nodeName)) {
							// Only a non-empty audio value is stored, so a later empty audio
							// element does not clear an earlier one.
							String audio = xmlPullParser.getText();
							if (!StringUtil.isNullOrEmpty(audio)) {
								result.audio = audio;
							}
						}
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
		// In exec this path is appended to the configured services_url.
		return "newicallapi/api2/yadverticon.do";
	}
}
