/*
 * Hosts one ShoppingCartFragment: sets the container layout, then places a new fragment into the
 * fl_exchange frame with a replace transaction committed inside onCreate.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834.R;

public class ShoppingCart_Mian extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exchangefragment);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fl_exchange, new ShoppingCartFragment());
		ft.commit();

	}
}
