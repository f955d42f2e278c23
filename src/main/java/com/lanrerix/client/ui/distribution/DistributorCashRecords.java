/*
 * Shows a paged list of cash records of one of three kinds, chosen by the static aiptype: "1", "2"
 * or any other value, each mapped to its own act string. onCreate sets the column labels and the
 * title for the first two kinds and requests page 1. Each REQUEST_RECORD_SUCCESS reply is added to
 * recordlist and then advances page. Pull-to-refresh resets page to 1 so the next reply replaces
 * the list, while load-more asks for the current page so its reply is appended.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionRecordListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 提现记录
 * 
 *
 */
public class  DistributorCashRecords extends BaseActivity implements View.OnClickListener{
	private IUserLogic mUserLogic;
	public static String aiptype = "";
	/**
	 * Number of the next page to request; starts at 1 and goes up by one per reply.
	 */
	private int page = 1;
	private ArrayList<Recordinfo> recordlist;
	private PullableListView pl_records;
	private DistributionRecordListAdapter recordlistadapter;
	private PullToRefreshLayout refresh_recordlist;
	public TextView tv_money,tv_ordertime,tv_coin,tv_status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash_records);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
		tv_coin = (TextView) findViewById(R.id.tv_coin);
		tv_status = (TextView) findViewById(R.id.tv_status);
		pl_records = (PullableListView) findViewById(R.id.pl_records);
		refresh_recordlist = (PullToRefreshLayout) findViewById(R.id.refresh_recordlist);
		initRefreshLoader();
 
		// Uses mUserLogic set in initLogics. For any aiptype other than "1" or "2", the column
		// labels and the title keep their layout text.
		if (aiptype.equals("1")) {
			mUserLogic.cashrecord(String.valueOf(page), aiptype, "wechats_takecash");
			tv_money.setText("现金");
			tv_ordertime.setText("时间");
			tv_coin.setText("话币");
			tv_status.setText("状态");
			center.setText("退还记录");
		}else	if (aiptype.equals("2")) {
			mUserLogic.cashrecord(String.valueOf(page), aiptype, "takecash");
			tv_money.setText("实际到账");
			tv_ordertime.setText("时间");
			tv_coin.setText("提现金额");
			tv_status.setText("状态");
			center.setText("提现记录");
		}else{
			mUserLogic.cashrecord(String.valueOf(page), aiptype, "fanstakecashlist");
		}
		
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);

	}
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);

		switch (message.what) {
		case UserMessage.REQUEST_RECORD_SUCCESS:
		{
			RecordinfoResult recordresult = (RecordinfoResult) message.obj;
			if (recordresult.recordinfoList!=null) {
				initdata(recordresult.recordinfoList);
			}
			// Advanced even when the reply has no list, so an empty page still moves the counter
			// on.
			page++;
		}
			break;

		default:
			break;
		}
	}
	private void initdata(ArrayList<Recordinfo> recordinfoList) {
		// page still holds the number of the page just received, because it rises only after
		// initdata. Page 1 starts a new list and later pages append: the first load gives page 2,
		// load-more fetches 2 and appends, and refresh sets 1 and replaces.
		if (page == 1) {
			recordlist = new ArrayList<>();
			recordlist.clear();
			recordlist.addAll(recordinfoList);
		}else{
			recordlist.addAll(recordinfoList);	
		}
		// The adapter is rebuilt over the whole list after every reply and is given aiptype so it
		// can tell the record kind.
		recordlistadapter=new DistributionRecordListAdapter(this, recordlist,aiptype);
		pl_records.setAdapter(recordlistadapter);
	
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
	
	/** The act of the record kind this screen was opened with, as onCreate asks for it. */
	private String recordAct() {
		return aiptype.equals("1") ? "wechats_takecash" : aiptype.equals("2") ? "takecash" : "fanstakecashlist";
	}

	private void initRefreshLoader() {
		refresh_recordlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							final PullToRefreshLayout pullToRefreshLayout) {
						// Reset before the request so the reply replaces the list rather than
						// appending to it.
						page = 1;
					
						
						// Refresh and load-more ask for the same record kind as the aiptype
						// this screen was opened with.
						mUserLogic.cashrecord(String.valueOf(page), aiptype, recordAct());
						
						// Closes the refresh indicator after a fixed 1000 ms, whether or not the
						// reply has come back yet.
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								pullToRefreshLayout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(
							final PullToRefreshLayout pullToRefreshLayout) {
						// page already points one past the last page received, so after pages 1
						// and 2 have arrived this asks for page 3.
						mUserLogic.cashrecord(String.valueOf(page), aiptype, recordAct());
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								pullToRefreshLayout.loadmoreFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});
	}

}
