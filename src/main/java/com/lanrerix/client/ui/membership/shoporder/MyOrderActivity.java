/*
 * Shows the user's shop orders in an expandable list, filtered by a row of status tabs with a
 * sliding underline. Checking a tab clears the list, resets paging to page 1 and asks the merchant
 * logic for that status. Results arrive later through handleStateMessage, which replaces or
 * appends the adapter's rows and advances the page counter. Pull-down refresh reloads page 1 and
 * pull-up loads the current page, both for the last chosen status. The static category and
 * shop_type are read at creation to pick the starting tab and to decide whether the pay and pickup
 * tabs show.
 */
package com.lanrerix.client.ui.membership.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.MerchantMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.shoporder.adapter.MyOrderAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Also acts as the adapter's PayType callback and as the click listener for the back control.
 */
public class MyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        MyOrderAdapter.PayType {
    private PullToRefreshLayout refresh_orderlist;
    private RadioGroup mGroup;
    private RadioButton mPay;
    private RadioButton mAll;
    private RadioButton mLift;
    private RadioButton mFinish;
    /**
     * Left offset in pixels where the underline was last moved; the next tab animation starts from
     * here, beginning at 0.
     */
    private float mCurrentCheckedRadioLeft;
    private ImageView iv_line;
    private IUserLogic userLogic;
    private IMerchantLogic merchantLogic;
    /**
     * Static, so a value set before launch is shared by every instance and stays after the screen
     * closes; only "all", "pay", "delivery", "goods" and "lift" select a tab.
     */
    public static String category = "";// 分类
    public static boolean isbuy = false;
    private ArrayList<MyOrder> orderlist = new ArrayList<MyOrder>();
    private ExpandableListView elv_orderlist;
    private MyOrderAdapter adapter;
    private IMarketLogic marketLogic;
    /**
     * Read with equals in initViews, so it must be non-null before the activity is created; "1"
     * switches the screen to exchange orders.
     */
    public static String shop_type;
    /**
     * Page number sent with the next list request; reset to 1 on tab change or refresh and
     * advanced after each list reply, so load-more asks for the page after the last one received.
     */
    public int page = 1;
    private RadioButton mFahuo;
    private RadioButton mShuohuo;
    // 0-待支付 1-已支付待发货 2-已发货待收货 3-已收货完成
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity_sj);
        initViews();
        // Checking a tab here fires onCheckedChanged, which makes the first request; any other
        // category leaves every tab unchecked and nothing loads until the user picks one.
        if (category.equals("all")) {
            mAll.setChecked(true);
        } else if (category.equals("pay")) {
            mPay.setChecked(true);
        } else if (category.equals("delivery")) {
            mFahuo.setChecked(true);
        } else if (category.equals("goods")) {
            mShuohuo.setChecked(true);
        } else if (category.equals("lift")) {
            mLift.setChecked(true);
        }
        initRefreshLoader();
    }

    /*
     * 初始化
     */
    private void initViews() {
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);

        elv_orderlist = (ExpandableListView) findViewById(R.id.elv_order);
        refresh_orderlist = (PullToRefreshLayout) findViewById(R.id.refresh_orderlist);
        mGroup = (RadioGroup) findViewById(R.id.rg_group);
        mPay = (RadioButton) findViewById(R.id.rb_pay);
        mFahuo = (RadioButton) findViewById(R.id.rb_fahuo);
        mShuohuo = (RadioButton) findViewById(R.id.rb_shuohou);
        mAll = (RadioButton) findViewById(R.id.rb_all);
        mLift = (RadioButton) findViewById(R.id.rb_lift);
        mFinish = (RadioButton) findViewById(R.id.rb_finish);

        mGroup.setOnCheckedChangeListener(this);

        iv_line = (ImageView) findViewById(R.id.iv_line);
        // The underline starts one sixth of the display wide, 5 px tall and shifted right by one
        // sixth, e.g. 180 px wide at x 180 on a 1080 px display; setAnimation later replaces these
        // params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(this) / 6, 5);
        layoutParams.setMargins(DensityUtil.getDisplayWidth(this) / 6, 0, 0, 0);
        iv_line.setLayoutParams(layoutParams);

        // Shop type "1" shows exchange orders, which get no pay or pickup tabs; any other value
        // shows both.
        if (shop_type.equals("1")) {
            center.setText("兑换订单");
            mPay.setVisibility(View.GONE);
            mLift.setVisibility(View.GONE);
        } else {
            center.setText("商城订单");
            mPay.setVisibility(View.VISIBLE);
            mLift.setVisibility(View.VISIBLE);
        }

        // The adapter receives the same list object as orderlist, so clearing that list also
        // empties the adapter until a reply replaces it.
        adapter = new MyOrderAdapter(this, orderlist, marketLogic, this, category);
        elv_orderlist.setAdapter(adapter);
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case MerchantMessage.REQUEST_ORDERCLASS_SUCCESS://订单分类列表
                MyOrderListResult state = (MyOrderListResult) message.obj;
                // Code 1 is success, -9 is treated as needing login, and any other code shows the
                // server message.
                if (state.code == 1) {
                    // orderlist now points at the list from the response, so a later cleck()
                    // acts on that page's list, not on a separate copy.
                    orderlist = state.myOrderlist;
                    // Page 1 replaces the adapter's rows; later pages append to them. E.g. a tab
                    // change requests page 1, the reply sets the rows and page becomes 2; a
                    // pull-up then requests page 2 and its rows are added below.
                    if (page == 1) {
                        adapter.orderlist = orderlist;
                    } else {
                        adapter.orderlist.addAll(orderlist);
                    }
                    adapter.notifyDataSetChanged();
                    // Every group is expanded so each order's items show without tapping.
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        elv_orderlist.expandGroup(i);
                    }
                } else if (state.code == -9) {
                    // With no stored phone number or password the login screen opens; otherwise a
                    // re-login is tried with the stored pair. The list is not requested again
                    // here.
                    if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
                            || StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        userLogic.login(PlatformConfig.getString("user_phoneno"),
                                PlatformConfig.getString("user_password"));
                    }
                } else {
                    showToast(state.msg);
                }
                // Runs for every list reply, failures and login errors included, so the next
                // load-more asks for the following page even if this one was not shown.
                page++;
                break;
            case MarketMessage.REQUEST_SETTING_ORDER_SUCCESS:// 确认收货
                ReceivedGoodsItem rgi = (ReceivedGoodsItem) message.obj;
                // Only a successful confirm-receipt reply removes the row; otherwise the server
                // message is shown and the list is unchanged.
                if (rgi.code == 1) {
                    // adapter.position is the row the adapter recorded for the confirm request;
                    // the row is removed from the adapter's combined list of all loaded pages.
                    adapter.orderlist.remove(adapter.position);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(rgi.msg);
                }
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
        merchantLogic = LogicFactory.getLogicByClass(IMerchantLogic.class);
    }

    /*
     * RadioGroup的选中事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case keeps the same order: clear the rows, reset page to 1, set the status filter,
        // request, then slide the underline. Clearing first keeps old rows from showing while the
        // reply is pending. Other ids do nothing.
        switch (checkedId) {
            case R.id.rb_all:
                cleck();
                page = 1;
                status = "";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mAll);
                break;
            case R.id.rb_pay:
                cleck();
                page = 1;
                status = "0";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mPay);
                break;
            case R.id.rb_fahuo:
                cleck();
                page = 1;
                status = "1";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mFahuo);
                break;
            case R.id.rb_shuohou:
                cleck();
                page = 1;
                status = "2";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mShuohuo);
                break;
            case R.id.rb_lift:
                cleck();
                page = 1;
                status = "picking";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mLift);
                break;
            case R.id.rb_finish:
                cleck();
                page = 1;
                status = "3";
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                setAnimation(mFinish);
                break;
            default:
                break;
        }

    }

    private void setAnimation(RadioButton rb) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        // After the first call the underline has no left margin, so this translation, relative to
        // its laid-out position, ends at the tab's left edge; fill-after holds it there once the
        // 100 ms run ends.
        translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(100);
        iv_line.startAnimation(animationSet);
        mCurrentCheckedRadioLeft = rb.getLeft();
        // Resizes the underline to the tab's width at 4 px tall and drops the initial margin.
        iv_line.setLayoutParams(new LinearLayout.LayoutParams(
                rb.getRight() - rb.getLeft(), 4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }

    private void cleck() {
        // Clears orderlist in place; since the adapter may hold the same list object, this empties
        // the shown rows too.
        if (orderlist != null) {
            orderlist.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 上拉下拉Refresh
     */
    private void initRefreshLoader() {
        refresh_orderlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always restarts at page 1 for the current status, and the reply replaces
                // the rows.
                page = 1;
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                // The spinner closes after a fixed one second with result 0, whether or not the
                // reply has arrived.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Uses page as already advanced by the last reply and does not change it here.
                merchantLogic.requestOrderClass(status, String.valueOf(page), shop_type);
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * The three PayType callbacks have empty bodies, so taps that reach them change nothing on
     * this screen.
     */
    @Override
    public void alipay(int postition) {

    }

    @Override
    public void wxplay(int postition) {

    }

    @Override
    public void goOrderDetail(int postition) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reapplies the tab for category. Calling setChecked on the tab that is
        // already checked fires no change event, so the list reloads only when category names a
        // different tab.
        if (requestCode == 1) {
            if (category.equals("all")) {
                mAll.setChecked(true);
            } else if (category.equals("pay")) {
                mPay.setChecked(true);
            } else if (category.equals("delivery")) {
                mFahuo.setChecked(true);
            } else if (category.equals("goods")) {
                mShuohuo.setChecked(true);
            } else if (category.equals("lift")) {
                mLift.setChecked(true);
            }
        }
    }
}
