package com.evrera.pay.model;

import java.util.Map;

/**
 * 支付方式：通道名、显示名、所需的so库与客户端
 */
public class ChannelModel {
	private String name;
	private String nickname;
	private String libName;
	private String appPackageName;
	/** 依托卡等附加数据 */
	public Map<String, String> data;

	public ChannelModel(String name, String nickname, String libName, String appPackageName) {
		this.name = name;
		this.nickname = nickname;
		this.libName = libName;
		this.appPackageName = appPackageName;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLibName() {
		return libName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}
}
