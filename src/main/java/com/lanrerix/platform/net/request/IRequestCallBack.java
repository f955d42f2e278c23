/*
 * A single hook through which a request reports each response event together with its response
 * data.
 */
package com.lanrerix.platform.net.request;

import com.lanrerix.platform.net.base.TaskType.ResponseEvent;

public interface IRequestCallBack {

	void onResponseEvent(ResponseEvent event, IResponseItem responseItem);
	
}
