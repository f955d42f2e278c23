/*
 * Shows the total fan count and the counts for three vip levels, fetched once in onCreate through
 * IUserLogic. The static currentgrade must be set before the screen opens. It decides whether the
 * three level rows are made visible: "0" only shows a toast. The reply in handleStateMessage fills
 * the four TextViews on code 1 and shows the server message otherwise.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.MemberNum;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 粉丝统计
 * 
 *
 */
public class  DistributorMember extends BaseActivity implements View.OnClickListener{
	private IUserLogic mUserLogic;
	private String total_num,class1_num,class2_num,class3_num;
	private TextView tv_total_num,tv_class1_num,tv_class2_num,tv_class3_num;
	private RelativeLayout	rl_member_class1,rl_member_class2,rl_member_class3;
	public static String currentgrade;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_member);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.distribution_member);
		center.setVisibility(View.VISIBLE);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_class1_num = (TextView) findViewById(R.id.tv_class1_num);
		tv_class2_num= (TextView) findViewById(R.id.tv_class2_num);
		tv_class3_num= (TextView) findViewById(R.id.tv_class3_num);
		rl_member_class1 = (RelativeLayout) findViewById(R.id.rl_member_class1);
		rl_member_class2 = (RelativeLayout) findViewById(R.id.rl_member_class2);
		rl_member_class3 = (RelativeLayout) findViewById(R.id.rl_member_class3);
	
		
		// For "0" the rows keep their layout visibility, but the statistics are still requested
		// below in both cases.
		if (currentgrade.equals("0")) {
			showToast("您没有权限，请升级");
		}else{
			rl_member_class1.setVisibility(View.VISIBLE);
			rl_member_class2.setVisibility(View.VISIBLE);
			rl_member_class3.setVisibility(View.VISIBLE);
		}
	mUserLogic.memberstatistics();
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
		case UserMessage.REQUEST_MEMBER_SUCCESS:
		{
			MenberStatisticsResult memberresult = (MenberStatisticsResult) message.obj;
			// On success with a null list, the TextViews keep their current text.
			if (memberresult.code==1) {
				if (memberresult.membernumList!=null) {
					initdata(memberresult.membernumList);					
					}
		
			}else{
				showToast(memberresult.msg);
			}
		
		}
			break;

		default:
			break;
		}
	}
	private void initdata(ArrayList<MemberNum> membernumList) {
		// Each item overwrites the four fields, so only the last item's counts are shown; an empty
		// list leaves the fields as they were, which is null on the first reply.
		for (MemberNum item : membernumList) {
			total_num = item.totalcount;
			class1_num = item.vipcount1;
			class2_num = item.vipcount2;
			class3_num= item.vipcount3;
		}
		tv_total_num.setText(total_num);
		tv_class1_num.setText(class1_num);
		tv_class2_num.setText(class2_num);
		tv_class3_num.setText(class3_num);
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
