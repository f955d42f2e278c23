package com.lanrerix.platform.net.base;

/**
 * How a request is sent and how its answer is read.
 * JSON as the data type gives the answer as a BaseItem; TEXT (the default) gives it as a String.
 * JSON as the body type sends a setPostJson body as application/json.
 */
public enum DataType {
	TEXT, JSON;

	/** 请求方式 */
	public static enum HttpMethod {
		GET, POST
	}

	/** 请求类型：普通、下载、上传（后两者报告进度） */
	public static enum RequestType {
		NORMAL, DOWNLOAD, UPLOAD
	}

	/** 是否对参数做MD5 */
	public static enum isMD5 {
		NO
	}
}
