/*
 * Side menu fragment that inflates a layout and wires each menu row to this fragment as its click
 * listener. onClick then maps the tapped view id to one activity and starts it. Each view id is
 * handled by exactly one case; any other id falls through to default and does nothing. A new row
 * needs both a setOnClickListener call in onCreateView and a case in onClick.
 */
package com.lanrerix.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.ui.membership.EarnMoneyActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.setting.ExpenseActivity;
import com.lanrerix.client.ui.setting.HelpActivity;
import com.lanrerix.client.ui.setting.TelSettingActivity;
import com.lanrerix.shop5_sm8834.R;

public class MenuLeftFragment extends Fragment implements View.OnClickListener {

	private ImageView iv_head;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent, so the layout root's layout attributes are not applied by a
		// parent container.
		View view = inflater.inflate(R.layout.layout_menu, null);
		
		view.findViewById(R.id.Rl_chaxun_yue).setOnClickListener(this);
		// This row still gets the listener but is GONE, so it takes no space and cannot be tapped;
		// its onClick case runs only if something makes it visible again.
		view.findViewById(R.id.Rl_chaxun_yue).setVisibility(View.GONE);
		view.findViewById(R.id.Rl_earn_money).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_tel).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_expense).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_help).setOnClickListener(this);
		
		// The header image view is kept in a field so it can be reached after onCreateView
		// returns.
		iv_head = (ImageView)view.findViewById(R.id.head);

		return view;
	}

	@Override
	public void onClick(View arg0) {
		// Each case builds an explicit Intent from the hosting activity; getActivity() returns
		// null once the fragment is detached, so clicks are expected only while it is attached.
		switch (arg0.getId()) {
			case R.id.Rl_chaxun_yue:
				startActivity(new Intent(getActivity(), YueActivity.class));
				break;
			case R.id.Rl_earn_money:
				startActivity(new Intent(getActivity(), EarnMoneyActivity.class));
				break;
			case R.id.Rl_setting_tel:
				startActivity(new Intent(getActivity(), TelSettingActivity.class));
				break;
			case R.id.Rl_setting_expense:
				startActivity(new Intent(getActivity(), ExpenseActivity.class));
				break;
			case R.id.Rl_setting_help:
				startActivity(new Intent(getActivity(), HelpActivity.class));
				break;
		default:
			break;
		}
	}

}
