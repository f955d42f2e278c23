/*
 * Loads the user's orders through the market logic and shows them in a pull list. init builds the
 * header and binds the adapter to orderlist, and then getMyOrder shows a progress dialog and sends
 * the request. The reply arrives as a message in handleStateMessage, which closes the dialog and
 * appends the orders. Tapping a row passes that order's id to OrderDetailActivity. orderlist is
 * shared by the adapter and onItemClick, so a row position indexes it directly.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MyOrderListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    // 我的订单
    private PullListView list;
    private MyOrderListAdapter adapter;
    /**
     * This is the same list instance the adapter renders. It is only appended to and never
     * replaced, so notifyDataSetChanged is enough to refresh the view.
     */
    private ArrayList<MyOrder> orderlist = new ArrayList<MyOrder>();
    // 请求
    private IMarketLogic mMarketLogic;
    /**
     * Holds the most recent dialog from showProgressDialog, and handleStateMessage dismisses
     * whichever one this points to.
     */
    private Dialog progressDialog;
    private TextView center;

    /**
     * setContentView must come first because every findViewById below looks in that layout. The
     * request is sent last, so the adapter is already attached when a reply fills orderlist.
     */
    private void init() {
        setContentView(R.layout.activity_orderlist);
        list = (PullListView) findViewById(R.id.list);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.my_order));
        adapter = new MyOrderListAdapter(context, orderlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        getMyOrder();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before init because the adapter and the detail intent both take it as their
        // Context.
        context = this;
        init();

    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Both outcomes close the progress dialog. A success with no result or no list leaves the
        // list unchanged.
        switch (msg.what) {
            case MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS:
                dismissDialog(progressDialog);
                MyOrderListResult result = (MyOrderListResult) msg.obj;
                if (result != null && result.myOrderlist != null) {
                    // Appended rather than replacing, so a second success adds its orders after
                    // those already shown.
                    orderlist.addAll(result.myOrderlist);
                    adapter.notifyDataSetChanged();
                }
                break;
            case MarketMessage.REQUEST_GET_MYORDERLIST_ERROR:
                dismissDialog(progressDialog);
                showToast(R.string.myorder_error);
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // getMyOrder calls through this field, so it must be set before init runs.
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }

    /**
     * 获取用户的全部购买订单
     */
    private void getMyOrder() {
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        // every status of the purchase orders (shop_type 0, as MyOrderActivity's purchase tab), first page
        mMarketLogic.requestGetMyOrderList("", "0", "1");
    }

    /**
     * 获取某个订单的详情
     */
    private void getOrderDetail(long orderId) {
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos is used directly as an index into orderlist, the list the adapter shows.
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.putExtra("orderid", orderlist.get(pos).id);
        startActivity(i);
    }

}
