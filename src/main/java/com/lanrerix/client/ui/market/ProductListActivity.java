/*
 * Lists the products of one category and opens a product's detail on tap. onCreate binds the
 * adapter to productList and then takes the Classify handed over through PassValueUtil under
 * CLASSIFY. When one is present, it shows the category name as the title and requests that
 * category's products, and handleStateMessage appends the reply to productList. Without a
 * Classify, the title stays unset and nothing is requested.
 */
package com.lanrerix.client.ui.market;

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
import com.lanrerix.client.ui.adapter.MarketListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Key under which the calling screen stores the Classify in PassValueUtil; it is not an intent
     * extra.
     */
    public static final String CLASSIFY = "productlistactivity_classify";

    private PullListView listView;
    private Classify mClassify;
    private TextView center;
    /**
     * This is the same list instance the adapter renders. It is only appended to, so
     * notifyDataSetChanged refreshes the view.
     */
    private ArrayList<Product> productList = new ArrayList<Product>();
    private IMarketLogic marketLogic;
    private MarketListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);

        listView = (PullListView) findViewById(R.id.product_list);
        // The adapter is set before the request below, so a reply always has a bound list to fill.
        adapter = new MarketListAdapter(this, productList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // get classify
        mClassify = (Classify) PassValueUtil.getValue(ProductListActivity.CLASSIFY, true);
        if (mClassify != null) {
            String categoryid = mClassify.id;
            String typeid = "";
            center.setText(mClassify.name);
            // Sends the category id from the Classify together with an empty type id.
            marketLogic.requestList(categoryid, typeid);
        }

    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Only the success message is handled here, and other messages reach only super. A reply
        // without a list changes nothing.
        switch (msg.what) {
            case MarketMessage.REQUEST_PRODUCT_LIST_SUCCESS:
                ProductResult productResult = (ProductResult) msg.obj;
                if (productResult != null && productResult.productList != null) {
                    productList.addAll(productResult.productList);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // onCreate calls requestList through this field, so it must be set before that point.
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        i.setClass(this, ProductDetailActivity.class);
        // The id is passed as a String, matching ProductDetailActivity's getStringExtra. position
        // indexes productList directly.
        i.putExtra(ProductDetailActivity.PRODUCT_ID,
                productList.get(position).id);
        startActivity(i);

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
