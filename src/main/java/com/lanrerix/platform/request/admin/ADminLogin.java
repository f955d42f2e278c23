package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdminInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 后台管理登录：code 0 成功，-1 登录错误，-2 已存在，-5 不能登录
 */
public class ADminLogin extends BaseRequest<AdminInfo> {

	public String account;
	public String password;

	public ADminLogin(IReturnCallback<AdminInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdminInfo getResultObj() {
		return new AdminInfo();
	}

	@Override
	protected void buildParams() {
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("adminaccount", this.account);
		request.addParam("adminpassword", this.password);
	}

	@Override
	protected void parseData(AdminInfo result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof String) {
			InputStream ins = new ByteArrayInputStream(((String) obj).getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				pullParser.setInput(ins, this.request.getEncode());
				int type = pullParser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					if (type == XmlPullParser.START_TAG) {
						String nodeName = pullParser.getName();
						if ("code".equalsIgnoreCase(nodeName)) {
							result.code = Integer.valueOf(pullParser.nextText());
						} else if ("msg".equalsIgnoreCase(nodeName)) {
							result.msg = pullParser.nextText();
						}
					}
					type = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result.account = this.account;
		result.password = this.password;
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/yadminlogin.do";
	}
}
