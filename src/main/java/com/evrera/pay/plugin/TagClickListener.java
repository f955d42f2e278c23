/*
 * Dispatches clicks on payment-page views by their tag. String flags start a new-card payment,
 * open and refresh the card list, or refresh the pay list. ChannelModel tags select that channel
 * in whichever list is currently showing.
 */
package com.evrera.pay.plugin;

import android.view.View;

import com.evrera.pay.model.ChannelModel;

/**
 * 处理SDK内部View的onClick，Tag为String时按标记进行分支判断，
 * Tag为ChannelModel时选中对应的通道<br />
 */
final class TagClickListener implements View.OnClickListener {

	/**
	 * 持有此Listener的界面
	 */
	private PayMethodPage page;

	TagClickListener(PayMethodPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();

		if (tag instanceof String) {
			String op = (String) tag;
			if ("Flag_Add_Card".equals(op)) {
				page.startChannelPay("upay", null);
			} else if ("Flag_More_Card".equals(op)) {
				page.showCardPanel();
				page.refreshCardList();
			} else if ("Flag_More_Pay".equals(op)) {
				page.refreshPayList(false);
			} else if ("Flag_More_Pay".equals(op)) {
				page.refreshPayList(false);
			} else {
				// Any other string tag throws, so each new flag needs a branch here.
				throw new IllegalArgumentException(tag + "");
			}
		} else if (tag instanceof ChannelModel) {
			// The method panel's visibility decides which adapter takes the selection; only a
			// selection in that panel refreshes the submit button.
			if (page.payMethodPanel.getVisibility() == View.VISIBLE) {
				page.payMethodAdapter.setSelected(tag);
				page.refreshSubmitButton();
			} else {
				page.cardAdapter.setSelected(tag);
			}
		}
	}
}
