/*
 * Holds the Product list that both list-style requests fill; null when the response carried no
 * list.
 */
package com.lanrerix.platform.request.market.product.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * <p>Title: ProductResult</p>
 * <p>Description:描述商品数据</p>
 *
 */
public class ProductResult extends CommonResult {

	public ArrayList<Product> productList;
}
