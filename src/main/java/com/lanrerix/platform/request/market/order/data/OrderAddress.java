package com.lanrerix.platform.request.market.order.data;

/**
 * <p>Title: OrderAddress</p>
 * <p>Description:收件人地址</p>
 * 
 */
public class OrderAddress {
	/**id*/
	public String id;
	/** 会员id*/
	public String weid;
	/**	开放平台唯一标识符*/
	public String openid;
	/** 联系人*/
	public String realname;
	/** 联系电话*/
	public String mobile;
	/** 省份*/
	public String province;
	/** 城市*/
	public String city;
	/** 区县	*/
	public String area;
	/**详细地址*/
	public String address;
	/**	删除标志,1表示删除,默认0*/
	public String deleted;
	/**是否默认地址,0:不是,1:是*/
	public String isdefault;
}
