package com.evrera.pay.code;

public class Constants {
	/** 接入方标识，随请求发送 */
	public static final String SECRET_ID = "umfsdk_android";
	/** 内置网关公钥的编号，未下发新证书时使用 */
	public static final String DEFAULT_KEY_ID = "umf0001";
	/** 内置网关公钥（X.509 SubjectPublicKeyInfo, Base64） */
	public static final String DEFAULT_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkG6qXiQvIkn3uOWN4lqT1DBGaFhI1HN3"
			+ "AN1o+niR/kv9XUgzPEQpFQ1F/9VeiN/4pbnkN+MpxQr8LCYvhguWyORKONyl50Q6/BxOTtPkrOoX"
			+ "seB5x7Q7J7tqYr281ES2cK9J2KiL1wQUCU7B3MRP6YLUgiz8SHDtI2yqV6cQRGYon4UI3C1F1UEM"
			+ "8M8DGOYixntai99liXgfZ4tapad8NXzE+1PzyFqN8Fuo7hI8O/lhMpMzH4i46f3VH8++ngJknoaF"
			+ "MUDWyZa5MsGLSK0GBhEZPvCfxlTh2JrWMXin00RuywJ19kn23mv5rl/qfePWwsBYrGyjokn0Sx4Q"
			+ "6v0h+wIDAQAB";
	/** 插件在应用files目录下的文件夹 */
	public static final String FILE_DIR = "umfpay";
}
