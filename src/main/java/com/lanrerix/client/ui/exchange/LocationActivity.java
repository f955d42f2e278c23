package com.lanrerix.client.ui.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 选择城市: the chosen city becomes ExchangeFragment.address, which ExchangeFragment writes to
 * current_ciyt (sent by the requests as address) when it shows again.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_city;
	private GridView gv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationactivity);
		initViews();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_select_city);
		TextView tv_current_city = (TextView) findViewById(R.id.tv_current_city);
		tv_current_city.setText(getString(R.string.s2_current_city)
				+ PlatformConfig.getString("current_ciyt"));
		et_city = (ClearEditText) findViewById(R.id.et_city);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		final String[] cities = getResources().getStringArray(R.array.s2_hot_cities);
		gv_city = (GridView) findViewById(R.id.gv_city);
		gv_city.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cities));
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				chooseCity(cities[position]);
			}
		});
	}

	private void chooseCity(String city) {
		ExchangeFragment.address = city;
		PlatformConfig.setValue("current_ciyt", city);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_ok:
			String city = et_city.getText().toString().trim();
			if (StringUtil.isEmpty(city)) {
				showToast(R.string.s2_city_hint);
			} else {
				chooseCity(city);
			}
			break;
		}
	}
}
