/*
 * Shows one merchant's profile page, with its image, star rating, name, area, address, phone and
 * distance, above a list of that merchant's products. onCreate binds the views and asks the market
 * logic for the profile of the configured "belong_to_weid" value. handleStateMessage takes the
 * success replies and passes merchant details to initBusinessInfo and product lists to
 * initProduct. initBusinessInfo also writes the merchant's coordinates and name into static fields
 * of BaidumapActivity, which the address click opens with no extras. Tapping "more" requests
 * further goods and hides the "more" row, and that reply replaces the product list instead of
 * extending it.
 */
package com.lanrerix.client.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.business.data.BusinessDetail;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 功能描述:商家主页
 */
public class BusinessProfileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	
	private LinearLayout  ll_more;
	private ImageView iv_ad;
	private RatingBar rb_start;
	private ListView product_list;
	private TextView tv_title;
	private TextView tv_area;
	private TextView tv_address;
	private TextView tv_shop;
	private TextView tv_distance;
	private TextView tv_phone;
	private TextView tv_more;
	/**
	 * Read by initBusinessInfo but never assigned in this class, so it must be set before the
	 * profile reply arrives; it is shown as is, with no formatting.
	 */
	public static String distance;
	/**
	 * Backing list for productadapter; each initProduct call swaps in a new list and adapter.
	 */
	private ArrayList<ActivityAreaModel> productlist;
	private HomeListAdapter productadapter;
	private IMarketLogic marketLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_profile);
		View left = (View)findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView textView = (TextView)findViewById(R.id.center);
		textView.setText(R.string.boutique1);
		textView.setVisibility(View.VISIBLE);
		
		//初始化界面
		iv_ad=(ImageView)findViewById(R.id.iv_ad);	
		rb_start=(RatingBar) findViewById(R.id.rb_start);
		product_list=(ListView) findViewById(R.id.product_list);
		product_list.setOnItemClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_area=(TextView) findViewById(R.id.tv_area);	
		tv_address=(TextView) findViewById(R.id.tv_address);
		tv_shop=(TextView) findViewById(R.id.tv_shop);
		tv_shop.setOnClickListener(this);
		tv_distance=(TextView) findViewById(R.id.tv_distance);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_more=(TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		ll_more=(LinearLayout) findViewById(R.id.ll_more);
		findViewById(R.id.tv_phone).setOnClickListener(this);
		findViewById(R.id.tv_address).setOnClickListener(this);
		// The two empty strings are passed as they are; the reply comes back to handleStateMessage
		// as REQUEST_BUSINESSPROFILE_SUCCESS.
		marketLogic.requestbusinessProfile(PlatformConfig.getString("belong_to_weid"), "", "");		
	}
	                            
	@Override
	protected void initLogics() {
		super.initLogics();
		// Market logic that both the profile request in onCreate and the "more goods" request in
		// onClick are sent through.
		marketLogic = (IMarketLogic)LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	  /**处理消息状态**/
   @Override
	protected void handleStateMessage(Message message) {
      super.handleStateMessage(message);

      switch (message.what) {
      case MarketMessage.REQUEST_BUSINESSPROFILE_SUCCESS://请求商家主页后
      {
   	   // Each list is checked for null on its own, so a reply carrying only details or only
   	   // products updates just that part of the screen.
   	   BusinessInfoResult businessInfoResult = (BusinessInfoResult) message.obj;
   	   if(businessInfoResult.businessdetailList!=null){
   		   initBusinessInfo(businessInfoResult.businessdetailList);
   	   }
   	   if(businessInfoResult.productList!=null){
   		   initProduct(businessInfoResult.productList);
   	   }
   	   break;
      }
      case MarketMessage.REQUEST_BUSINESSGOODS_SUCCESS://请求更多商品后
      {
    	  BusinessGoodsResult businessGoodsResult = (BusinessGoodsResult) message.obj;
  	   if(businessGoodsResult.productList!=null){
  		   initProduct(businessGoodsResult.productList);
  	   }
  	   break;
   
      }
    
      default:
     	 break;
   }
   }
   
   //初始化商家珍品
	private void initProduct(ArrayList<ActivityAreaModel> productList) {
		// A new list and a new adapter are built on every call, so the "more goods" result
		// replaces the products on screen rather than adding to them.
		productlist=new ArrayList<ActivityAreaModel>();
    	productlist.clear();
    	productlist.addAll(productList);
	    productadapter = new HomeListAdapter(BusinessProfileActivity.this, productlist);
	    product_list.setAdapter(productadapter);	
	}


	//初始化商家信息
	private void initBusinessInfo(ArrayList<BusinessDetail> businessdetailList) {
		 // Only the first entry is read, so the list must hold at least one detail.
		 BusinessDetail businessDetail=businessdetailList.get(0);
		 // The same call_ad drawable serves as both the loading placeholder and the error image.
		 ImageLoaderManager.getIntance().display(BusinessProfileActivity.this,businessDetail.thumb, iv_ad, R.drawable.call_ad, R.drawable.call_ad);
		 iv_ad.setVisibility(View.VISIBLE);
		 // star arrives as text and is parsed with Float.valueOf, e.g. "4.5" shows four and a half
		 // stars; non-numeric text throws NumberFormatException.
		 rb_start.setRating(Float.valueOf(businessDetail.star));
		 tv_title.setText(businessDetail.name);
		 tv_area.setText(businessDetail.businessareaName);
		 // The parts are joined with no separators, in the order province, city, area, street
		 // address.
		 tv_address.setText(businessDetail.provinceName+businessDetail.cityName+businessDetail.areaName+businessDetail.address);
		 tv_phone.setText(businessDetail.phone);
		 tv_distance.setText(distance);
		//传递地址经纬度，名称，到百度地图
		 BaidumapActivity.lng=Double.parseDouble(businessDetail.lng);
		 BaidumapActivity.lat=Double.parseDouble(businessDetail.lat);
		 BaidumapActivity.name=businessDetail.name;
		 
	}




	


	/**
	 * Empty, so tapping a product row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}



	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		 case R.id.tv_shop://进入商家
			 intent = new Intent (BusinessProfileActivity.this,HomeFragment_Main.class);
             startActivity(intent);
			break;
		 case R.id.tv_address://地址--开始跳转百度地图
			 intent = new Intent (BusinessProfileActivity.this,BaidumapActivity.class);
	         startActivity(intent);
	         break;
		 case R.id.tv_phone://电话--拨打该电话
			 // The shown number is trimmed, and an empty number skips the call; a non-empty one is
			 // wrapped in a ContactModel, the form Util.callNumber takes.
			 String callNo=tv_phone.getText().toString().trim();
			 if(!callNo.equals("")){
				 ContactModel contacts=new ContactModel();
				 contacts.setCallNo(callNo);
				 Util.callNumber(BusinessProfileActivity.this, contacts);
			 }			 
	         break;
		 case R.id.tv_more://更多商品——请求更多商品
			 // The same configured id is sent with "6" as the second argument, and the reply
			 // arrives as REQUEST_BUSINESSGOODS_SUCCESS. Because the row is then hidden and never
			 // shown again here, this request can be made only once per screen.
			 marketLogic.requestbusinessGoods(PlatformConfig.getString("belong_to_weid"),"6");
			 ll_more.setVisibility(View.GONE);//隐藏更多
			 break;
		 case R.id.left_ll://返回
			 finish();
			 break;

		default:
			break;
		}
	}
}
