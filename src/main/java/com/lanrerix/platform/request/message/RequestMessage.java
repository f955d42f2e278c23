/*
 * Fetches the user's message list, sending the stored phone number as msisdn, and turns the XML
 * reply into a MessageResult. parseData runs a pull-parser loop over the response string. It
 * remembers the last opened tag name, stores each text event into the current MessageItem
 * according to that tag, and appends the item when its closing item tag arrives. A deleteid tag
 * writes into the shared ClientConfig.DELETEID instead of into an item, so that value outlives
 * this request.
 */
package com.lanrerix.platform.request.message;

import android.util.Xml;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestMessage extends BaseRequest<MessageResult> {

    public RequestMessage(IReturnCallback<MessageResult> callBack) {
        super(callBack);
    }

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected void buildParams() {
        // The phone number is read from PlatformConfig at build time, so it must already be saved
        // under user_phoneno before the request is built.
        request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
    }

    @Override
    protected void parseData(MessageResult result, IResponseItem response) {
        Object obj = response.getResultData();
        // A result that is not a String, such as a parsed JSON item, is ignored, and result stays
        // exactly as getResultObj created it.
        if (obj instanceof String) {
            InputStream inputStream = new ByteArrayInputStream(((String) obj).getBytes());
            XmlPullParser parser = Xml.newPullParser(); // 获得解析器
            MessageItem item = null;
            try {
                parser.setInput(inputStream, request.getEncode());
                int eventCode = parser.getEventType(); // 获得事件类型
                String tag = null;
                // The loop runs until END_DOCUMENT. A non-numeric id or type throws out of it with
                // no log, leaving only the items already closed in result.list.
                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    switch (eventCode) {
                        case XmlPullParser.START_DOCUMENT:
                            // The list is created fresh at document start, so a reused result
                            // object loses any earlier items.
                            result.list = new ArrayList<MessageItem>();
                            break;
                        case XmlPullParser.START_TAG:
                            tag = parser.getName();
                            // Every opening item tag starts a new MessageItem, replacing any
                            // unfinished one whose closing tag never came.
                            if ("item".equalsIgnoreCase(tag)) {
                                item = new MessageItem();
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // A text event is matched against the most recent start tag; for
                            // <item><id>5</id></item> the text 5 is parsed into item.id = 5.
                            if ("id".equalsIgnoreCase(tag)) {
                                System.out.println("xujie----" + parser.getText());
                                item.id = Integer.parseInt(parser.getText());
                            } else if ("title".equalsIgnoreCase(tag)) {
                                item.title = parser.getText();
                            } else if ("content".equalsIgnoreCase(tag)) {
                                item.content = parser.getText();
                            } else if ("msgversion".equalsIgnoreCase(tag)) {
                                item.version = parser.getText();
                            } else if ("datetime".equalsIgnoreCase(tag)) {
                                item.date = parser.getText();
                            } else if ("type".equalsIgnoreCase(tag)) {
                                item.type = Integer.valueOf(parser.getText());
                            } else if ("instroduction".equalsIgnoreCase(tag)) {
                                item.instroduction = parser.getText();
                            } else if ("icon".equalsIgnoreCase(tag)) {
                                item.icon = parser.getText();
                            } else if ("img".equalsIgnoreCase(tag)) {
                                item.img = parser.getText();
                            } else if ("url".equalsIgnoreCase(tag)) {
                                item.url = parser.getText();
                            } else if ("deleteid".equalsIgnoreCase(tag)) {
                                ClientConfig.DELETEID = parser.getText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Clearing tag keeps the whitespace text between a closing tag and the
                            // next opening tag from being written over a field that is already
                            // set.
                            tag = null;
                            if ("item".equalsIgnoreCase(parser.getName())) {
                                result.list.add(item);
                                item = null;
                            }
                            break;
                        default:
                            break;
                    }
                    eventCode = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // Returns only a relative path, unlike the other message requests, which set a full
        // address themselves.
        return "newicallapi/api2/messagesx.do";
    }
}
