package com.lanrerix.platform.net.http;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.request.IResponseItem;

/**
 * What an HttpRequest hands to its callback: the result (a BaseItem for JSON, else the body text),
 * the response headers, and the sizes for progress.
 */
public class ResponseItem implements IResponseItem {

	private long totalSize;
	private long completeSize;
	private long contentSize;
	private BaseItem headerData;
	private Object resultData;

	@Override
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	public long getTotalSize() {
		return totalSize;
	}

	@Override
	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	@Override
	public long getCompleteSize() {
		return completeSize;
	}

	@Override
	public void setContentSize(long contentSize) {
		this.contentSize = contentSize;
	}

	@Override
	public long getContentSize() {
		return contentSize;
	}

	@Override
	public void setHeaderData(BaseItem headData) {
		this.headerData = headData;
	}

	@Override
	public BaseItem getHeaderData() {
		return headerData;
	}

	@Override
	public void setResultData(Object response) {
		this.resultData = response;
	}

	@Override
	public Object getResultData() {
		return resultData;
	}
}
