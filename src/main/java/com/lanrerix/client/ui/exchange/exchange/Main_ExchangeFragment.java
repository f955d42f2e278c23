/*
 * Hosts an ExchangeFragment as a standalone screen by inflating the layout and filling its
 * fl_exchange container with a new fragment instance in a single committed transaction.
 */
package com.lanrerix.client.ui.exchange.exchange;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834.R;

public class Main_ExchangeFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView（）设置由哪个Xml文件显示
		setContentView(R.layout.main_exchangefragment);
		FragmentManager fm = getSupportFragmentManager(); // 获取Fragment的管理对象
		FragmentTransaction ft = fm.beginTransaction(); // 获取开启事务
		ExchangeFragment ef = new ExchangeFragment(); // 实例化一个具体的Fragment对象
		// replace removes any fragment already in the container, so recreating the activity puts
		// in a fresh instance.
		ft.replace(R.id.fl_exchange, ef); // 设置并填充FrameLayout空间,用Fragment来填充
		ft.commit(); // 提交事务

	}

}
