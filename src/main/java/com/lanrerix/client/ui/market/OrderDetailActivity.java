/*
 * Shows the details of the order whose id arrives in the orderid intent extra. init sets the
 * layout and title bar, starts the request through IMarketLogic.requestOrderDetails behind a
 * waiting dialog, and looks up the six detail TextViews. handleStateMessage then dismisses the
 * dialog and either fills those views from the OrderDetailResult or shows an error toast. The left
 * title-bar button finishes the activity.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.shop5_sm8834.R;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private IMarketLogic mMarketLogic;
    private Dialog progressDialog;// 等待对话框
    private TextView center;
    private TextView detail_order_number;//订单号
    private TextView detail_order_content;// 订单详情
    private  TextView detail_order_people_by;// 下单人
    private  TextView detail_order_time_by;// 下单时间
    private  TextView detail_order_money_by;// 下单金额
    private  TextView detail_order_state_by;// 订单状态

    private void init() {
        setContentView(R.layout.activity_order_detail);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.order_detail));

        String id = getIntent().getStringExtra("orderid");
        // A missing or empty extra skips the request, so no dialog is shown and the fields keep
        // their layout defaults.
        if (null != id && id.length() > 0) {
            // The id is parsed to a long here and turned back into a string in getOrderDetail, so
            // leading zeros are dropped: "007" is sent as "7".
            long itemId = Long.parseLong(id);
            getOrderDetail(itemId);
        }
        // These lookups must be done before the success message is handled, because that branch
        // writes to all six views.
        detail_order_number = (TextView) findViewById(R.id.detail_order_number);
        detail_order_content = (TextView)findViewById(R.id.detail_order_content);
        detail_order_people_by = (TextView)findViewById(R.id.detail_order_people_by);
        detail_order_time_by = (TextView)findViewById(R.id.detail_order_time_by);
        detail_order_money_by = (TextView)findViewById(R.id.detail_order_money_by);
        detail_order_state_by = (TextView)findViewById(R.id.detail_order_state_by);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // 获取订单详情成功
            case MarketMessage.REQUEST_SETTING_ORDERDETAILS_SUCCES: {
                dismissDialog(progressDialog);
                OrderDetailResult obj = (OrderDetailResult) message.obj;
                StringBuilder content = new StringBuilder();
                // The null check on goodslist runs on every pass. Each item adds a line of title,
                // " x" and its total; two items give "Tea x2" and "Cake x1", each followed by a
                // newline.
                for (int i = 0; obj.goodslist != null && i < obj.goodslist.size(); i++) {
                    content.append(obj.goodslist.get(i).title).append(" x").append(obj.goodslist.get(i).total).append('\n');
                }
                detail_order_number.setText(obj.ordersn);
                // trim removes the newline after the last item; a null or empty goodslist gives an
                // empty string.
                detail_order_content.setText(content.toString().trim());
                detail_order_people_by.setText(obj.username);
                detail_order_time_by.setText(obj.createtime);
                detail_order_money_by.setText(obj.total);
                detail_order_state_by.setText(obj.status);
                break;
            }
            // 获取订单详情失败
            case MarketMessage.REQUEST_SETTING_ORDERDETAILS_ERROR: {
                dismissDialog(progressDialog);
                showToast(R.string.myorder_detail_error);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }

    /**
     * 获取我的订单详情
     */
    private void getOrderDetail(long id) {
        // The dialog is kept in the field so that both the success and the error branch can
        // dismiss it.
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        mMarketLogic.requestOrderDetails(String.valueOf(id), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
