// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseResp (the WeChat app's answer to a
// request, handed to the app's entry activity through IWXAPI.handleIntent).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr
				+ ", transaction=" + transaction + "]";
	}
}
