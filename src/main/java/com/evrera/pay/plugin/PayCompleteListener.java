/*
 * Handles the result panel's "支付完成" button. It builds a result intent with channel "alipay" and
 * code "0000", then hands it to the page's result handling.
 */
package com.evrera.pay.plugin;

import android.content.Intent;
import android.view.View;

import com.evrera.pay.code.DicConstants;

/**
 * 完成支付按钮点击
 */
final class PayCompleteListener implements View.OnClickListener {
    /**
     * 选择支付方式页面
     */
    private PayMethodPage page;

    PayCompleteListener(PayMethodPage payMethodPage) {
        this.page = payMethodPage;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = DicConstants.getIntentForCode("alipay", "0000",
                null);
        page.handlePayResult(intent);
    }
};
