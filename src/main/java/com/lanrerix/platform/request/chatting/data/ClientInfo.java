package com.lanrerix.platform.request.chatting.data;

import com.lanrerix.platform.base.data.CommonResult;

/**客户端 用户
 * 用户信息
 */
public class ClientInfo extends CommonResult{
	/**会员id*/
	public String sender;
	/**用户名称*/
	public String sender_name;
    
}
