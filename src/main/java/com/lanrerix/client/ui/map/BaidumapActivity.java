/*
 * Shows a Baidu map with a location marker and a text label at the point held in the static lat,
 * lng and name fields. onCreate initializes the SDK before inflating the layout. It then
 * configures the map inside a try block, so any exception there shows a network-failure toast
 * instead of ending the activity. The activity's onResume, onPause and onDestroy are forwarded to
 * the MapView's methods of the same name. An account-success message shows the server's msg as a
 * toast only when its code is not 1.
 */
package com.lanrerix.client.ui.map;

import android.os.Bundle;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.shop5_sm8834.R;

/**
 * @discription： 百度地图类
 * 
 */
public class BaidumapActivity extends BaseActivity {
	// 定位相关
	private LocationClient mLocClient;
	private BaiduMap mBaiduMap;
	private PoiSearch mPoiSearch;
	public static String name;
	/**
	 * These are static, so the map shows whatever was last assigned to them before this activity
	 * is created; if they were never assigned, they are 0.0.
	 */
	public static double lat, lng;
	MapView mMapView = null;
	private BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before setContentView, because the layout contains a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidu_map);
		mMapView = (MapView) findViewById(R.id.baidu_map);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置普通视图
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		try {
			mBaiduMap.setMyLocationEnabled(true);
			MyLocationData locData = new MyLocationData.Builder()
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.accuracy(0)// 位置精度
					.direction(0).latitude(lat).longitude(lng).build();
			mBaiduMap.setMyLocationData(locData);
			mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marka);
			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);

			// The label is placed 0.0003 degrees of latitude below the marker; for a lat of 30.0
			// it sits at 29.9997 on the same longitude.
			LatLng llText = new LatLng(lat - 0.0003, lng);
			OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00)
					.fontSize(60).fontColor(0xFFFF00FF).text(name).rotate(0)
					.position(llText);
			mBaiduMap.addOverlay(textOption);
		}catch(Exception e){
			showToast("定位失败，请确保网络正常");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.REQUEST_ACCOUNT_SUCCESS:
			AccountAllResult rst = (AccountAllResult) message.obj;
			if (rst.code != 1) {
				showToast(rst.msg);
			}
			break;
		}
	}


}
