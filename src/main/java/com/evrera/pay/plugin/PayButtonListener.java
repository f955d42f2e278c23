/*
 * Starts payment from whichever list is on screen. It reads the selected item of the method
 * adapter when the method panel is visible, otherwise of the card adapter. It then either starts
 * the add-card flow or pays with the chosen channel.
 */
package com.evrera.pay.plugin;

import android.view.View;

import com.evrera.pay.model.ChannelModel;

/**
 * 去支付按钮，点击直接发起支付
 */
final class PayButtonListener implements View.OnClickListener {
    /**
     * 选择支付方式页面
     */
    private PayMethodPage page;

    PayButtonListener(PayMethodPage payMethodPage) {
        this.page = payMethodPage;
    }

    @Override
    public final void onClick(View v) {
        ChannelAdapter adapter;
        // The method and card panels share this listener, so visibility is the only thing that
        // tells which adapter's selection counts.
        if (page.payMethodPanel.getVisibility() == View.VISIBLE) {
            adapter = page.payMethodAdapter;
        } else {
            adapter = page.cardAdapter;
        }
        Object obj = adapter.getSelected();

        // String items are marker flags. Only "Flag_Add_Card" acts here: it opens "upay" with no
        // agreement id. Any other flag, or a null selection, does nothing.
        if (obj instanceof String) {
            String flag = (String) obj;
            if ("Flag_Add_Card".equals(flag)) {
                page.startChannelPay("upay", null);
            }
        } else if (obj instanceof ChannelModel) {
            // 发起支付
            ChannelModel model = (ChannelModel) obj;
            page.payWithChannel(model);
        }
    }
};
