package com.lanrerix.shop5_sm8834.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.registershop.Register_shop_end;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.order.data.WXPlayItem;
import com.lanrerix.shop5_sm8834.R;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private IMarketLogic mMarketLogic;

    public static  String TYPE="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled. Other response types leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode) {
                case 0:
                    Log.i("tag", PlatformConfig.getString("orderid"));
                    // TYPE is a static flag set by the caller. "packagepay" leads to the
                    // registration end screen and anything else to the order list.
                    if(TYPE.equals("packagepay")){
                        startActivity(new Intent(WXPayEntryActivity.this,Register_shop_end.class));
                    }else {
                        startActivity(new Intent(WXPayEntryActivity.this,MyOrderActivity.class));
                    }
                    finish();
                    break;
                // On error or cancel, only the "buy" flow returns to the order list. Other flows
                // just close the screen.
                case -1:
                    showToast("参数错误，支付失败");
                    if(TYPE.equals("buy")){
                        startActivity(new Intent(WXPayEntryActivity.this,MyOrderActivity.class));
                    }
                    finish();
                    break;
                case -2:
                    showToast("取消支付");
                    if(TYPE.equals("buy")){
                        startActivity(new Intent(WXPayEntryActivity.this,MyOrderActivity.class));
                    }
                    finish();
                    break;
                // Unknown error codes leave the activity open without feedback.
                default:
                    break;
            }
        }
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // This message carries a WXPlayItem whose msg is shown before the screen closes.
            case MarketMessage.REQUEST_WXPAYSUCCESS_SUCCESS:
                WXPlayItem wx = (WXPlayItem) message.obj;
                showToast(wx.msg);
                finish();
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // The market logic is fetched by interface through the factory.
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }
}
