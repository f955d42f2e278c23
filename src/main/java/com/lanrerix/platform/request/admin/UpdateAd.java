/*
 * Sends a multipart update for an existing ad picture or audio item, identified by iconid and
 * advertid, with its open type, url, position, display name and admin credentials, plus an
 * optional replacement file. The reply XML is read into an AdInfo, keeping only its code and msg.
 * Fields must be set on the instance before the request is built, since buildParams reads them
 * directly.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;
import com.lanrerix.platform.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 广告信息更新
 * 
 */

public class UpdateAd extends BaseRequest<AdInfo> {
	public String path;// 图片 本地文件路径
	public String iconid; // 图片 服务器id
	public String iconname;//本地上传的文件名，不带后缀名
	public int opentype; // 域名打开方式 0 内置浏览器 1系统浏览器
	public String openurl;//域名地址
	public String adminaccount;//后台账号
	public String adminpassword;//后台密码
	public int position; // 1 主界面音频 2主界面 图片 3主界面背景图片
	public String advertid;// 音频 logo 背景图片 id

	public UpdateAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {

		// A null or empty path passes null instead of new File(path), which would throw
		// NullPointerException for a null path.
		if (StringUtil.isNullOrEmpty(this.path)) {
			request.addFileParam("file", null);
		} else {
			request.addFileParam("file", new File(this.path));
		}
		// The phone number comes from stored config at build time, not from a field.
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("opentype", this.opentype);
		request.addParam("openurl", this.openurl);
		request.addParam("position", this.position);
		request.addParam("iconname", this.iconname);
		request.addParam("adminaccount", this.adminaccount);
		request.addParam("adminpassword", this.adminpassword);
		// advertid and iconid identify the item being changed and are sent exactly as the caller
		// set them.
		request.addParam("advertid", this.advertid);
		request.addParam("iconid", this.iconid);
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
							// nextText returns the element text and stops on the closing tag;
							// non-numeric text throws NumberFormatException, caught below.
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

				// All parse errors are only logged; whatever code or msg was read before the
				// failure stays in result.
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
		return "newicallapi/api2/yupdatepicture.do";
	}

}
