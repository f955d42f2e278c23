/*
 * Shared constants for HTTP requests: integer status codes, where 0 means success, 1 a general
 * error and negative values a specific failure, plus the pieces and key names used to build a
 * query string. A query is formed as PARAMS_START, then key AMOUNT value pairs joined by
 * PARAMS_SPLIT, for example ?pn=value&g=value. uploadEngine returns these status codes as its
 * upload result.
 */
package com.lanrerix.platform.request.admin.upload;

/**
 * 定义常量
 */
public class RequestParams {
	/**
	 * uploadEngine reports this for any IOException other than a socket timeout, not only for read
	 * timeouts.
	 */
	public static final  int		READ_IO_TIMEOUT			= -3;
	public static final  int		CONNECT_TIMEOUT			= -2;
	public static final  int		NO_NETWORK				= -1;
	
	public static final  int		INVALID_HTTPMETHOD		= -4;
	public static final  int		INVALID_HTTPURL			= -5;
	
	
	public static final  int		OK						= 0;
	public static final  int		ERRO					= 1;

	public static final  String		PARAMS_START			= "?";  // 拼接参数的开始标记
	public static final  String		AMOUNT					= "=";  // 等号		
	public static final  String		PARAMS_SPLIT			= "&";  // 参数中间的分隔符号
	
	public static final String PN = "pn";// 手机号码
	public static final String G = "g";// 定制包名称
	public static final String CT = "ct";// 请求类型
	public static final String Z = "z"; // 压缩类型
	public static final String VC = "vc"; // 验证码
	public static final String PM = "pm"; // 密码
	public static final String VI = "vi";// vi，签名
	public static final String IM = "im";// 图片放大倍数
	public static final  String MV		= "mv";// 检查更新标识
	public static final  String		AP					= "ap";//网络类
	public static final  String		SI							= "si";//流量消耗
	public static final  String		PA							= "pa";
	public static final  String		CD							= "cd";
	public static final  String		FH							= "fh";
	
	public static final String PC = "pc";
	
	public static final int	UPDATE_BROWERS_SI	 = 18;
	public static final int	UPDATE_SOFT_SI 		 = 20;
}
