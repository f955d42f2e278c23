/*
 * Hosts a dialing keypad and a contact list in one container and switches between them with two
 * radio buttons, while the header's left and right buttons open YueActivity and
 * ChongzhiListActivity. Both child fragments are created once in onCreate and kept. showFragment
 * only hides and shows them, so currentFragment names the visible one.
 */
package com.lanrerix.client.ui.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.ui.contact.ContactFragment;
import com.lanrerix.client.ui.keyboard.KeyboardFragment;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.shop5_sm8834.R;

public class CallFragment extends BaseFragment implements OnClickListener {
	private RadioGroup radioGroup;
	private RadioButton rb1, rb2;
	/**
	 * Child fragment now shown; null until the first showFragment call.
	 */
	private Fragment currentFragment;
	private KeyboardFragment fg_keyboard;
	private ContactFragment fg_contact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fg_keyboard = new KeyboardFragment();
		fg_contact = new ContactFragment();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_call, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_call);
		rb1 = (RadioButton) view.findViewById(R.id.rb1);
		rb1.setOnClickListener(this);
		rb2 = (RadioButton) view.findViewById(R.id.rb2);
		rb2.setOnClickListener(this);
		view.findViewById(R.id.left).setOnClickListener(this);
		view.findViewById(R.id.right).setOnClickListener(this);
		view.findViewById(R.id.right).setVisibility(View.VISIBLE);
		radioGroup.setBackgroundResource(R.drawable.head_address_n);

		// The keypad is the default tab each time the view is built.
		showFragment(fg_keyboard);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left:
			startActivity(new Intent(getActivity(), YueActivity.class));
			break;
		case R.id.right:
			startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
			break;
		case R.id.rb1:
			radioGroup.setBackgroundResource(R.drawable.head_address_n);
			showFragment(fg_keyboard);
			// After switching to the keypad, this also toggles its extra panel; a second tap on
			// rb1 while the keypad is already showing toggles it again.
			toggleKeyboardExtra();
			break;
		case R.id.rb2:
			radioGroup.setBackgroundResource(R.drawable.head_address_h);
			showFragment(fg_contact);
			break;
		default:
			break;
		}
	}

	private void showFragment(Fragment fragment) {

		// Reselecting the visible fragment does nothing.
		if (currentFragment == fragment)
			return;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// The first call adds both fragments hidden and reveals only the requested one, so later
		// switches need only hide and show.
		if (currentFragment == null) {
			ft.add(R.id.fl_container, fg_keyboard);
			ft.add(R.id.fl_container, fg_contact);
			ft.hide(fg_keyboard);
			ft.hide(fg_contact);
			// commitAllowingStateLoss avoids the exception a plain commit throws after the host
			// state is saved.
			ft.show(fragment).commitAllowingStateLoss();
		} else {
			ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
		}
		currentFragment = fragment;
	}

	public void toggleKeyboardExtra()
	{
		// Forwards only while the keypad tab is visible.
		if(currentFragment == fg_keyboard)
			fg_keyboard.toggleKeyboardExtra();
	}
	
	public void toggleKeyboard()
	{
		if(currentFragment == fg_keyboard)
			fg_keyboard.toggleKeyboard();
	}
	
}
