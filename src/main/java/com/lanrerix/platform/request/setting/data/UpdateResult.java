/*
 * Declares no fields; the comments inside list the keys expected in the update reply's data.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UpdateResult extends CommonResult{

//data:{
//downloadUrl	//下载地址
//url //下载地址:xxx.apk
//version字符串，版本号
//uptext：描述
//}
//result：success / error，是否有新版本
}
