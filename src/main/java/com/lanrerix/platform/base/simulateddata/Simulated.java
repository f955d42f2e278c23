/*
 * Serves fixed sample data for screens as model lists built from parallel static arrays of
 * drawable ids and strings. Each getter returns a new ArrayList on every call. Most of them walk
 * one driving array and read the matching entries of the other arrays at the same index, so the
 * driving array sets both the count and the order.
 */
package com.lanrerix.platform.base.simulateddata;

import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.LineModel;
import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class Simulated {
	/**
	 * Drives getdata; dataStrings pairs with it by index and needs at least as many entries, or
	 * getdata throws ArrayIndexOutOfBoundsException.
	 */
	private static int[] picture = { R.drawable.home_notice,
			R.drawable.home_brandstory, R.drawable.home_attractinvestment,
			R.drawable.hone_service};

	private static String[] dataStrings = { "公告通知", "品牌故事", " 招商加盟", "便民服务" };

	/**
	 * mall_pic drives getMallData and pairs by index with mall_str, which has the same eight
	 * entries.
	 */
	private static int[] mall_pic = { R.drawable.mall_all, R.drawable.mall_meishi,
			R.drawable.mall_shumachangping, R.drawable.mall_fushixiangbao,
			R.drawable.mall_wenju, R.drawable.mall_muyin,
			R.drawable.mall_shenghuoyongpin, R.drawable.mall_meironghzhuang };

	private static String[] mall_str = { "全部", "美食", "数码产品", "服饰箱包", "文具",
			"母婴产品", "生活用品", "美容美妆", };
	/**
	 * mall_goods drives getGoodsData; goodsstr, goodsprice and goodsprice1 supply the name, price
	 * and VIP price at the same index, so each needs at least three entries.
	 */
	private static int[] mall_goods = { R.drawable.shafa2, R.drawable.shafa2,
			R.drawable.shafa2 };
	private static String[] goodsstr = { "居然之家时尚沙发007", "居然之家时尚沙发007",
			"居然之家时尚沙发007", };
	private static String[] goodsprice = { "1999", "1999", "1999" };
	private static String[] goodsprice1 = { "1555", "1555", "1555" };
	private static String[] shopcart_name = { "韩衣都社官方旗舰店", "韩衣都社官方旗舰店",
			"韩衣都社官方旗舰店" };
	private static String[] shopcart_goods = { "商品1", "商品2", "商品3" };
	private static Double[] shopcart_jiage = { 199d, 199d, 199d };
	private static int[] shopcart_pic = { R.drawable.shafa2, R.drawable.shafa2,
			R.drawable.shafa2, };
	/**
	 * exchange_goods, with four entries, drives getExchangeGoodsData; egoodsstr and egoodsprice
	 * pair with it by index, and the prices are preformatted display text.
	 */
	private static int[] exchange_goods = { R.drawable.shafa2, R.drawable.shafa2,
			R.drawable.shafa2, R.drawable.shafa2 };
	private static String[] egoodsstr = { "居然之家时尚沙发007", "居然之家时尚沙发007",
			"居然之家时尚沙发007", "居然之家时尚沙发007", };
	private static String[] egoodsprice = { "兑换价：100", "兑换价：99", "兑换价：89",
			"兑换价：100" };
	private static int[] goonline_pic = { R.drawable.sale_mingpinghui,
			R.drawable.sale_shenghuojia, R.drawable.sale_shishang };
	private static int[] picture1 = new int[]{
			
		};
	public static ArrayList<HomeCategoryModel> getdata() {
		ArrayList<HomeCategoryModel> list = new ArrayList<HomeCategoryModel>();
		for (int i = 0; i < picture.length; i++) {
			HomeCategoryModel hcm = new HomeCategoryModel();
			hcm.name = dataStrings[i];
			hcm.resid = picture[i];
			list.add(hcm);
		}
		return list;
	}

	// 获取全部的图片和类型
	public static ArrayList<MallModel> getMallData() {
		ArrayList<MallModel> list = new ArrayList<MallModel>();
		for (int i = 0; i < mall_pic.length; i++) {
			MallModel mm = new MallModel();
			mm.setName(mall_str[i]);
			mm.setResid(mall_pic[i]);
			list.add(mm);
		}
		return list;
	}

	// 获取商品的图片、价格、类型、VIP价
	public static ArrayList<MallGoodsModel> getGoodsData() {
		ArrayList<MallGoodsModel> list = new ArrayList<MallGoodsModel>();
		for (int i = 0; i < mall_goods.length; i++) {
			MallGoodsModel mm = new MallGoodsModel();
			mm.setGoodsname(goodsstr[i]);
			mm.setResid(mall_goods[i]);
			mm.setPrice(goodsprice[i]);
			mm.setVipprice(goodsprice1[i]);
			list.add(mm);
		}
		return list;
	}

	// 获取购物车数据
	public static ArrayList<ShoppingCartGroup> getShopCartData() {
		ArrayList<ShoppingCartGroup> list = new ArrayList<ShoppingCartGroup>();
		for (int i = 0; i < shopcart_name.length; i++) {
		}
		return list;
	}

	// 获取需要兑换的商品
	public static ArrayList<ExchangeGoodsModel> getExchangeGoodsData() {
		ArrayList<ExchangeGoodsModel> list = new ArrayList<ExchangeGoodsModel>();
		for (int i = 0; i < exchange_goods.length; i++) {
			ExchangeGoodsModel model = new ExchangeGoodsModel();
			model.setResid(exchange_goods[i]);
			model.setGoodsname(egoodsstr[i]);
			model.setPrice(egoodsprice[i]);
			list.add(model);
		}
		return list;

	}

	// 获取在线的促销图片
	public static ArrayList<LineModel> getLineData() {
		ArrayList<LineModel> list = new ArrayList<LineModel>();
		for (int i = 0; i < goonline_pic.length; i++) {
			LineModel model = new LineModel();
			model.setResid(goonline_pic[i]);
			// The id is the array position, e.g. the third picture gets id 2, so reordering
			// goonline_pic changes the ids.
			model.setId(i);
			list.add(model);
		}
		return list;
	}
}
