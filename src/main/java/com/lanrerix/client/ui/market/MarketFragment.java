/*
 * Builds the market home tab: a list of liked products whose header holds an ad carousel and a
 * grid of top categories. onCreate sends three requests through IMarketLogic. Each matching
 * success message in handleStateMessage appends the returned items to the list its adapter already
 * holds, then refreshes that adapter. VIEWPAGER_SCROLL messages move the carousel forward one page
 * and wrap around at the end. Tapping a product opens its details, and tapping a category opens a
 * product list for it.
 */
package com.lanrerix.client.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.PagerListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MarketHeadAdapter;
import com.lanrerix.client.ui.adapter.MarketListAdapter;
import com.lanrerix.client.ui.adapter.TopClassifyGridAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 标题：市场模块首页
 * <p>
 * 功能：<br>
 * 详细描述：<br>
 */

public class MarketFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private TextView center;
	private View headView;
	private PagerListView mListView;
	private MarketListAdapter mAdapter;
	private TipViewPager viewPager;
	private GridView gridView;
	private MarketHeadAdapter headAdapter;
	/**
	 * These lists are created up front and shared with the adapters built in onCreateView, so
	 * results are added into them in place rather than replaced.
	 */
	private ArrayList<AdItem> adList = new ArrayList<AdItem>();
	private ArrayList<Classify> classifyList = new ArrayList<Classify>();
	private ArrayList<Product> productList = new ArrayList<Product>();
	private TopClassifyGridAdapter gridAdapter;
	private IMarketLogic marketLogic;// 市场逻辑对象

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// marketLogic must already be set when these calls run; it is assigned in initLogics, so
		// that callback has to run before onCreate.
		marketLogic.requestAdTop();
		marketLogic.requestClassifyTop();
		marketLogic.requestLike();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market, null);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.market));
		mListView = (PagerListView) view.findViewById(R.id.market_list);
		headView = inflater.inflate(R.layout.market_list_head, null);
		viewPager = (TipViewPager) headView.findViewById(R.id.head_viewpager);
		gridView = (GridView) headView.findViewById(R.id.classify_grid);
		// The header is added before setAdapter, is marked not selectable, and takes list position
		// 0, which onItemClick accounts for.
		mListView.addHeaderView(headView, null, false);
		headAdapter = new MarketHeadAdapter(getActivity(), adList);
		viewPager.setAdapter(headAdapter);
		headAdapter.setListener(pagerCallback);
		gridAdapter = new TopClassifyGridAdapter(getActivity(), classifyList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(R.color.white);
		mAdapter = new MarketListAdapter(getActivity(), productList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_TOPAD_SUCCESS:
			TopAdResult adResult = (TopAdResult) message.obj;
			// A null result or null list is ignored. Otherwise the items are appended without
			// clearing, so a repeated success message adds the same ads again.
			if (adResult != null && adResult.adList != null) {
				adList.addAll(adResult.adList);
				headAdapter.notifyDataSetChanged();
				viewPager.updateTipView();
			}
			break;
		case MarketMessage.REQUEST_TOPCLASSIFY_SUCCESS:
			ClassifyResult classifyResult = (ClassifyResult) message.obj;
			if (classifyResult != null && classifyResult.classifyList != null) {
				classifyList.addAll(classifyResult.classifyList);
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case MarketMessage.REQUEST_LIKE_SUCCESS:
			ProductResult productResult = (ProductResult) message.obj;
			if (productResult != null && productResult.productList != null) {
				productList.addAll(productResult.productList);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case TaskMessage.VIEWPAGER_SCROLL:// 滚动轮播消息
			// With no ads the count is 0, and this check avoids a modulo by zero. The next page
			// wraps: with 3 ads and current item 2, (2 + 1) % 3 gives 0.
			if (headAdapter.getCount() > 0) {
				int item = (viewPager.getViewPager().getCurrentItem() + 1)
						% headAdapter.getCount();
				viewPager.getViewPager().setCurrentItem(item, true);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	private PagerCallback pagerCallback = new PagerCallback() {

		@Override
		public void onClick(int position) {
			LogUtil.e(TAG, "PagerCallback=" + adList.get(position).title);
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		// One listener serves both the product list and the category grid, so the parent's id
		// decides which branch runs.
		if (parent.getId() == mListView.getId()) {
			i.setClass(getActivity(), ProductDetailActivity.class);
			// position - 1 skips the header at list position 0: tapping the first product gives
			// position 1, which reads productList.get(0).
			i.putExtra("product_id", productList.get(position - 1).id);
			startActivity(i);
		} else if (parent.getId() == gridView.getId()) {
			Classify classify = classifyList.get(position);
			i.setClass(getActivity(), ProductListActivity.class);
			// The chosen Classify is handed over through PassValueUtil under the
			// productlistactivity_classify key rather than as an intent extra.
			PassValueUtil.putValue("productlistactivity_classify", classify);
			startActivity(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewpager_item:
			int current = viewPager.getViewPager().getCurrentItem();
			AdItem item = adList.get(current);
			break;
		}
	}

}
