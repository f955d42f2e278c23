/*
 * Fetches a system message for a given type and message version and reads the XML reply into an
 * InfoResult. buildParams sends type and msgversion from the public fields, which must be set
 * before sending. parseData walks the reply with a pull parser and copies the text of the code,
 * title, msg_version, content and datetime tags, whatever their nesting. A repeated tag overwrites
 * the value read earlier.
 */
package com.lanrerix.platform.request.setting;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.InfoResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestInfo extends BaseRequest<InfoResult> {

    public RequestInfo(IReturnCallback<InfoResult> callBack) {
        super(callBack);
    }

    public int type;
    public String version;

    @Override
    protected InfoResult getResultObj() {
        return new InfoResult();
    }

    @Override
    protected void buildParams() {
        request.addParam("type", type);
        request.addParam("msgversion", version);
    }

    @Override
    protected void parseData(InfoResult resultObj, IResponseItem responseItem) {
        Object o = responseItem.getResultData();
        // Non-string reply data returns at once, leaving code 0 and every text field null.
        if (!(o instanceof String)) {
            return;
        }
        String result = (String) o;
        // The bytes use the platform default charset, while the parser decodes with
        // request.getEncode(); both must match for non-ASCII content.
        InputStream is = new ByteArrayInputStream(result.getBytes());
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, request.getEncode());
            int event = parser.getEventType();
            while ((event != XmlPullParser.END_DOCUMENT)) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("code".equalsIgnoreCase(name)) {
                            // The code text is not checked first. An empty or non-numeric code
                            // makes Integer.valueOf throw NumberFormatException, which the catches
                            // below do not handle.
                            resultObj.code = Integer.valueOf(parser.nextText());
                        } else if ("title".equalsIgnoreCase(name)) {
                            resultObj.title = parser.nextText();
                        } else if ("msg_version".equalsIgnoreCase(name)) {
                            resultObj.version = parser.nextText();
                        } else if ("content".equalsIgnoreCase(name)) {
                            resultObj.content = parser.nextText();
                        } else if ("datetime".equalsIgnoreCase(name)) {
                            resultObj.datetime = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                // After nextText the parser sits on the END_TAG, so next() steps past it.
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
        return "newicallapi/api2/message.do";
    }
}
