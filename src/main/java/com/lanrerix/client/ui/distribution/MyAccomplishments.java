/*
 * Shows a paged list of accomplishment entries for the member id held in the static field id.
 * onCreate shows a progress dialog and requests page "1", and each result arrives as a
 * REQUEST_ACCOM_SUCCESS message in handleStateMessage, which hands the list to the adapter through
 * initdata. Pull-to-refresh resets page to 1 before requesting, while load-more requests whatever
 * page currently holds. Both close the pull indicator after a fixed one-second delay, not when the
 * response arrives.
 */
package com.lanrerix.client.ui.distribution;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.HomeMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.AccomplishmentsAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 类说明：我的成就
 */
public class MyAccomplishments extends BaseActivity implements View.OnClickListener {
	private PullableListView accom_list;
	boolean isflag = false;
	private ArrayList<AccomplishmentsList> gdlists;
	private AccomplishmentsAdapter accomadapter;
	public static TextView tv_showtxt;
	private ArrayList<AccomplishmentsList> gdlist = new ArrayList<AccomplishmentsList>();
	private int page = 1;
	private Dialog progressDialog;
	private INewPlatFormLogic mNewPlatFormLogic;
	/**
	 * Static, so the value outlives this activity: initViews reads it to choose the empty view,
	 * and onActivityResult lowers it.
	 */
	public static int num;
	public static String type;
	private PullToRefreshLayout pulltorefresh_recommand;
	/**
	 * Sent with every request; RecommendActivity sets it to "" before starting this screen.
	 */
	public static String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccomplishmentsactivity);
		initViews();
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mNewPlatFormLogic.requestAccomplishments(id, "1");
		initRefreshLoader();
	}

	private void initViews() {
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView tv_top = (TextView) findViewById(R.id.center);
		tv_top.setText("我的成就");
		tv_top.setVisibility(View.VISIBLE);
		accom_list = (PullableListView) findViewById(R.id.accom_list);
		tv_showtxt = (TextView) findViewById(R.id.tv_showtxt);
		accomadapter = new AccomplishmentsAdapter(this, gdlists);
		accom_list.setAdapter(accomadapter);
		// With num at 3 the list is hidden and the text shown from the start, before any data
		// arrives.
		if (num == 3) {
			accom_list.setVisibility(View.GONE);
			tv_showtxt.setVisibility(View.VISIBLE);
		}
		pulltorefresh_recommand = (PullToRefreshLayout) findViewById(R.id.pulltorefresh_recommand);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 成就列表数据返回
		case HomeMessage.REQUEST_ACCOM_SUCCESS:
			dismissDialog(progressDialog);
			AccomplishmentsItem data = (AccomplishmentsItem) msg.obj;
			if (data.list != null) {
				initdata(data.list);
			} else {
				// Only an empty first page switches to the text view; an empty later page leaves
				// the list as it is.
				if (page == 1) {
					tv_showtxt.setVisibility(View.VISIBLE);
					accom_list.setVisibility(View.GONE);
				}
			}
			// Runs after every success, with or without data, so page always names the next page
			// to fetch: the first load moves it from 1 to 2, and the next load-more then requests
			// "2".
			page++;
			break;
		default:
			break;
		}
	}

	private void initdata(ArrayList<AccomplishmentsList> otdata) {
		if (page == 1) {
			// The adapter takes the response list itself, so later pages are appended into that
			// same list object.
			accomadapter.gdlist = otdata;
		} else {
			accomadapter.gdlist.addAll(otdata);
		}
		accomadapter.notifyDataSetChanged();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// onCreate calls requestAccomplishments with no null check, so this assignment must
		// already have run by then.
		mNewPlatFormLogic = LogicFactory
				.getLogicByClass(INewPlatFormLogic.class);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// A return for request code 1 lowers num by one; other request codes leave it
			// unchanged.
			num--;
		}
	}

	private void initRefreshLoader() {
		pulltorefresh_recommand
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							final PullToRefreshLayout pullToRefreshLayout) {
						// Reset before the request so the response replaces the list in initdata
						// instead of appending to it.
						page = 1;
						mNewPlatFormLogic.requestAccomplishments(id, page
								+ "");
						// The Handler is created on the UI thread here, so refreshFinish runs
						// there one second later.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout
										.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(
							final PullToRefreshLayout pullToRefreshLayout) {
						mNewPlatFormLogic.requestAccomplishments(id, page
								+ "");
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout
										.loadmoreFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});
	}
}
