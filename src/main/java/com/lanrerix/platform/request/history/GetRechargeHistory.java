/*
 * Requests a page of recharge records for a date range and parses the XML reply into a
 * RechargeHistoryResult. buildParams sends the stored account number and password along with
 * startdate, enddate and page. parseData runs a pull parser over the reply text. It reads the
 * top-level code and builds a RechargeItem for each item element: acctname, source, dest, money,
 * paytype and paytime come from the text under those tags. Each finished item is appended to
 * RechargeList when its end tag is seen. Parse failures are printed and stop the walk, keeping the
 * items already added.
 */
package com.lanrerix.platform.request.history;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetRechargeHistory extends BaseRequest<RechargeHistoryResult>
{

    public String startdate;
    public String enddate;
    public int page;

    public GetRechargeHistory(IReturnCallback<RechargeHistoryResult> callBack)
    {
        super(callBack);
    }

    @Override
    protected RechargeHistoryResult getResultObj()
    {
        return new RechargeHistoryResult();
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
    protected void parseData(RechargeHistoryResult result, IResponseItem response)
    {
        Object object = response.getResultData();
        // Only a string reply is parsed; any other result data leaves the result as getResultObj
        // created it.
        if (object instanceof String)
        {
            // The reply is fed to the parser as bytes, which setInput decodes with
            // request.getEncode().
            InputStream is = new ByteArrayInputStream(((String) object).getBytes());
            XmlPullParser parser = Xml.newPullParser();
            // nodeName remembers the current element so the TEXT case knows which field its text
            // belongs to.
            String nodeName = null;
            RechargeItem rechargeItem = null;
            int event = 0;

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
                            // nextText consumes the text and stops on the end tag, which the next
                            // loop step moves past. A value that is not an integer throws
                            // NumberFormatException, stops parsing and leaves code unchanged.
                            if ("code".equalsIgnoreCase(nodeName))
                            {
                                result.code = Integer.valueOf(parser.nextText());
                            }
                            else if ("item".equalsIgnoreCase(nodeName))
                            {
                                // A fresh RechargeItem starts at every item tag and receives the
                                // field texts until the item closes.
                                rechargeItem = new RechargeItem();
                            }
                            break;
                        }
                        case XmlPullParser.TEXT:
                        {
                            // Matching is case-insensitive on the latest start tag. For
                            // <money>50</money>, nodeName is money when the TEXT event arrives, so
                            // money becomes "50". Tags not listed here are skipped.
                            if ("acctname".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.acctname = parser.getText();
                            }
                            else if ("source".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.source = parser.getText();
                            }
                            else if ("dest".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.dest = parser.getText();
                            }
                            else if ("money".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.money = parser.getText();
                            }
                            else if ("paytype".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.paytype = parser.getText();
                            }
                            else if ("paytime".equalsIgnoreCase(nodeName))
                            {
                                rechargeItem.paytime = parser.getText();
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG:
                        {
                            // 标签结束后的空白文本不属于该字段
                            nodeName = null;
                            if ("item".equalsIgnoreCase(parser.getName()))
                            {
                                // Unlike the call history parser, this method never creates the
                                // list, so RechargeList must already exist on the result from
                                // getResultObj.
                                result.RechargeList.add(rechargeItem);
                            }
                            break;
                        }

                    }
                    event = parser.next();
                }
            }
            catch (XmlPullParserException e)
            {
                // Every failure is printed and swallowed, so the method returns normally with the
                // items parsed up to that point.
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
        // Path for this request; buildParams sets no URL, so this is returned for BaseRequest to
        // use.
        return "newicallapi/api2/rechargelist.do";
    }

}
