/*
 * Adds or edits a delivery address. The static type decides in initViews whether the fields start
 * blank or prefilled from the static name, phone, provinces, city, area and address. Tapping or
 * focusing the region field opens a bottom dialog with a CityPicker, whose string is written back
 * as the region text. On submit, isNoNull validates, getText copies the fields back into the
 * statics, and requestAddOrEditAddress sends them with most values Base64-encoded.
 * handleStateMessage closes the screen on code 1.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class AddOrEditAddressActivity extends BaseActivity implements OnClickListener{
	private ClearEditText et_name,et_phone,et_provinces,et_address;
	private LinearLayout ll_submit;
	private CityPicker citypicker;
	/**
	 * Static state shared with the launching screen. type must be set before start, and getText
	 * overwrites the other fields on submit.
	 */
	public static String id;
	public static String name;
	public static String type;
	public static String phone;
	public static String address;
	public static String provinces;
	public static String city;
	public static String area;
	/**
	 * The region text split on "-", holding province, city and area in that order.
	 */
	private String[] addressstr;
	private IMarketLogic marketLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addordeleteaddress);
		initViews();
	}

	private void initViews() {
		View left=findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.addaddress));
		et_name=(ClearEditText)findViewById(R.id.et_name);
		et_phone=(ClearEditText)findViewById(R.id.et_phone);
		et_provinces=(ClearEditText)findViewById(R.id.et_provinces);
		et_address=(ClearEditText)findViewById(R.id.et_address);
		ll_submit=(LinearLayout)findViewById(R.id.ll_submit);
		ll_submit.setOnClickListener(this);
		et_provinces.setOnClickListener(this);
		//判断是添加地址还是编辑地址
		if(type.equals("add")){
			et_name.setText("");
			et_phone.setText("");
			et_provinces.setText("");
			et_address.setText("");
			id="";
		}else if(type.equals("edit")){
			et_name.setText(name);
			et_phone.setText(phone);
			// Rebuilds the region text in the same "-" form that getText later splits.
			et_provinces.setText(provinces+"-"+city+"-"+area);
			et_address.setText(address);
		}
		et_provinces.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus and click both open the picker, so it appears however the field is
				// entered, and the keyboard is then hidden so it does not cover the dialog.
				if(hasFocus){
				  ShowDialog();
				  hideIM(v);
				}
				
			}
		});
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOPPINGCART_ADDADDRESS_SUCCESS:
			EditorAddAddressItem item=(EditorAddAddressItem)msg.obj;
			// Code 1 closes the screen; any other code shows msg and keeps the form filled.
			if(item.code==1){
				finish();
			}else{
				showToast(item.msg);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
            finish();
			break;
		case R.id.ll_submit:
			if(isNoNull()){
				// getText must run before the request, since the request reads the static fields
				// it fills.
				getText();
				// Name, region parts and street are sent as Base64 of their default-charset bytes,
				// while phone and id go as plain strings.
				marketLogic.requestAddOrEditAddress(Base64_change.encode(name.getBytes()), phone, 
						Base64_change.encode(provinces.getBytes())
						, Base64_change.encode(city.getBytes()), Base64_change.encode(area.getBytes()), Base64_change.encode(address.getBytes()), id);
			}

			break;
		case R.id.et_provinces:
			ShowDialog();
			hideIM(et_provinces);
			break;
		}
	}
	/**    
	 *     
	 * @describe  拿到输入框里面的内容
	 */
	private void getText() {
		name=et_name.getText().toString().trim();
		phone=et_phone.getText().toString().trim();
		address=et_address.getText().toString().trim();
		// Needs at least three "-" separated parts. For example, "A-B-C" gives province A, city B
		// and area C; fewer parts throw ArrayIndexOutOfBoundsException.
		addressstr=et_provinces.getText().toString().trim().split("-");
		provinces=addressstr[0];
		area=addressstr[2];
		city=addressstr[1];
	}
	/**
	 * @describe     显示省级联动对话框
	 */
	private void ShowDialog(){
		View view=getLayoutInflater().inflate(R.layout.shengjiliandong, null);
	    final Dialog dialog=new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		citypicker=(CityPicker)view.findViewById(R.id.citypicker);
		TextView rv=(TextView)view.findViewById(R.id.ttxt);
		rv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies the picker's string into the region field, so its format decides what
				// getText can split.
				et_provinces.setText(citypicker.getCity_string());
				dialog.dismiss();
			}
		});
		Window window=dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl=window.getAttributes();
		wl.x=0;
		// Setting y to the display height, with x at 0 and full width, places the dialog at the
		// bottom of the screen.
		wl.y=getWindowManager().getDefaultDisplay().getHeight();
		wl.width=WindowManager.LayoutParams.MATCH_PARENT;
		wl.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * @describe  隐藏键盘的方法
	 * @param edt
	 */
	private void hideIM(View edt) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			// A view not attached to a window has no token, so nothing is hidden; any exception is
			// logged and swallowed.
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken,
						0);
			}
		} catch (Exception e) {
			Log.i("tag", "键盘异常");
		}
	}
	/**    
	 *     
	 * @describe   判断输入框的信息是否符合规范
	 */
	private boolean isNoNull() {
		boolean flag=false;
		// Checks stop at the first failure, each with its own toast. The phone must pass
		// PhoneUtil.isMobileNumber, and both the street and region fields must be non-empty.
		if(StringUtil.isEmpty(et_name.getText().toString().trim())){
			showToast("名字不能为空");
		}else if(!PhoneUtil.isMobileNumber(et_phone.getText().toString().trim())){
		    showToast("请输入正确手机号码");	
		}else if(StringUtil.isEmpty(et_address.getText().toString().trim())){
			showToast("地址不能为空");
		}else if(StringUtil.isEmpty(et_provinces.getText().toString().trim())){
			showToast("地址不能为空");
		}
		else{
		   flag=true;
		}
		
		return flag;
		
	}
}
