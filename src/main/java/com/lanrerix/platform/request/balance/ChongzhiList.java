/*
 * Parses an XML pay list reply into a PaylistResult holding groups of pay items. buildParams sets
 * nothing, so the request keeps whatever BaseRequest configures, and getTypeURL gives only a
 * relative path.
 */
package com.lanrerix.platform.request.balance;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayItem;
import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChongzhiList extends BaseRequest<PaylistResult> {

	public ChongzhiList(IReturnCallback<PaylistResult> callBack) {
		super(callBack);
	}

	@Override
	protected PaylistResult getResultObj() {
		return new PaylistResult();
	}

	@Override
	protected void buildParams() {
	}

	@Override
	protected void parseData(PaylistResult result, IResponseItem response) {
		// The reply must arrive as raw XML text; any other result type leaves the result unfilled.
		Object obj = response.getResultData();
		if (obj instanceof String) {

			InputStream stream = new ByteArrayInputStream(
					((String) obj).getBytes());

			XmlPullParser parser = Xml.newPullParser();
			String key = null;
			// key holds the name of the last opened tag, so TEXT events know which field they
			// belong to. pay_item and item are the paylist and item currently open.
			result.array = new ArrayList<PayListItem>();
			PayListItem pay_item = null;
			PayItem item = null;

			try {
				parser.setInput(stream, request.getEncode());

				int type = parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {

					switch (type) {
					case XmlPullParser.START_TAG:
						key = parser.getName();
						// nextText consumes the code text and moves to its end tag, so the TEXT
						// case never sees that value.
						if ("code".equalsIgnoreCase(key)) {
							result.code = Integer.valueOf(parser.nextText());
						}
						if ("paylist".equalsIgnoreCase(key)) {
							pay_item = new PayListItem();
							pay_item.payItemList = new ArrayList<PayItem>();
						} else if ("item".equalsIgnoreCase(key)) {
							item = new PayItem();
						}
						break;

					case XmlPullParser.END_TAG:

						key = parser.getName();
						if ("item".equalsIgnoreCase(key)) {
							pay_item.payItemList.add(item);
							item = null;
						} else if ("paylist".equalsIgnoreCase(key)) {
							result.array.add(pay_item);
							pay_item = null;
						}
						// Clearing key stops whitespace after a closing tag from being written
						// into the field of the tag just closed.
						key = null;
						break;

					case XmlPullParser.TEXT:
						// title and type go to the open item if there is one, otherwise to the
						// enclosing paylist. For example,
						// <paylist><type>2</type><item><title>A</title><money>10</money></item></paylist>
						// gives one PayListItem of type 2 holding one PayItem titled A with money
						// 10.
						if ("title".equalsIgnoreCase(key)) {
							if (item != null) {
								item.title = parser.getText();
							} else {
								pay_item.title = parser.getText();
							}
						} else if ("type".equalsIgnoreCase(key)) {
							int i = Integer.valueOf(parser.getText());
							if (item != null) {
								item.itemType = i;
							} else {
								pay_item.type = i;
							}
						} else if ("money".equalsIgnoreCase(key)) {
							item.money = parser.getText();
						} else if ("destmoney".equalsIgnoreCase(key)) {
							item.destmoney = parser.getText();
						} else if ("url".equalsIgnoreCase(key)) {
							item.url = parser.getText();
						} else if ("tip".equalsIgnoreCase(key)) {
							result.tip = parser.getText();
						}
						break;
					}

					type = parser.next();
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
		return "newicallapi/api2/paylist.do";
	}

}
