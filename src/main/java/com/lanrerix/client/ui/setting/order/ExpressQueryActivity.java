/*
 * Shows shipping progress for the order in the static orderid. onCreate sends one
 * IMarketLogic.requestExpress call when orderid is set. handleStateMessage fills the product
 * image, tracking number, carrier and an ExpressAdapter list of ExpressDetail rows from the
 * response.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.ExpressAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ExpressQueryActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_goods_pic;
	private TextView tv_express_no, tv_express_com;
	/**
	 * Static, so the caller must assign it before starting the activity; null or empty means no
	 * request is sent.
	 */
	public static String orderid;
	private IMarketLogic marketLogic;
	private ExpressAdapter adapter;
	private ArrayList<ExpressDetail> expresslist;
	private ListView lv_express_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expressqueryctivity);
		if (orderid != null && !orderid.equals(""))
			marketLogic.requestExpress(orderid);

		initViews();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText("物流详情");

		iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
		tv_express_no = (TextView) findViewById(R.id.tv_express_no);
		tv_express_com = (TextView) findViewById(R.id.tv_express_com);

		lv_express_list = (ListView) findViewById(R.id.lv_express_list);

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MarketMessage.REQUEST_QUERYEXPRESS_SUCCESS:
			ExpressQueryResult result = (ExpressQueryResult) message.obj;
			// Any exception thrown while applying the result is caught and replaced by a generic
			// failure toast.
			try {
				// Only code 1 fills the screen; any other code shows the server's msg.
				if (result.code == 1) {
					ImageLoaderManager.getIntance().display(this, result.thumb,
							iv_goods_pic, R.drawable.u360, R.drawable.u360);
					tv_express_no.setText(result.number);
					tv_express_com.setText(result.com);
					if (result.expresstList != null) {
						initdata(result.expresstList);
					}
				} else {
					showToast(result.msg);
				}
			} catch (Exception e) {
				showToast("查询物流失败，请稍候再试");
			}
			break;
		}

	}

	/**
	 * Copies the rows into a new list and sets a new adapter, so each response replaces what was
	 * shown.
	 */
	private void initdata(ArrayList<ExpressDetail> expresstList) {
		expresslist = new ArrayList<ExpressDetail>();
		expresslist.clear();
		expresslist.addAll(expresstList);

		adapter = new ExpressAdapter(ExpressQueryActivity.this, expresslist);
		lv_express_list.setAdapter(adapter);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = (IMarketLogic) LogicFactory
				.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}
}
