/*
 * Shows one screen whose ScrollListView is bound to a BrandPreferenceAdapter. onCreate sets the
 * layout before initViews looks up the lv_brand list, so the lookup finds it.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.ui.adapter.BrandPreferenceAdapter;
import com.lanrerix.shop5_sm8834.R;

public class BrandPreferenceActivity extends BaseActivity {

    private ScrollListView lv_pre_goodslist;
    private BrandPreferenceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brandpreferenceactivity);
        initViews();
    }

    private void initViews() {
        lv_pre_goodslist = (ScrollListView) findViewById(R.id.lv_brand);
        // The adapter gets only the activity as context; no data list is passed to it here.
        adapter = new BrandPreferenceAdapter(this);
        lv_pre_goodslist.setAdapter(adapter);
    }

}
