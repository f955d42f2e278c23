/*
 * Cancels from the result panel. It builds a result intent with channel "upay" and code "0416" and
 * passes it to the page's result handling, which sets the activity result.
 */
package com.evrera.pay.plugin;

import android.content.Intent;
import android.view.View;

import com.evrera.pay.code.DicConstants;

/**
 * 支付宝取消按钮
 */
final class UpayCancelListener implements View.OnClickListener {
    /**
     * 选择支付方式页面
     */
    private PayMethodPage page;

    UpayCancelListener(PayMethodPage payMethodPage) {
        this.page = payMethodPage;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = DicConstants.getIntentForCode("upay", "0416",
                null);
        page.handlePayResult(intent);
    }

};
