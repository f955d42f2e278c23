/*
 * Starts a payment directly through the channel named in the launching intent's UmfRequest and
 * shows no screen of its own. onHostContentView checks the request and the order, creates the
 * channel, attaches a ChannelResultCallback and starts the payment. onActivityResult passes
 * results on to that channel, so it can read the results of activities it launched.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.view.View;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.UmfLog;

/**
 * 按UmfRequest中channel对应的通道直接发起支付<br />
 */
public class ChannelPayPage extends BasePage {

    static final String logTag = ChannelPayPage.class.getSimpleName();

    private BaseChannel channel;

    public ChannelPayPage(UmfPayActivity activity) {
        super(activity);
    }

    /**
     * Builds a result intent holding the code and the message mapped from it, then closes the
     * activity.
     */
    private void finishWithCode(int resultCode, String code) {
        String resultMsg = DicConstants.getResultMsgForCode(code);
        Intent backIntent = new Intent();
        backIntent.putExtra("msg", resultMsg);
        backIntent.putExtra("code", code);

        getActivity().setResult(1, backIntent);
        getActivity().finish();
    }

    @Override
    public View createContentView() {
        // A blank placeholder view, because this page has no content to show.
        return new View(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostContentView() {
        UmfRequest reqData = (UmfRequest) getActivity().getIntent().getSerializableExtra("data");
        // A missing request, an invalid order or an unknown channel each closes the activity at
        // once with result 1.
        if (reqData == null) {
            UmfLog.e(logTag, "");
            finishWithCode(1, "");
            return;
        }

        UmfOrder order = UmfOrder.createOrder(reqData);
        if (!order.isValid()) {
            UmfLog.e(logTag, "");
            finishWithCode(1, "");
            return;
        }

        channel = ChannelFactory.createChannel(getActivity(), reqData.channel);
        if (channel == null) {
            UmfLog.e(logTag, "[初始化]当前通道不支持, Channel : " + reqData.channel);
            finishWithCode(1, "");
            return;
        }

        channel.setChannelCallback(new ChannelResultCallback(this));
        channel.requestInitPay(order);
        // 通道回调之前，先设置默认的取消结果
        Intent result = DicConstants.getIntentForCode(null, "0300", null);
        // If the user leaves before the channel calls back, the caller still gets result 0 with
        // this intent. A later channel callback replaces it through ChannelResultCallback.
        getActivity().setResult(0, result);
    }
}
