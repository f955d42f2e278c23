/*
 * Carries a response's size counters, header data and result payload; BaseRequest copies total and
 * complete size into progress info and hands the payload to parseData.
 */
package com.lanrerix.platform.net.request;

import com.lanrerix.platform.base.data.BaseItem;

public interface IResponseItem {

	void setTotalSize(long totalSize);

	long getTotalSize();

	void setCompleteSize(long completeSize);

	long getCompleteSize();

	void setContentSize(long contentSize);

	long getContentSize();

	void setHeaderData(BaseItem headData);

	BaseItem getHeaderData();

	void setResultData(Object response);

	Object getResultData();

}
