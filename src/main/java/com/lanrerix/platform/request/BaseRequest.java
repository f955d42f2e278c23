/*
 * Turns one HTTP call into a typed result for a callback. exec creates an HttpRequest, sets UTF-8
 * and a base URL made of the configured services_url plus the subclass path, lets the subclass
 * fill in parameters, then sends it. Each response event comes back through doCallBack, which
 * builds a fresh result, fills it with parseData on success or with the size counters on progress,
 * and passes it to the IReturnCallback. Subclasses supply the result factory, the parameters, the
 * path and the parsing; the shared request field lets buildParams and parseData reach the live
 * request.
 */
package com.lanrerix.platform.request;

import com.lanrerix.platform.base.ProgressInfo;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.net.http.HttpRequest;
import com.lanrerix.platform.net.request.IRequestCallBack;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 请求数据的基类，简化请求过程
 * 
 * 
 * @param <T>
 *            返回结果的类型
 */
public abstract class BaseRequest<T extends CommonResult> {
	/**
	 * The tag is the simple name of the runtime subclass, so each request type logs under its own
	 * name.
	 */
	protected String TAG = this.getClass().getSimpleName();
	private int requestCount;
	/**
	 * Replaced on every exec call, so cancel and the parsing hooks only see the most recent
	 * request.
	 */
	protected HttpRequest request;
	private static final int MAX_REQUESTCOUNT = 3;
	protected IReturnCallback<T> callback;

	/**
	 * 默认实现T函数，创建默认实例的对象
	 * 
	 * @return 返回结果的实例
	 */
	protected abstract T getResultObj();

	public BaseRequest(IReturnCallback<T> callBackx) {
		callback = callBackx;
	}

	/**
	 * 设置请求的参数
	 */
	protected abstract void buildParams();

	/**
	 * @return 返回数据的路径
	 */
	protected abstract String getTypeURL();

	// 具体请求发生回调
	private void doCallBack(ResponseEvent event, IResponseItem response) {
		try {
			T result = null;
			// START events carry a null result; every other event gets a new instance from
			// getResultObj, so a result is never reused across events.
			if (event != ResponseEvent.START) {
				result = this.getResultObj();
				// Only download and upload requests get a ProgressInfo, and that is what later
				// lets PROGRESS events through.
				if (DataType.RequestType.DOWNLOAD == request.getRequestType()
						|| DataType.RequestType.UPLOAD == request
								.getRequestType()) {
					result.progress = new ProgressInfo();
				}
			}

			// 数据解析
			if (event == ResponseEvent.SUCCESS) {
				try {
					parseSuccess(result, response);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(TAG, "parseSuccess Exception:" + e.toString());
					// A parse failure turns the event into ERROR, but the callback still receives
					// the partly filled result.
					event = ResponseEvent.ERROR;
				}
			} else if (event == ResponseEvent.ERROR
					|| event == ResponseEvent.CANCEL) {
			} else if (event == ResponseEvent.PROGRESS) {
				// For plain requests progress stays null, so PROGRESS events are dropped without
				// reaching the callback.
				if (result.progress == null) {
					LogUtil.d(TAG, "no progress no docallBack:" + result);
					return;
				}
				parseProgress(result, response);
			}
			callback.onReturn(event, result);
		} catch (Exception e) {
			// Exceptions from getResultObj, from parsing or from the callback itself are logged
			// here rather than thrown back into the network layer's event delivery.
			e.printStackTrace();
			LogUtil.e(TAG, "doCallBack Exception:" + e.toString());
		}
	}

	/**
	 * 解析请求到的具体数据
	 * 
	 * @param result
	 *            返回的数据
	 * @param response
	 *            proto层的请求
	 */
	protected abstract void parseData(T result, IResponseItem response);

	/**
	 * 默认处理的请求载入时的解析
	 * 
	 * @param result
	 *            返回的结果
	 * @param response
	 *            proto层的请求
	 */
	protected void parseSuccess(T result, IResponseItem response) {
		// A null response leaves the empty result from getResultObj, and the event is still
		// reported as SUCCESS.
		if (response == null)
			return;
		parseData(result, response);
	}

	/**
	 * 默认处理的请求loading时的进度解析
	 * 
	 * @param result
	 *            保存结果的地方
	 * @param response
	 *            返回的进度提示
	 */
	protected void parseProgress(T result, IResponseItem response) {
		// Copies the two counters as they are; for example, total 1000 and complete 250 arrive as
		// progress 250 of 1000.
		result.progress.totalSize = response.getTotalSize();
		result.progress.completeSize = response.getCompleteSize();
	}

	/**
	 * 数据请求的执行
	 */
	public final void exec() {
		requestCount++;
		// Each call builds a fresh HttpRequest, so calling exec again starts a new request instead
		// of reusing the previous one.
		request = new HttpRequest(new IRequestCallBack() {

			@Override
			public void onResponseEvent(ResponseEvent event,
					IResponseItem responseItem) {
				doCallBack(event, responseItem);
			}
		});
		request.setEncode("UTF-8");
		// The URL is set before buildParams so that a subclass can replace the whole URL there, as
		// some subclasses do.
		request.setUrl(PlatformConfig.getString("services_url")
				+ getTypeURL());
		// buildParams runs after the request exists and before send, so any parameters it adds go
		// out with this request.
		buildParams();
		request.send();
	}

	/**
	 * 取消数据请求的执行
	 */
	public final void cancel() {
		// Before the first exec there is no request, so cancel does nothing.
		if (request != null) {
			request.cancel();
		}
	}
}
