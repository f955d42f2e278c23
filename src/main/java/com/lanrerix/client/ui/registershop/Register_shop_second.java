/*
 * Screen that collects a shop's password, name, industry category, city and address and submits
 * them as the first registration step. On creation it asks the user logic object for the business
 * category list. The reply arrives in handleStateMessage, which stores the list and builds the
 * top-level name and id arrays. The category popup reads those arrays and the stored list to fill
 * two wheels, leaving the chosen id in last_id. The next button sends that id with the other
 * fields once checkinfo passes, and a successful step-one reply opens the photo-info screen and
 * finishes this one.
 */
package com.lanrerix.client.ui.registershop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.registershop.data.BCategoryDetail;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;
import com.lanrerix.platform.request.registershop.data.Step1Result;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class Register_shop_second extends BaseActivity implements View.OnClickListener{
	private View parent;
	private TextView tv_login_phone,tv_shop_class,tv_shop_city,tv_dsc;
	private ClearEditText tv_shop_name,tv_shop_psw,tv_shop_psw_again,tv_shop_address;
	private Button btn_next;
	private int width, height;
	/**
	 * Holds both top-level entries (parent_id "0") and child entries; the subcategory wheel
	 * filters it by parent id each time the top wheel moves.
	 */
	private ArrayList<BCategoryDetail> BCategory = new ArrayList<BCategoryDetail>();
	/**
	 * Each pair is parallel: position i of the name array and of the index array describe the same
	 * category. shopclass stays null until a category reply with code 1 arrives.
	 */
	private String[] shopclass,shopclassindex,secondclass,secondclassindex;
	/**
	 * secondcount is the number of children of the current top-level category and guards every
	 * read of the secondclass arrays.
	 */
	private int  select_shopclass,select_secondclass,secondcount;
	private CityPicker citypicker;
	private IUserLogic mUserLogic;
	/**
	 * last_id is the category id submitted on next: the first or selected child when the top
	 * category has children, otherwise the top-level id itself.
	 */
	private String phone,psw,psw_again,shop_name,shop_class,shop_city,shop_address,shopclassindex_selected,last_id,last_classname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_second);
		parent = findViewById(R.id.root);
		
		View v = findViewById(R.id.left_ll);
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(this);
		TextView tv_center = (TextView) findViewById(R.id.center);
		tv_center.setText("完善资料");
		tv_center.setVisibility(View.VISIBLE);
		// 获得屏幕宽度和高度
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		tv_login_phone = (TextView) findViewById(R.id.tv_login_phone);
		tv_shop_psw = (ClearEditText) findViewById(R.id.tv_shop_psw);
		tv_shop_psw_again = (ClearEditText) findViewById(R.id.tv_shop_psw_again);
		tv_shop_name = (ClearEditText) findViewById(R.id.tv_shop_name);
		tv_shop_address = (ClearEditText) findViewById(R.id.tv_shop_address);
		tv_shop_class = (TextView) findViewById(R.id.tv_shop_class);
		tv_shop_city = (TextView) findViewById(R.id.tv_shop_city);
		
		tv_shop_class.setOnClickListener(this);
		tv_shop_city.setOnClickListener(this);
		
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// Any edit to the address, even deleting it back to empty, enables the button, so
		// checkinfo is what rejects empty fields on click.
		btn_next.setEnabled(false);
		
		// The phone shown here is read back from the view in checkinfo and sent with the step-one
		// request.
		tv_login_phone.setText(PlatformConfig.getString("user_phoneno"));
		tv_shop_address.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable arg0) {
				btn_next.setBackgroundColor(getResources().getColor(R.color.red));
				btn_next.setEnabled(true);
			}
    	});
		
		
		// mUserLogic is assigned only in initLogics, so this call relies on that having run first;
		// the reply comes back as REQUEST_BCATEGORY_SUCCESS.
		mUserLogic.requestBusineseCategory();
	}

	/**
	 * 初始化业务流程对象。子类重写时，记得调用super.initLogics()，以确保业务流程对象正常初始化。
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
	    case UserMessage.REQUEST_BCATEGORY_SUCCESS: // 行业分类请求返回
	    	
	    	BCategoryResult cate_result = (BCategoryResult) msg.obj;
	    	if(cate_result.code == 1){
	    		// BCategory is replaced only on code 1, so the subcategory lookup keeps the
	    		// previous list otherwise. The top-level arrays are rebuilt from the same
	    		// list at the same time.
	    		BCategory = cate_result.BcategorydetailList;
	    		initcategory(cate_result.BcategorydetailList);
	    	}
	    	break;
	    case UserMessage.REQUEST_STEP1_SUCCESS: // 开店第一步请求返回
			Step1Result result1 = (Step1Result) msg.obj;
			Log.i("tag22","======="+">"+result1.code+result1.msg);
			if(result1.code == 1){
				
				// The static URL is set before the activity starts so the next screen can read it;
				// finish keeps this screen off the back stack.
				Register_shop_photoinfo.protocol_URL = result1.open_store_protocol;
				Intent i = new Intent(this,Register_shop_photoinfo.class);
				this.startActivity(i);
				this.finish();
			}else{
				// On any code other than 1 the screen stays open and shows the server's message.
				showToast(result1.msg);
			}

			break;
		}
	}
	
	private ArrayList<BCategoryDetail> newList;
	private void initcate(ArrayList<BCategoryDetail> list) {
		newList = new ArrayList<BCategoryDetail>();
		newList.clear();
		newList = list;
	}
	
	/**
	 * Two passes: the first counts entries whose parent_id is "0" to size the arrays, the second
	 * fills them in list order. Example: [A(id 1, parent 0), B(id 5, parent 1), C(id 2, parent 0)]
	 * gives shopclass [A, C] and shopclassindex ["1", "2"]. An empty list yields zero-length
	 * arrays, which are non-null, so the popup still opens.
	 */
	private void initcategory(ArrayList<BCategoryDetail> b_Category) {
		int count = 0;
		for(BCategoryDetail category : b_Category){
			if(category.parent_id.equals("0")){
				count ++;
			}
		}
		
		shopclass = new String[count];
		shopclassindex = new String[count];
		int i = 0;
		for(BCategoryDetail category : b_Category){
			if(category.parent_id.equals("0")){
				shopclass[i] = category.categoryname;
				shopclassindex[i] = category.id;
				i++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_ll:
			this.finish();
			break;
		case R.id.tv_shop_class:
			// Before the category reply the arrays are null and tapping the field does nothing.
			if(shopclass == null){
				break;
			}
			PopupWindow window = createShopClassWindow();
			window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -height);
			break;
		case R.id.tv_shop_city:
			ShowDialog();
			// Uses the city field's window token to close the soft keyboard after the dialog is
			// shown.
			hideIM(tv_shop_city);
			break;
		case R.id.btn_next:
			if(checkinfo()){
				// Name, city and address are passed through Base64_change.encode using the
				// platform default charset bytes; phone, password and last_id are sent as stored.
				mUserLogic.requestUserdataStep1(phone, psw, Base64_change.encode(shop_name.getBytes()), last_id, Base64_change.encode(shop_city.getBytes()), Base64_change.encode(shop_address.getBytes()));
			}
			break;
		}
	}
	

	/**
	 * Reads every field into the shared string fields used by the request. Values are trimmed, and
	 * the checks run in order, so only the first failing rule is toasted; the password match is
	 * checked after all emptiness checks.
	 */
	private boolean checkinfo() {
		phone = tv_login_phone.getText().toString().trim();
		psw = tv_shop_psw.getText().toString().trim();
		psw_again = tv_shop_psw_again.getText().toString().trim();
		shop_name = tv_shop_name.getText().toString().trim();
		shop_class = tv_shop_class.getText().toString().trim();
		shop_city = tv_shop_city.getText().toString().trim();
		shop_address = tv_shop_address.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(psw)) {
			showToast(R.string.psw_illegal);
			return false;
		}else if(StringUtil.isNullOrEmpty(shop_name)) {
			showToast("店铺名称不能为空");
			return false;
		}else if(StringUtil.isNullOrEmpty(shop_class)){
			showToast("行业分类不能为空");
			return false;
		}else if(StringUtil.isNullOrEmpty(shop_city)) {
			showToast("省市不能为空");
			return false;
		}else if(StringUtil.isNullOrEmpty(shop_address)) {
			showToast("店铺地址不能为空");
			return false;
		}else if(!psw.equals(psw_again)){
			showToast("两次输入的密码不致，请确认");
			return false;
		}else {
			return true;
		}
	}
	private PopupWindow createShopClassWindow() {
		final PopupWindow window = new PopupWindow(this);
		final View view = View.inflate(this, R.layout.woda_layout, null);
		window.setContentView(view);
		window.setBackgroundDrawable(null);
		window.setWidth(width);
		window.setHeight(height/2);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		String str = tv_shop_class.getText().toString();
		// Looks up the text currently shown so that reopening the popup starts the top wheel at
		// that name.
		select_shopclass = StringUtil.getIndex(shopclass,str);
		final WheelVerticalView wheelSex = (WheelVerticalView) view.findViewById(R.id.wv_class_top);
		wheelSex.setVisibleItems(3);
		wheelSex.setSelectionDivider(new ColorDrawable(R.color.blue));
		ArrayWheelAdapter<String> pAdapter = new ArrayWheelAdapter<String>(this, shopclass);
		pAdapter.setTextSize(DensityUtil.dip2px(Register_shop_second.this, 9));
		pAdapter.setTextTypeface(Typeface.DEFAULT);
		wheelSex.setViewAdapter(pAdapter);
		wheelSex.setCurrentItem(select_shopclass);
		
		// On each top-wheel change, last_id first takes the top-level id, then the child arrays
		// are rebuilt with the same count-then-fill passes and the second wheel gets a new
		// adapter. Example: top id "1" with children B(5) and D(7) gives secondclass [B, D] and
		// last_id "5"; a top category with no children keeps last_id "1".
		wheelSex.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				last_id = shopclassindex[wheelSex.getCurrentItem()];
				last_classname = shopclass[wheelSex.getCurrentItem()];
				tv_shop_class.setText(last_classname);
				secondcount = 0;
				for(BCategoryDetail category : BCategory){
					if(!category.parent_id.equals("0")){
						if(category.parent_id.equals(shopclassindex[wheelSex.getCurrentItem()])){
							secondcount ++;
						}
					}
				}
				
				secondclass = new String[secondcount];
				secondclassindex = new String[secondcount];
				int i = 0;
				for(BCategoryDetail category : BCategory){
					if(!category.parent_id.equals("0")){
						if(category.parent_id.equals(shopclassindex[wheelSex.getCurrentItem()])){
							secondclass[i] = category.categoryname;
							secondclassindex[i] = category.id;
							i++;
						}
					}
				}
				final WheelVerticalView wv_class_second = (WheelVerticalView) view.findViewById(R.id.wv_class_second);
				wv_class_second.setVisibleItems(3);
				wv_class_second.setSelectionDivider(new ColorDrawable(R.color.blue));
				final ArrayWheelAdapter<String> classdapter = new ArrayWheelAdapter<String>(view.getContext(), secondclass);
				classdapter.setTextSize(DensityUtil.dip2px(view.getContext(), 9));
				classdapter.setTextTypeface(Typeface.DEFAULT);
				wv_class_second.setViewAdapter(classdapter);
				wv_class_second.setCurrentItem(0);
				// With zero children index 0 would be out of range, so the top-level id and name
				// stay in effect.
				if(secondcount>0){
					last_id = secondclassindex[wv_class_second.getCurrentItem()];
					last_classname = secondclass[wv_class_second.getCurrentItem()];
				}
				tv_shop_class.setText(last_classname);
				wv_class_second.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
						// Same guard as above: a child selection replaces last_id only when
						// children exist.
						if(secondcount>0){
							last_id = secondclassindex[wv_class_second.getCurrentItem()];
							last_classname = secondclass[wv_class_second.getCurrentItem()];
						}
						tv_shop_class.setText(last_classname);
					}
					
				});
			}
		});
		
		// OK only closes the popup; the selection was already written to last_id and the text view
		// by the wheel listeners.
		view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		return window;
	}
	
	
	
	
	/**
	 * Builds a bottom dialog holding a CityPicker. The city text is copied only when ttxt is
	 * tapped, so closing the dialog by touching outside leaves the field unchanged.
	 */
	private void ShowDialog() {
		View timepickerview = getLayoutInflater().inflate(R.layout.shengjiliandong, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(timepickerview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		citypicker=(CityPicker) timepickerview.findViewById(R.id.citypicker);
		TextView rv=(TextView) timepickerview.findViewById(R.id.ttxt);

		rv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_shop_city.setText(citypicker.getCity_string());
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		// A y equal to the full display height pushes the dialog toward the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 宽度水平满屏
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the edited position and size, since changing wl alone does not update the
		// dialog.
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * 关闭键盘
	 * */
	private void hideIM(View edt) {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            // The token is null when the view is not attached to a window; the call is skipped
            // then, and any exception is only logged.
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }

        } catch (Exception e) {
        	Log.i("tag","键盘异常");
        }
	}
	
}
