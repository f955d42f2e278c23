/*
 * Returns from the card panel to the pay-method list: the card panel slides out to the right while
 * the method panel slides in.
 */
package com.evrera.pay.plugin;

import android.view.View;

/**
 * 返回按钮，回到支付方式选择界面
 */
final class ShowCardPanelListener implements View.OnClickListener {
    /**
     * 选择支付方式页面
     */
    private PayMethodPage page;

    ShowCardPanelListener(PayMethodPage payMethodPage) {
        this.page = payMethodPage;
    }

    @Override
    public final void onClick(View v) {
        page.showPayMethodPanel(page.cardPanel);
    }

};
