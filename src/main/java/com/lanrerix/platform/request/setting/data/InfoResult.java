/*
 * Holds one system message reply. The msg_version tag is stored in version, and code stays 0 when
 * its tag is absent.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class InfoResult extends CommonResult{

//code	是	错误代码，0表示正确
// title	是	标题
// msg_version	是	消息版本号
// content	是	消息内容
// datetime	是	系统时间

    public int code;
    public String title;
    public String version;
    public String content;
    public String datetime;
}
