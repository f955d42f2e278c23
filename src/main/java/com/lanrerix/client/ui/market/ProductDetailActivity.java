/*
 * Shows one product's image, brand, prices and description, and lets the user order a quantity of
 * it. onCreate builds the screen and the popup, reads the product id from the intent and requests
 * the detail. The reply in handleStateMessage stores product and calls setupDetail, which fills
 * the views and only then attaches the buy listener. Buy opens a bottom popup whose quantity
 * counter lives in productCount, and its create button sends the order through the market logic.
 * The order outcome comes back as another message and is shown in an InfoDialog.
 */
package com.lanrerix.client.ui.market;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the product id, carried as a String; ProductListActivity uses it when
     * opening this screen.
     */
    public static final String PRODUCT_ID = "product_id";
    //产品id
    String id = "";
    /**
     * Stays null until the detail reply arrives. The buy flow reads it, which is why the buy
     * listener is attached only in setupDetail.
     */
    private Product product;

    private TextView center;
    // 产品详情
    private ImageView image;
    private TextView brand, price, description;
    private Button btn_buy;

    // 还需要购买的订单数量
    private int productCount = 1;
    // 购买弹出框
    private View layout;
    /**
     * Created on the first buy tap and reused afterwards, always showing layout.
     */
    private PopupWindow mPop;
    private EditText order_number;
    private Button del_commodity;
    private Button add_commodity;
    private Button btn_create_order;
    private ImageView close_window_productdetail;
    private TextView product_detail_name;

    private IMarketLogic marketLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.product_detail));
        initView();

        // A missing or empty extra falls back to a fixed product id, so a detail request is always
        // sent.
        id = getIntent().getStringExtra(PRODUCT_ID);
        if (StringUtil.isNullOrEmpty(id)) {
            id = "10002";
        }
        // 请求网络
        marketLogic.requestDetail(id);
    }


    private void initView() {
        image = (ImageView) findViewById(R.id.iv);
        brand = (TextView) findViewById(R.id.brand);
        price = (TextView) findViewById(R.id.price);
        description = (TextView) findViewById(R.id.description);
        btn_buy = (Button) findViewById(R.id.btn_buy);

        // The popup content is inflated once here, separate from the activity layout, so its views
        // are looked up on layout. The count field is disabled so that only the minus and plus
        // buttons change it.
        layout = View.inflate(this, R.layout.create_product_ui, null);
        product_detail_name = (TextView) layout.findViewById(R.id.product_detail_name);
        order_number = (EditText) layout.findViewById(R.id.order_number);
        order_number.setEnabled(false);
        close_window_productdetail = (ImageView) layout
                .findViewById(R.id.close_window_productdetail);
        close_window_productdetail.setOnClickListener(this);
        del_commodity = (Button) layout.findViewById(R.id.del_commodity);
        del_commodity.setOnClickListener(this);
        add_commodity = (Button) layout.findViewById(R.id.add_commodity);
        add_commodity.setOnClickListener(this);
        btn_create_order = (Button) layout.findViewById(R.id.btn_create_order);
        btn_create_order.setOnClickListener(this);

    }

    private void setupDetail() {

        // Attached only once product is set, so a buy tap cannot reach product.name or product.id
        // while product is null.
        btn_buy.setOnClickListener(this);
        // 初始图片数据
        if (!StringUtil.isNullOrEmpty(product.largeImageUrl)) {

            ImageLoaderManager.getIntance().display(this,
                    product.largeImageUrl, image, 0, 0,
                    new ImageLoaderListener() {
                        @Override
                        public void onLoadFinish(Object operation,
                                                 ImageView imageView, Bitmap loadedImage) {

                            if (loadedImage != null) {
                                int width = DensityUtil
                                        .getDisplayWidth(ProductDetailActivity.this);
                                int bitmp_width = loadedImage.getWidth();
                                int bitmp_heigth = loadedImage.getHeight();
                                // Scales the height to keep the bitmap's aspect ratio at full
                                // display width. For example, a 1080-pixel display and a 600x400
                                // bitmap give 1080 * 400 / 600 = 720. Integer division drops any
                                // fraction.
                                int heigth = (width * bitmp_heigth) / bitmp_width;
                                ViewGroup.LayoutParams lp = imageView
                                        .getLayoutParams();
                                lp.height = heigth;
                                imageView.setLayoutParams(lp);
                                imageView.setImageBitmap(loadedImage);
                            }
                        }
                    });
        }
        // Shows the brand in square brackets, followed by the product name.
        brand.setText("[" + product.brandName + "]" + product.name);
        // Puts the sale price and the VIP price on one line, each prefixed by its label and the
        // currency sign and separated by two spaces.
        price.setText(getString(R.string.product_price)
                + getString(R.string.rmb) + product.salePrivce + "  "
                + getString(R.string.product_price_vip)
                + getString(R.string.rmb) + product.vipPrice);
        description.setText(product.comment);

    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MarketMessage.REQUEST_PRODUCT_DETAIL_SUCCESS:
                ProductDetailResult detailResult = (ProductDetailResult) msg.obj;
                // A reply with no product leaves product null and the buy button without a
                // listener.
                if (detailResult != null && detailResult.product != null) {
                    product = detailResult.product;
                    setupDetail();
                }
                break;
            case MarketMessage.REQUEST_CREATE_ORDER_SUCCESS:
                InfoDialog infosuccess = new InfoDialog(this);
                infosuccess.setContent(getString(R.string.create_order_sucess));
                infosuccess.show();
                break;
            case MarketMessage.REQUEST_CREATE_ORDER_ERROR:
                InfoDialog infoerror = new InfoDialog(this);
                infoerror.setContent(getString(R.string.create_order_error));
                infoerror.show();
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }

    // 显示购买框
    private void initPopWindow() {
        // An open popup is dismissed first, so the showAtLocation that follows always starts from
        // a closed window.
        if (mPop == null) {
            mPop = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mPop.isShowing()) {
            mPop.dismiss();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.btn_buy:
                initPopWindow();
                // Every buy tap restarts the quantity at 1, whatever was chosen last time.
                productCount = 1;
                order_number.setText(String.valueOf(productCount));
                product_detail_name.setText(product.name);
                // Places the popup at the bottom centre of the window that holds the buy button.
                mPop.showAtLocation((View) findViewById(R.id.btn_buy),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.close_window_productdetail:
                if (mPop != null) {
                    mPop.dismiss();
                }
                break;
            case R.id.btn_create_order:
                // The popup closes right after the request is sent. The result arrives later as
                // REQUEST_CREATE_ORDER_SUCCESS or REQUEST_CREATE_ORDER_ERROR.
                createOrder();
                if (mPop != null) {
                    mPop.dismiss();
                }
                break;
            case R.id.del_commodity:
                // The count never goes below 1: from 3 a tap gives 2, and from 1 it stays at 1.
                if (productCount > 1) {
                    productCount--;
                }
                order_number.setText(String.valueOf(productCount));
                break;

            case R.id.add_commodity:
                // No upper limit is applied to the count.
                productCount++;
                order_number.setText(String.valueOf(productCount));
                break;
        }
    }


    private void createOrder() {
        // The minus button stops at 1, so this branch only guards the value before it is sent.
        if (productCount <= 0) {
            showToast(R.string.create_order_number_error);
        } else {
            // product.id must be a decimal number string, or Long.parseLong throws
            // NumberFormatException. This local variable shadows the id field.
            long id = Long.parseLong(product.id);
            // 发送请求
            marketLogic.requestCreateOrder(id, productCount);
        }
    }
}
