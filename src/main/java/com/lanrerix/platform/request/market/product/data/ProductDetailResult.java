/*
 * Holds the single Product a details request maps; null when the response was not a BaseItem.
 */
package com.lanrerix.platform.request.market.product.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * <p>Title: ProductDetailResult</p>
 * <p>Description:描述商品详请结果</p>
 * 
 */
public class ProductDetailResult extends CommonResult {

	public Product product;
}
