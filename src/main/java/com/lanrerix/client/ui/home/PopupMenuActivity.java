/*
 * A PopupWindow with three menu entries, shown below an anchor view. The first entry opens
 * HappyShoppingActivity for the stored belong_to_weid, the second hands off to the supplied
 * ICollection, and the third opens shop search. The window is 120 dip wide, wraps its height,
 * takes focus and closes on an outside touch; every click path ends in dismiss.
 */
package com.lanrerix.client.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrerix.client.logic.i.ICollection;
import com.lanrerix.client.ui.exchange.ShopSearchActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;

/**
 * 菜单
 * 
 *
 */
public class PopupMenuActivity extends PopupWindow implements View.OnClickListener {
	public enum MENUITEM {
		ITEM1, ITEM2, ITEM3;
	}

	/**
	 * 菜单项点击事件
	 * 
	 */
	public interface OnItemClickListener {
		public void onClick(MENUITEM menuItem, String time);
	}

	private View v_item1, v_item2, v_item3;
	private Activity activity;
	private View popView;
	private OnItemClickListener onItemClickListener;
	private ICollection collection;	
	public PopupMenuActivity(Activity activity,ICollection collection) {
		super(activity);
		this.activity = activity;
		// 背景View
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.home_activity_popupwindow, null);
		this.setContentView(popView);
		// dip2px converts dip to pixels. Example at density 2.0: 120 * 2.0 + 0.5 = 240.5, which
		// the cast truncates to 240 px.
		this.setWidth(dip2px(activity, 120));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// A fully transparent background drawable is set, so the window draws nothing behind its
		// content while outside touches can still dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		
		// 菜单项
		v_item1 = popView.findViewById(R.id.ly_menu1);
		v_item2 = popView.findViewById(R.id.ly_menu2);
		v_item3 = popView.findViewById(R.id.ly_menu3);

		v_item1.setOnClickListener(this);
		v_item2.setOnClickListener(this);
		v_item3.setOnClickListener(this);
		this.collection = collection;

	}

	public void showLocation(View view) {
		// Places the window 8 dip above the anchor's bottom edge. At density 2.0, dip2px(-8) gives
		// -16 + 0.5 = -15.5, and the int cast truncates toward zero to -15 px.
		this.showAsDropDown(view, dip2px(activity, 0), dip2px(activity, -8));
	}

	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_menu1:
			// Sets HappyShoppingActivity's static weid from the stored belong_to_weid before
			// starting it.
			HappyShoppingActivity.weid = PlatformConfig.getString("belong_to_weid");
			activity.startActivity(new Intent(activity, HappyShoppingActivity.class));
			this.dismiss();
			break;
		case R.id.ly_menu2:
			// The collect action is delegated to the supplied ICollection; the window still closes
			// through the final dismiss below.
			collection.collection();
			break;
		case R.id.ly_menu3:
			activity.startActivity(new Intent(activity, ShopSearchActivity.class));
			this.dismiss();
			break;
		default:
			this.dismiss();
			break;
		}
		
		// Runs after every branch, so each click closes the window, even where a branch already
		// called dismiss.
		this.dismiss();
	}

}
