/*
 * Shows a paged, pull-to-refresh list of offline (cash) payment orders and lets the user approve
 * or cancel each one. Requests go out through mNewPlatFormLogic, and their replies come back as
 * messages to handleStateMessage. That handler fills or extends the list behind the adapter and
 * advances page. Approve and cancel get the tapped row's position through the adapter callbacks
 * and record the action in acttype. After a successful check, page is reset to 1 and the list is
 * reloaded from the start. initLogics must have set mNewPlatFormLogic before initRequest sends the
 * first request.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.HomeMessage;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.MyCommentAdapter;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.platform.request.mine.data.MyCommentResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 线下订单审核
 */
public class CashPayOrderActivity extends BaseActivity implements View.OnClickListener, MyCommentAdapter.onCheckItem{
	/**
	 * Header text that initViews puts in the title bar; being static, it is shared by every
	 * instance of this screen.
	 */
	public static String titlestr = "线下订单审核";
	public static String field;
	public static String shoptype;
	public static String weid = "" ;
	public static String platform = "";
	/**
	 * 数据对象
	 */
	private INewPlatFormLogic mNewPlatFormLogic;
	/**
	 * 加载等待框
	 */
	private Dialog progressDialog;
	
	/**
	 * Next page to request, starting at 1; the success handler raises it after each handled reply
	 * so load-more asks for the following page, while refresh and a successful check set it back
	 * to 1.
	 */
	public int page = 1;
	/**
	 * Holds "post" or "cancel", set just before each check request so the check reply can pick the
	 * matching toast.
	 */
	private String acttype;
	
	/**
	 * 刷新控件
	 */
	private PullToRefreshLayout refresh_comment;
	/**
	 * 数据载体
	 */
	public ArrayList<MyCommentInfo> arealist = new ArrayList<MyCommentInfo>(); 
	/**
	 * 订单列表适配器
	 */
	private MyCommentAdapter adapter;
	
	private PullableListView lv_comment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_waitcomment);
		initViews();
		initRequest();
		initRefreshLoader();
	}
	
	private void initViews() {
		refresh_comment = (PullToRefreshLayout)findViewById(R.id.refresh_comment);
		lv_comment = (PullableListView)findViewById(R.id.lv_comment);
		TextView title = (TextView)findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText(titlestr);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		Button save_userinfo_btn=(Button)findViewById(R.id.save_userinfo_btn);
		save_userinfo_btn.setText("充值");
		save_userinfo_btn.setVisibility(View.GONE);
		save_userinfo_btn.setOnClickListener(this);
		// The activity is passed as the onCheckItem listener, so row buttons call back into
		// onCheckClick or onClickCancel with the row position.
		adapter = new MyCommentAdapter(this,arealist,this);
		lv_comment.setAdapter(adapter);
	}
	
	private void initRequest() {
		// Dismissed in handleStateMessage once the list reply arrives.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case HomeMessage.REQUEST_CASHPAY_SUCCESS:
			dismissDialog(progressDialog);
			MyCommentResult orderResult = (MyCommentResult) message.obj;
			try{
				if(orderResult.code == 1){
					// A null list leaves the case through break, so page is not advanced and the
					// same page is asked for again next time.
					if (orderResult.commentList == null){
						showToast("暂无数据");
						break;
					}else{
						// Page 1 replaces the list outright, while later pages append to it; after
						// two pages of 10 rows each, the list holds 20 rows and page is 3.
						if(page==1){
							// 加载更多时 arealist 与 adapter.list 为同一列表，点击位置才能对应
							arealist = orderResult.commentList;
							adapter.list = orderResult.commentList;
						}else{
							if (orderResult.commentList != null){
								adapter.list.addAll(orderResult.commentList);
									}
								}
							adapter.notifyDataSetChanged();
				    	}
					}else {
						// A code other than 1 only shows the server message, and page still
						// advances below.
						showToast(orderResult.msg);
					}
				page++;
		    } catch (Exception e) {
		    	showToast("请求数据异常，请稍候重试");
		    }	
			break;
			
			case HomeMessage.REQUEST_CHECKCASHPAY_SUCCESS:
			dismissDialog(progressDialog);
			MyCommentResult check = (MyCommentResult) message.obj;
				if(check.code == 1){
					// acttype was set by whichever button sent this request, onCheckClick or
					// onClickCancel.
					if(acttype.equals("post")){
						showToast("审核通过");
					}else{
						showToast("取消成功");
					}
						progressDialog = showProgressDialog(R.string.dlg_wating);
						progressDialog.show();
						// Reloads from the first page so the list shows the state after the check.
						page = 1;
						mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
					}else{
						showToast(check.msg);
				}
			break;
		}
	}
	
	/**
	 * 装载数据
	 * @param commentList
	 */
	private void	 initdata(final ArrayList<MyCommentInfo> commentList){
		arealist = new ArrayList<MyCommentInfo>();
		arealist.clear();
		arealist.addAll(commentList);
		//设置适配器
		adapter = new MyCommentAdapter(this, arealist,this);
		lv_comment.setAdapter(adapter);
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = (INewPlatFormLogic) LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.save_userinfo_btn:
			startActivity(new Intent(this,WodaChargeActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	private void initRefreshLoader() {
		
		refresh_comment.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			// 刷新
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Refresh restarts at page 1, so the reply replaces the whole list.
				page = 1;
				mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
				// The spinner is closed after a fixed 1000 ms, whether or not the reply has
				// arrived by then.
				new Handler() {
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
			// 加载更多
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Uses the current page, which the previous reply already advanced.
				mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
				new Handler() {
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	@Override
	public void onCheckClick(int code) {
		if (arealist!=null){
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			acttype = "post";
			// code is a row position in arealist; after the first page, that is the same list the
			// adapter shows, so the index matches the tapped row.
			MyCommentInfo sid = arealist.get(code);
			mNewPlatFormLogic.requestCheckCashPayOrder(acttype, sid.id);
		}
	}

	@Override
	public void onClickCancel(int code) {
		if (arealist!=null){
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			acttype = "cancel";
			MyCommentInfo sid = arealist.get(code);
			mNewPlatFormLogic.requestCheckCashPayOrder(acttype,sid.id);
		}
	}
	
	
}
