package com.lanrerix.client.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

/**
 * 特卖会: hosts the three sale tabs (Sale_GoOnlineFragment, Sale_BerserkFragment,
 * Sale_TrailerFragment) in R.id.fl_sale, one at a time; the online tab shows first.
 */
public class SaleFragment_Main extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salefragment_main);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_sale);
		RadioGroup rg_sale = (RadioGroup) findViewById(R.id.rg_sale);
		rg_sale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_goonline:
					show(new Sale_GoOnlineFragment());
					break;
				case R.id.rb_berserk:
					show(new Sale_BerserkFragment());
					break;
				case R.id.rb_trailer:
					show(new Sale_TrailerFragment());
					break;
				}
			}
		});
		rg_sale.check(R.id.rb_goonline);
	}

	private void show(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fl_sale, fragment);
		ft.commit();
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
