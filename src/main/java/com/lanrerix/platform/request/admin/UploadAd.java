/*
 * Uploads a new ad picture or audio file for a position as a multipart request, with its open
 * type, url, name and admin credentials, and reads the reply XML into an AdInfo's code and msg.
 * Unlike the update request, no item ids are sent and a file is always attached.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 广告信息
 * 
 */

public class UploadAd extends BaseRequest<AdInfo> {

	public String path;// 图片 本地文件路径
	public String iconname;//本地上传的文件名，不带后缀名
	public int opentype; // 域名打开方式 0 内置浏览器 1系统浏览器
	public String openurl;//域名地址
	public String adminaccount;//后台账号
	public String adminpassword;//后台密码
	public int position; // 1 主界面音频 2主界面 图片 3主界面背景图片 4催费界面 背景图片

	public UploadAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {

		// path must be set first: new File throws NullPointerException for a null path, while an
		// empty path still builds a File.
		request.addFileParam("file", new File(this.path));
		// The phone number comes from stored config at build time.
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("opentype", this.opentype);
		request.addParam("openurl", this.openurl);
		request.addParam("position", this.position);
		request.addParam("iconname", this.iconname);
		request.addParam("adminaccount", this.adminaccount);
		request.addParam("adminpassword", this.adminpassword);

	}

	@Override
	protected void parseData(AdInfo result, IResponseItem response) {

		// Non-String reply data leaves result unfilled.
		Object obj = response.getResultData();
		if (obj instanceof String) {
			String xmlStr = (String) obj;
			InputStream ins = new ByteArrayInputStream(xmlStr.getBytes());
			XmlPullParser pullParser = Xml.newPullParser();

			try {
				pullParser.setInput(ins, this.request.getEncode());
				int type = pullParser.getEventType();
				String nodeName = "";
				while (type != XmlPullParser.END_DOCUMENT) {

					switch (type) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						nodeName = pullParser.getName();
						if ("code".equalsIgnoreCase(nodeName)) {
							// nextText leaves the parser on the closing code tag; non-numeric text
							// throws NumberFormatException, handled below.
							result.code = Integer.valueOf(pullParser.nextText());
						} else if ("msg".equalsIgnoreCase(nodeName)) {
							result.msg = pullParser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					}
					type = pullParser.next();
				}
			} catch (XmlPullParserException e) {

				// Failures are only logged and not passed on; result keeps fields read before the
				// error.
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
		return "newicallapi/api2/yuploadpicture.do";
	}

}
