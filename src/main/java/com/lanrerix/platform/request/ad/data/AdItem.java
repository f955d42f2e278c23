/*
 * Flat, public-field record for one ad or listing entry, filled field by field by response
 * parsers; the admin ad list parser sets only imgurl, advertid, opentype, url, audio, title and
 * type. Numeric codes sit in int fields, most others stay raw strings.
 */
package com.lanrerix.platform.request.ad.data;

public class AdItem implements Cloneable{
		public String imgurl;
		public String url;
		public int stype;//视频/音频状态
		public String enabled;
		public String id;
		/**
		 * Separate from id: Java names are case-sensitive, so id and ID are two fields.
		 */
		public String ID;
		public int type;// ALARM ADVERT 1 LOGIN ADVERT 2 PUSH PICTURE 3
		public int atype;
		public int appid;
		public String audio;
		public int opentype;// 0,只显示主题 1，点击后在内置浏览器中显示 2，点击后用系统浏览器
		public int opentypeid;
		public int postypeid;
		public String open_typestr;
		public String typestr;
		public String stypestr;
		public String shop_type;
		public String weid;
		public String detailurl;
		public String stt;
		public String iconid;
		public String advname;
		public String advertid;
		public String recount;
		public String title;
		public String thumb;
		public String link;
		public String mcid;
		public String marketprice;
		public String listtype;
		public String parentid;
		public String isrecommand;
		public String icon;
		public String descriptions;
		public String name;
		public String description;
		public int state;
		public String credit;
		public double score;
		public String detail;
		public String viewcount;
		public String displayorder;
		public String sales;
		public String platform;
		public double  unit;//套餐流量单位
		public String privateprice;
		
		public AdItem() { }
		/**
		 * Shallow copy via Object.clone; the class implements Cloneable, so the exception is not
		 * thrown here, and the copy shares the same immutable String references.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
	}
