/*
 * Builds the mall tab from two ScrollGridViews filled with Simulated sample data and six tappable
 * entries that open other screens. onCreateView only inflates the layout. Once the activity is
 * created, onActivityCreated runs initViews before initData, because initData sets adapters on the
 * grids that initViews looks up. onClick routes by view id: ll_exchange and ll_sale open their own
 * targets, and the other four entries all open BrandPreferenceActivity.
 */
package com.lanrerix.client.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.MallGoodsAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.exchange.exchange.Main_ExchangeFragment;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MallFragment extends BaseFragment implements View.OnClickListener {

	private ScrollGridView mallgrid;
	private ArrayList<MallModel> gridlist;
	private MallGridAdapter gridadapter;

	private ScrollGridView gv_goods;
	private ArrayList<MallGoodsModel> goodslist;
	private MallGoodsAdapter goodsadapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root element's layout_ attributes are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_mall, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
	}

	/**
	 * Lookups go through this fragment's own view: the exchange tab beside it has views with the
	 * same ids (gv_mall, ll_exchange).
	 */
	private void initViews() {
		// getView() returns the view inflated in onCreateView, which has already returned by the
		// time onActivityCreated calls this.
		mallgrid = (ScrollGridView) getView().findViewById(R.id.gv_mall);
		gv_goods = (ScrollGridView) getView().findViewById(
				R.id.gv_mall_goods);
		getView().findViewById(R.id.ll_exchange).setOnClickListener(this);
		getView().findViewById(R.id.ll_sale).setOnClickListener(this);
		getView().findViewById(R.id.ll_tehui).setOnClickListener(this);
		getView().findViewById(R.id.ll_ppnf).setOnClickListener(this);
		getView().findViewById(R.id.ll_jkls).setOnClickListener(this);
		getView().findViewById(R.id.ll_ssxb).setOnClickListener(this);
	}

	private void initData() {
		// Both lists come from Simulated rather than a request, so the grids are filled at once
		// with no loading or error state.
		gridlist = Simulated.getMallData();
		goodslist = Simulated.getGoodsData();
		gridadapter = new MallGridAdapter(getActivity(), gridlist);
		goodsadapter = new MallGoodsAdapter(getActivity(), goodslist);
		mallgrid.setAdapter(gridadapter);
		gv_goods.setAdapter(goodsadapter);
	}

	@Override
	public void onClick(View v) {
		// An id without a matching case gets no action.
		switch (v.getId()) {
		case R.id.ll_exchange:
			startActivity(new Intent(getActivity(), Main_ExchangeFragment.class));
			break;
		case R.id.ll_sale:
			startActivity(new Intent(getActivity(), SaleFragment_Main.class));
			break;
		case R.id.ll_tehui:
			startActivity(new Intent(getActivity(),
					BrandPreferenceActivity.class));
			break;
		case R.id.ll_ppnf:
			startActivity(new Intent(getActivity(),
					BrandPreferenceActivity.class));
			break;
		case R.id.ll_jkls:
			startActivity(new Intent(getActivity(),
					BrandPreferenceActivity.class));
			break;
		case R.id.ll_ssxb:
			startActivity(new Intent(getActivity(),
					BrandPreferenceActivity.class));
			break;
		}
	}

}
