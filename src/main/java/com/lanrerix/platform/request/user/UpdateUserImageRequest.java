/*
 * Uploads a new avatar. It posts the stored account together with the file at path and asks for a
 * JSON reply. The returned head URL and code are then copied into a UserImage.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserImage;

import java.io.File;

/**
 * 更新用户头像
 * @ClassName UpdateUserImageRequest
 */
public class UpdateUserImageRequest extends BaseRequest<UserImage>{
	/**
	 * 文件全路径
	 */
	public String path;
	
	public UpdateUserImageRequest(IReturnCallback<UserImage> callBack) {
		super(callBack);
	}

	@Override
	protected UserImage getResultObj() {
		return new UserImage();
	}

	@Override
	protected void buildParams() {
		request.addParam("account", PlatformConfig.getString("user_account"));
		// path must be set before the request is built, because new File(null) throws
		// NullPointerException.
		request.addFileParam("file", new File(path));
		request.setMethod(DataType.HttpMethod.POST);
		request.setDataType(DataType.JSON);
	}

	@Override
	protected void parseData(UserImage result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			BaseItem item=(BaseItem) response.getResultData();
			// headUrl is read only when result is itself a nested item. code is read from the top
			// level either way, so a reply without result still yields a code.
			if (item.get("result") instanceof BaseItem) {
				result.file = ((BaseItem) item.get("result")).getString("headUrl");
			}
			result.code = item.getString("code");
		}
	}
	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/updatehead.do";
	}

}
