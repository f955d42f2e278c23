/*
 * Shows the wallet screen. onCreate sets up the title bar and binds three balance views, then asks
 * the merchant logic to load the wallet. The answer arrives in handleStateMessage as
 * REQUEST_MYWALLET_SUCCESS, and its MyWalletInFo fields are copied into the views. mMerchantLogic
 * is only assigned in initLogics, so that method must have run before onCreate reaches its last
 * line.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MerchantMessage;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.shop5_sm8834.R;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_walletbalance;
	private TextView tv_merchantbalance;
	private TextView tv_huabibalance;
	private IMerchantLogic mMerchantLogic;

	private Dialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mywallet);
		View leftLayout=findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);

		TextView center=(TextView) findViewById(R.id.center);
		center.setText("我的钱包");
		center.setVisibility(View.VISIBLE);

		tv_merchantbalance = (TextView)findViewById(R.id.tv_merchantbalance);
		tv_huabibalance = (TextView)findViewById(R.id.tv_huabibalance);
		tv_walletbalance = (TextView)findViewById(R.id.tv_walletbalance);

		// Nothing is returned here; the views are filled later, when handleStateMessage receives
		// REQUEST_MYWALLET_SUCCESS.
		mMerchantLogic.requestMyWallet();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
			case MerchantMessage.REQUEST_MYWALLET_SUCCESS:
				dismissDialog(progressDialog);
				MyWalletInFo walletinfo = (MyWalletInFo)message.obj;
				// A null payload leaves the views as they are. Field names do not match view
				// names: the merchant balance view shows money_balance, huabi shows money, and the
				// wallet view shows points.
				if(walletinfo!=null){
					tv_merchantbalance.setText(walletinfo.money_balance);
					tv_huabibalance.setText(walletinfo.money);
					tv_walletbalance.setText(walletinfo.points);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mMerchantLogic = LogicFactory.getLogicByClass(IMerchantLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The left title-bar area works as a back button and closes this screen.
			case R.id.left_ll:
				finish();
				break;
			default:
				break;
		}
	}
}
