/*
 * Tells the server that one message was viewed and reads back a status code and message from the
 * XML reply. buildParams sends the stored phone number together with viewId and type. The caller
 * must assign both fields before the request builds its parameters. parseData scans every start
 * tag and copies code and msg into a ReadMessage.
 */
package com.lanrerix.platform.request.message;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestReadMessage extends BaseRequest<ReadMessage> {

    /**
     * Identifier of the viewed message, sent as viewid; it stays 0 if never assigned.
     */
    public int viewId;

    public int type; //系统消息3，活动4，服务7

    public RequestReadMessage(IReturnCallback<ReadMessage> callBack) {
        super(callBack);
    }

    @Override
    protected ReadMessage getResultObj() {
        return new ReadMessage();
    }

    @Override
    protected void buildParams() {
        request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
        request.addParam("viewid", viewId);
        request.addParam("type", type);
    }

    @Override
    protected void parseData(ReadMessage result, IResponseItem response) {
        Object obj = response.getResultData();
        if (obj instanceof String) {
            InputStream inputStream = new ByteArrayInputStream(((String) obj).getBytes());
            XmlPullParser parser = Xml.newPullParser(); // 获得解析器
            try {
                parser.setInput(inputStream, request.getEncode());
                int eventCode = parser.getEventType(); // 获得事件类型
                // If code is not an integer, the loop stops with no log, and a msg tag that
                // follows it is never read.
                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    switch (eventCode) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past it. A code or msg tag is
                            // accepted at any depth, and a later one overwrites an earlier one.
                            if ("code".equalsIgnoreCase(tag)) {
                                result.code = Integer.parseInt(parser.nextText());
                            } else if ("msg".equalsIgnoreCase(tag)) {
                                result.msg = parser.nextText();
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
        return "newicallapi/api2/viewnotice.do";
    }
}
