/*
 * String keys expected in server responses, such as error, sign, account and the update fields,
 * plus the header name and value that mark a compressed body. uploadEngine compares the
 * connection's content encoding with GZIP using an exact, case-sensitive equals, so only the
 * lowercase value selects its decompression path. Key names must match the server's spelling
 * exactly.
 */
package com.lanrerix.platform.request.admin.upload;

/**
 * http.response表单常量
 */
public class ResponseParams {
	
	public static final String ERROR = "error";
	
	public static final String CONNECTUSER = "recommentdedAccount";
	
	public static final String SIGN = "sign";
	
	public static final String PINFO = "pInfo";
	
	public static final String DESCRIPTION = "description";
	
	public static final String SUT = "sut";
	
	public static final String GZIP = "gzip";
	
	public static final String CONTENT_ENCODING = "Content-Encoding";
	
	public static final String ACCOUNT = "account";
	
	public static final String PASW = "pwd";
	
	public static final String SEX = "sex";
	
	public static final String POPMSG  = "popMsg";
	
	public static final String ROLLMSG = "rollMsg";
	
	public static final String NICKNAME = "nickName";
	
	public static final String USERLEVEL = "userLevel";
	
	public static final String UPDATEINFO = "updateInfo";
	
	public static final String UPDATEURL = "updateUrl";
	
	public static final String UPDATEVERSION = "updateVersion";
	
	public static final String UPDATEDOMAIN = "updateDomain";
	
	public final static String DOMAINGROUP = "domainGroup";
	
	public final static String INVALIDATEDOMAIN = "invalidateDomain";
	
	public final static String DOMAINZBFLAG = "domainZBFlag";
}
