/*
 * One shop record as filled by RequestBusinessProfile, one field per key of a wechatsRow entry.
 * Every value is a String, including star, consumer_price, distance, lat and lng, so numeric use
 * needs parsing.
 */
package com.lanrerix.platform.request.business.data;

import com.lanrerix.platform.base.data.CommonResult;

public class BusinessDetail extends CommonResult {
	public String belong_to_weid;
	public String uid;
	public String name;
	public String thumb;
	public String displayorder;
	public String status;
	public String city;
	public String address;
	public String star;
	public String consumer_price;
	public String distance;
	public String area;
	public String businessarea;

	public String areaName;
	public String phone;
	public String provinceName;
	public String cityName;
	public String lng;
	public String lat;
	public String businessareaName;
}
