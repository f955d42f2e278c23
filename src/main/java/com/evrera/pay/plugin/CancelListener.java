/*
 * Returns from the result panel to the pay-method panel by sliding the result panel out to the
 * right and the method panel in.
 */
package com.evrera.pay.plugin;

import android.view.View;

/**
 * 支付取消按钮，点击到支付方式选择界面
 */
final class CancelListener implements View.OnClickListener {
    /**
     * 选择支付方式页面
     */
    private PayMethodPage page;

    CancelListener(PayMethodPage payMethodPage) {
        this.page = payMethodPage;
    }

    @Override
    public final void onClick(View v) {
        page.showPayMethodPanel(page.resultPanel);
    }
};
