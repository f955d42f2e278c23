// Stand-in for the QQ connect SDK's com.tencent.tauth.IUiListener (the answer of the QQ app to a request).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
