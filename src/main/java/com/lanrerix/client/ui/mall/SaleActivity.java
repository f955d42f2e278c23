/*
 * Sets the saleactivity layout on creation and then calls intiViews, whose body is empty, so the
 * screen shows only what the layout declares.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834.R;

public class SaleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saleactivity);
		intiViews();
	}

	private void intiViews() {

	}

}
