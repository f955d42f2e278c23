package com.evrera.pay.plugin;

import android.view.View;

/**
 * 关闭支付方式选择界面，结果为已设置的取消结果
 */
final class CloseListener implements View.OnClickListener {
	private PayMethodPage page;

	CloseListener(PayMethodPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.getActivity().finish();
	}
}
