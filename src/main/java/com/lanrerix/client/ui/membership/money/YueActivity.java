/*
 * Shows a page that opens a waiting dialog, calls queryBalance on the user logic and fills its
 * text views when the reply arrives as a state message. handleStateMessage takes that reply. A
 * YueResult with code 1 fills the points, the package flag and two value/expiry pairs, the error
 * message fills placeholders, and a third message shows a toast. The top-left view closes the page
 * and tv_chongzhi opens ChongzhiListActivity. mUserLogic is set in initLogics and must be non-null
 * by the time onCreate reaches queryBalance.
 */
package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.shop5_sm8834.R;

/**
 * 查询余额的页面
 * 
 */
public class YueActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_account;
	private TextView tv_chongzhi;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	private LinearLayout ll_yue;
	private LinearLayout ll_huafeiyue;
	private LinearLayout ll_baoyue;
	private LinearLayout chongzhi_layout;
	
	private TextView if_taocan;//有无套餐
	private TextView tv_taocan_time;//套餐过期时间
	private TextView tv_huafeiyue;//话费余额
	private TextView tv_huafeiyue_time;//话费过期时间
	private TextView tv_jinbiyue;//金币余额
	private TextView tv_jingbi_time;//金币过期时间
	private TextView tv_jifen;//积分
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue);
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.chaxun_yue);
		center.setVisibility(View.VISIBLE);
		
		tv_account = (TextView)findViewById(R.id.ye_account);
		tv_chongzhi = (TextView)findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setOnClickListener(this);
		
		if_taocan = (TextView)findViewById(R.id.if_taocan);
		tv_taocan_time = (TextView)findViewById(R.id.tv_taocan_time);
		tv_huafeiyue = (TextView)findViewById(R.id.tv_huafeiyue);
		tv_huafeiyue_time = (TextView)findViewById(R.id.tv_huafeiyue_time);
		tv_jinbiyue = (TextView)findViewById(R.id.tv_jinbiyue);
		tv_jingbi_time = (TextView)findViewById(R.id.tv_jingbi_time);
		tv_jifen = (TextView)findViewById(R.id.tv_jifen);
		
		// The dialog is kept in a field so that each reply branch in handleStateMessage can
		// dismiss it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// The result is not returned here; it arrives later through handleStateMessage.
		mUserLogic.queryBalance();

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case 268435467:// 查询余额
			
			dismissDialog(progressDialog);
			YueResult rt = (YueResult) message.obj;
			// The account text comes from stored config, not from the result, so it is filled even
			// when code is not 1.
			tv_account.setText(PlatformConfig.getString("user_phoneno"));
			
			// Any code other than 1 leaves every value view with its layout text.
			if(rt.code==1){
				tv_jifen.setText(rt.points);//快云币
				
				// Both null and "" count as no package, so either gives 无 with a blank time.
				if( rt.phone_expired_time == null || rt.phone_expired_time.equals("") ){//无套餐
					if_taocan.setText("无");
					tv_taocan_time.setText("");
				}else{//有套餐
					if_taocan.setText("有");
					tv_taocan_time.setText(rt.phone_expired_time);
				}
				
				tv_huafeiyue.setText(rt.chat_time_balance);//话费余额
				tv_huafeiyue_time.setText(rt.chat_expired_time);//话费余额过期时间
				
				tv_jinbiyue.setText(rt.phone_fee);//金币余额
				tv_jingbi_time.setText(rt.expired_time);//金币余额过期时间
			}

			break;
			
		// Only three views get the placeholder; the expiry times and points keep whatever text
		// they had.
		case 268435468:// 查询错误
			dismissDialog(progressDialog);
			tv_account.setText(PlatformConfig.getString("user_phoneno"));
			
			if_taocan.setText(getString(R.string.wu));
			tv_huafeiyue.setText(getString(R.string.wu));
			tv_jinbiyue.setText(getString(R.string.wu));
			break;
			
		case UserMessage.JIFEN_DUIHUAN_ERROR: // 积分兑换余额错误
			dismissDialog(progressDialog);
			// obj may be null here, and then a fixed string resource is shown instead of the
			// server's msg.
			UserAuthResult rst = (UserAuthResult) message.obj;
			if (rst != null) {
				showToast(rst.msg);
			} else
				showToast(R.string.jifen_duihuan_error);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_chongzhi:// 充值
			startActivity(new Intent(YueActivity.this,ChongzhiListActivity.class));
			break;
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}

	}

}
