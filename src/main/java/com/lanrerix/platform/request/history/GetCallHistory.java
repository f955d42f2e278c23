/*
 * Requests a page of call records for a date range and parses the XML reply into a
 * CallHistoryResult. buildParams sends the stored account number and password together with
 * startdate, enddate and page, and getTypeURL supplies the path. parseData walks the reply with a
 * pull parser. It reads the top-level code and builds one CallItem per item element, adding it to
 * callList when that element closes. A parse error is printed and ends the walk, leaving whatever
 * was read so far in the result.
 */
package com.lanrerix.platform.request.history;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCallHistory extends BaseRequest<CallHistoryResult>
{
    public String startdate;
    public String enddate;
    public int page;

    public GetCallHistory(IReturnCallback<CallHistoryResult> callBack)
    {
        super(callBack);
    }

    @Override
    protected CallHistoryResult getResultObj()
    {
        return new CallHistoryResult();
    }

    @Override
    protected void buildParams()
    {
        // 账户用户名,密码
        request.addParam("account", PlatformConfig.getString("user_phoneno"));
        request.addParam("password", PlatformConfig.getString("user_password"));

        request.addParam("startdate", startdate);
        request.addParam("enddate", enddate);
        request.addParam("page", page);

    }

    @Override
    protected void parseData(CallHistoryResult result, IResponseItem response)
    {
        Object object = response.getResultData();
        // Only a raw string reply is parsed; any other result data leaves the result untouched,
        // callList included.
        if (object instanceof String)
        {
            // The string is turned back into bytes so the parser can read it as a stream decoded
            // with request.getEncode().
            InputStream is = new ByteArrayInputStream(((String) object).getBytes());
            XmlPullParser parser = Xml.newPullParser();
            // nodeName holds the element whose text is being read, and callItem is the entry being
            // built between an item start tag and its end tag.
            String nodeName = null;
            CallItem callItem = null;
            int event = 0;

            // A new list is made on each parse, so a failure midway leaves a list holding only the
            // items finished before it.
            result.callList = new ArrayList<CallItem>();

            try
            {
                parser.setInput(is, request.getEncode());
                event = parser.getEventType();

                while (event != XmlPullParser.END_DOCUMENT)
                {
                    switch (event)
                    {
                        case XmlPullParser.START_TAG:
                        {
                            nodeName = parser.getName();
                            if ("code".equalsIgnoreCase(nodeName))
                            {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, which the loop's next() then steps past, so the END_TAG
                                // case never runs for code. A non-numeric value throws
                                // NumberFormatException and ends parsing.
                                result.code = Integer.valueOf(parser.nextText());
                            }
                            else if ("item".equalsIgnoreCase(nodeName))
                            {
                                // Each item start tag begins a new entry, and the field texts that
                                // follow are written into it.
                                callItem = new CallItem();
                            }
                            break;
                        }
                        case XmlPullParser.TEXT:
                        {
                            // Text is matched against the latest start tag name. For
                            // <callednum>123</callednum>, START_TAG sets nodeName to callednum and
                            // this TEXT event stores 123. Text under any other tag is ignored.
                            if ("callednum".equalsIgnoreCase(nodeName))
                            {
                                callItem.callednum = parser.getText();
                            }
                            else if ("starttime".equalsIgnoreCase(nodeName))
                            {
                                callItem.starttime = parser.getText();
                            }
                            else if ("billsec".equalsIgnoreCase(nodeName))
                            {
                                callItem.billsec = parser.getText();
                            }
                            else if ("cost".equalsIgnoreCase(nodeName))
                            {
                                callItem.cost = parser.getText();
                            }

                            break;
                        }
                        case XmlPullParser.END_TAG:
                        {
                            // 标签结束后的空白文本不属于该字段
                            nodeName = null;
                            // The item is added only on its closing tag, after all its child
                            // fields have been filled.
                            if ("item".equalsIgnoreCase(parser.getName()))
                            {
                                result.callList.add(callItem);
                            }
                            break;
                        }

                    }
                    event = parser.next();
                }
            }
            catch (XmlPullParserException e)
            {
                // Each failure is printed and the method returns normally with whatever was parsed
                // before it.
                e.printStackTrace();
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected String getTypeURL()
    {
        // buildParams sets no URL here; this path is what the request returns for BaseRequest to
        // use.
        return "newicallapi/api2/callhistory.do";
    }

}
