/*
 * Handles taps on the toolbar's navigation button by closing the owning WebPayPage and then
 * handing its callback a result intent built for the page's channel code.
 */
package com.evrera.pay.view;

import android.view.View;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

/**
 * 对Toolbar返回键的监听
 */
final class NavigationClickListener implements View.OnClickListener {
    NavigationClickListener(WebPayPage page) {
        this.page = page;
    }

    private WebPayPage page;

    /**
     * 返回键点击触发的事件
     */
    @Override
    public final void onClick(View v) {
        UmfLog.debug(WebPayPage.TAG, "");
        page.popPage(); //关闭当前页面
        //把结果交给回调
        page.dispatchIntent(DicConstants.getIntentForCode(page.channelCode, "0000", WebPayPage.buildResultMap("")));
    }
}
