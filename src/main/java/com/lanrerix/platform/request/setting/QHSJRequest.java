/*
 * Sends a switch-business request for a phone number and business id, then reads the XML reply
 * into a QHSJBean. The BaseRequest flow calls getResultObj for a fresh bean, then buildParams, and
 * finally parseData once the reply arrives. buildParams reads phone and ssid at that moment, so
 * both fields must be set before the request is sent.
 */
package com.lanrerix.platform.request.setting;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.QHSJBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 切换商家
 */
public class QHSJRequest extends BaseRequest<QHSJBean> {

    public QHSJRequest(IReturnCallback<QHSJBean> callBack) {
        super(callBack);
    }

    public String phone;//手机号码
    public String ssid;//商家

    @Override
    protected QHSJBean getResultObj() {
        return new QHSJBean();
    }

    @Override
    protected void buildParams() {
        request.addParam("msisdn", phone);
        request.addParam("ssid", ssid);
    }

    @Override
    protected void parseData(QHSJBean resultObj, IResponseItem responseItem) {
        Object o = responseItem.getResultData();
        // Non-string reply data leaves the bean untouched, so code keeps its default 0 and msg
        // stays null.
        if (!(o instanceof String)) {
            return;
        }
        String result = (String) o;
        // result.getBytes() uses the platform default charset, while the parser is told
        // request.getEncode(); the two must agree for non-ASCII text such as msg to decode
        // correctly.
        InputStream is = new ByteArrayInputStream(result.getBytes());
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, request.getEncode());
            int event = parser.getEventType();
            while ((event != XmlPullParser.END_DOCUMENT)) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Tags match case-insensitively at any depth, so a later code or msg tag
                        // overwrites an earlier one.
                        if ("code".equalsIgnoreCase(name)) {
                            String code = parser.nextText();
                            // An empty code element is skipped and keeps the earlier value. Text
                            // such as "abc" makes Integer.valueOf throw NumberFormatException,
                            // which neither catch below handles.
                            if (code != null && code.length() > 0) {
                                resultObj.code = Integer.valueOf(code);
                            }
                        } else if ("msg".equalsIgnoreCase(name)) {
                            resultObj.msg = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                // nextText leaves the parser on the END_TAG, so this next() moves past it to the
                // following event.
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getTypeURL() {
        return "newicallapi/api2/switchbusiness.do";
    }
}
