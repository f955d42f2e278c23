/*
 * Flat holder for the user-profile response that RequestMine fills. It has the top-level code and
 * msg, then one public String per key of the data object, grouped by the comments into identity,
 * expiry, traffic, device, fee, personal and sign-in fields. Numeric and date values stay as text,
 * as received. A value like "20000.00" for phone_fee or "0000-00-00" for birthday must be parsed
 * by the caller before any arithmetic or date comparison.
 */
package com.lanrerix.platform.request.newplatform.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MineItem  extends CommonResult{
/**
 *   "code": 1,
    "msg": "请求成功！",
    "data": {
        "id": "xxx",//标识
        "weid": "test",//标识
        "from_user": "xxx", //md5(用户id+电话)
        "salt": "xxx",
        "from_user2": "xxx",
        "realname": "test",
        "mobile": "xxx", //手机号码
        "token": "xxx",//标识
        "expired_time": "2020-01-02",//语音过期时间
        "phone_expired_time": "2020-01-01",//流量过期时间
        "register_mcids": "0",
        "flow_num": "0",//流量
        "flow_expire_time": "2020-01-01",
        "province": "山东",
        "city": "",
        "operator": "移动",
        "platform": "android",//设备
        "brand": "huawei",
        "version": "1.0",
        "createtime": "0",
        "levle": "5",//级别
        "phone_fee": "20000.00",//余额
        "top_id": "1",//标识
        "phone_expired_fee": "60000.00",
        "is_verify": "1",//标识
        "headimage": "",
        "birthday": "0000-00-00",
        "sex": "女",
        "free_group_id": "0",
        "parent_id": "0",
        "user_fee": "0",
        "help_address": "",
        "signDay": "10",
        "signStr": ""
    }
 */
	public int code;//          "code": 1,
	public String msg;//          "msg": "请求成功！",
	
	public String id; //标识
	public String weid; //"weid": "test",  //标识
	public String from_user;//md5(用户id+电话)
	//(字符串 软件产品id创建时随机生成)
	public String salt;
	public String from_user2;
	public String realname; // "realname": "test",
	public String mobile;//手机号码
	//基本信息用户的相关token值
	public String token;// token
	/**
	 * Holds a date string such as "2020-01-02". Comparing the strings directly only matches date
	 * order while the format stays yyyy-MM-dd, so parse before comparing.
	 */
	public String expired_time;//expired_time
	
	public String phone_expired_time;//过期时间
	
	//流量信息
	public String  register_mcids;//0
	public String flow_num;//          "flow_num": "2",  //流量
	public String flow_expire_time;//"flow_expire_time": "2060-01-01", //流量过期时间
	//用户信息
	public String province;// province省， 
	public String city;//city市， 
	public String operator;//operator运营商，
	public String platform; //platform设备
	public String brand;//品牌
	public String version;//version版本
	
	//话费信息
	public String createtime;//          "createtime": "1406693292", 
	/**
	 * The level arrives as text, for example "5", so it needs Integer.parseInt before levels are
	 * compared numerically.
	 */
	public String levle;//          "levle": "2",  //会员等级         
	/**
	 * A decimal string such as "9.00". Parse it as a decimal value to keep the cents exact.
	 */
	public  String phone_fee;//          "phone_fee": "9.00",  //流量金额
	public String state;//          "state": "1", //状态
	public String top_id;//          "top_id": "1", //开始推荐人id
	
	public String phone_expired_fee;//"phone_expired_fee": "0.00",    //过期话费
	public String is_verify;//         "is_verify": "1",//状态正常1
	
	public String headimage;//          "headimage": ""
	public String birthday;//          "birthday": "0000-00-00", //生日
	public String sex;//          "sex": "男",  //性别            
	
	public String free_group_id;//           "free_group_id": "0",
	public String parent_id;
	public String user_fee;
	public String help_address;//           "help_address": "",
	
	/**
	 * The sample shows signDay as a bare number, but RequestMine reads it with getString, so it is
	 * held as text.
	 */
	public String signDay;//           "signDay": 10  //签到总数
	public String signStr;//          "signStr": "", //签到后更新时间

	/**
	 * These three fields are filled by RequestMine but do not appear in the sample layout above.
	 */
	public String official_site;// "official_site": "",
	public String official_no;// "official_no": "",
	public String how_minutes; // "how_minutes": 0

}
