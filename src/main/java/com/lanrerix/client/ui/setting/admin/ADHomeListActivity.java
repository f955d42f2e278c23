/*
 * Shows an admin list of ad items for one location code, taken from the "location" extra, and lets
 * each row be edited or deleted. init sets the title from the code and requests the list from the
 * user logic. The REQUEST_TYPELIST_SUCCESS reply fills the ListView through AdDataAdapter, whose
 * AdCallback sends edit clicks to startActivity and delete clicks to deleteAdvertisement. The row
 * being deleted is held in deleteAd or deleteApp until DELETE_AD_SUCCESS. An ad row is then
 * removed from adsList locally, while an app row triggers requestAd, whose REQUEST_AD_SUCCESS
 * reply rebuilds the adapter from appList. One progressDialog field is reused for every pending
 * request.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.SettingMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 广告列表管理
 * 
 * 
 */
public class ADHomeListActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;// 返回按钮
	private TextView center;// 标题
	private Button add;
	private IUserLogic mUserLogic;
	private ISettingLogic iSettingLogic;
	/**
	 * Location code from the launching intent. It is -1 when the extra is absent, which matches no
	 * branch in init, so no list is requested and the title stays unset. It is also passed on to
	 * AdminPicActivity when adding.
	 */
	private int location;// 广告位置

	/**
	 * 网络请求控制提示框
	 */
	private Dialog progressDialog;// 网络请求控制提示框

	private AdDataAdapter adapter;
	private ListView ad_list_item;
	private AdResult result = new AdResult();
	ArrayList<AdItem> adsList = new ArrayList<AdItem>();
	ArrayList<AdItem> appList = new ArrayList<AdItem>();
	/**
	 * Rows waiting for the server to confirm their delete. Only one of each kind is tracked, so a
	 * second delete of the same kind before the reply replaces the first.
	 */
	AdItem deleteAd;
	AdItem deleteApp;

	private void init() {
		setContentView(R.layout.ad_list_ui);
		back = (LinearLayout) findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		location = getIntent().getIntExtra("location", -1);

		// Opened before the list request and closed by either the REQUEST_TYPELIST_SUCCESS or the
		// REQUEST_TYPELIST_ERROR reply.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();

		// Codes 1 to 6 and 8 each pick a title and send the same code as a string to
		// RequestTypeList, so code 4 is sent as "4".
		if (location == 1) {
			center.setText(getString(R.string.pic_type_logo));
			mUserLogic.RequestTypeList("" + location);
		} else if (location == 2) {
			center.setText(getString(R.string.pic_txl_logo));
			mUserLogic.RequestTypeList("" + location);
		} else if (location == 3) {
			center.setText(getString(R.string.pic_cz_logo));
			mUserLogic.RequestTypeList("" + location);
		} else if (location == 4) {
			center.setText(getString(R.string.pic_hyzq_logo));
			mUserLogic.RequestTypeList("" + location);
		} else if (location == 5) {
			center.setText(getString(R.string.pic_more_logo));
			mUserLogic.RequestTypeList("" + location);
		} else if (location == 6) {
			center.setText(getString(R.string.pic_call_logo));
			mUserLogic.RequestTypeList("" + location);
		}
		else if(location == 8)
		{
			mUserLogic.RequestTypeList("" + location);
			center.setText(getString(R.string.pic_hyzq_app_logo));
		}

		add = (Button) findViewById(R.id.save_userinfo_btn);
		add.setVisibility(View.VISIBLE);
		add.setText(getString(R.string.pic_add_ad));
		add.setOnClickListener(this);
		ad_list_item = (ListView) findViewById(R.id.ad_list_item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		// The add button opens the picture editor with only the location. Row edits from
		// AdDataAdapter also carry the item's url, ids and name.
		case R.id.save_userinfo_btn:
			Intent intent = new Intent(this, AdminPicActivity.class);
			intent.putExtra("location", location);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.REQUEST_TYPELIST_SUCCESS:
			dismissDialog(progressDialog);
			// A reply with a null list only closes the dialog and keeps the rows already shown.
			// Otherwise the reply's list replaces adsList wholesale, and a new adapter is built
			// instead of updating the old one.
			AdResult info = (AdResult) message.obj;
			if (info != null && info.adList != null) {
				showToast(info.msg);
				adsList = info.adList;
				adapter = new AdDataAdapter(ADHomeListActivity.this, adsList);
				ad_list_item.setAdapter(adapter);
				adapter.setCallback(new AdDataAdapter.AdCallback() {
					@Override
					public void onIntent(Intent intent, AdItem model) {
						startActivity(intent);
					}

					@Override
					public void onDel(int position, String advertid,
							String appid, AdItem model, boolean isapp) {
						// The position argument is the location code chosen by the adapter (7 for
						// app rows, the item type otherwise), not a row index. It is sent as the
						// first, string argument of deleteAdvertisement, and for the other kind of
						// row advertid or appid is "".
						progressDialog = showProgressDialog(R.string.dlg_wating);
						progressDialog.show();
						mUserLogic.deleteAdvertisement(position + "", advertid,
								appid);
						if (isapp) {
							deleteApp = model;
						} else {
							deleteAd = model;
						}
					}
				});
			}

			break;
		case UserMessage.REQUEST_TYPELIST_ERROR:
			dismissDialog(progressDialog);
			if (message.obj != null) {
				AdResult rt = (AdResult) message.obj;
				showToast(rt.msg);
			}

			break;
		// Reply to the requestAd issued after an app row is deleted. If obj is not an AdResult,
		// appList keeps its earlier content and the adapter is rebuilt from it anyway.
		case SettingMessage.REQUEST_AD_SUCCESS:
			if (message.obj != null && message.obj instanceof AdResult) {
				AdResult rt = (AdResult) message.obj;
				appList = rt.adList;
			}
			adapter = new AdDataAdapter(ADHomeListActivity.this, appList);
			// Same callback as in the type-list case, so rows in the rebuilt list can also be
			// edited and deleted.
			adapter.setCallback(new AdDataAdapter.AdCallback() {
				@Override
				public void onIntent(Intent intent, AdItem model) {
					startActivity(intent);
				}

				@Override
				public void onDel(int position, String advertid, String appid,
						AdItem model, boolean isapp) {
					progressDialog = showProgressDialog(R.string.dlg_wating);
					progressDialog.show();
					mUserLogic.deleteAdvertisement(position + "", advertid,
							appid);
					if (isapp) {
						deleteApp = model;
					} else {
						// As in the handler above, nothing is removed here; the row stays until
						// the delete-success message arrives.
						deleteAd = model;
					}

				}
			});
			ad_list_item.setAdapter(adapter);
			dismissDialog(progressDialog);
			break;
		case UserMessage.DELETE_AD_SUCCESS:
			dismissDialog(progressDialog);
			showToast(R.string.delete_success);
			// Ad rows are dropped locally from adsList, which the adapter holds by reference, so
			// notifyDataSetChanged redraws the list without a new request.
			if (deleteAd != null) {
				adsList.remove(deleteAd);
				deleteAd = null;
				adapter.notifyDataSetChanged();
			}
			// App rows instead reload the whole app list through requestAd; the list is redrawn
			// when REQUEST_AD_SUCCESS arrives.
			if (deleteApp != null) {
				iSettingLogic.requestAd();
				deleteApp = null;
			}
			break;
		case UserMessage.DELETE_AD_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.delete_error);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Both logics must be set before init runs, because init calls mUserLogic.RequestTypeList
		// and the callbacks use it for deletes.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		iSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}

}
