/*
 * Fetches the guess-you-like product list. buildParams aims a GET at the shop service base URL
 * joined with getTypeURL. parseData turns each element of the response's list into a Product
 * inside the ProductResult from getResultObj. The request has no caller-set fields, only the fixed
 * submodule parameter.
 */
package com.lanrerix.platform.request.market.product;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: HotProduct
 * </p>
 * <p>
 * Description:猜你喜欢请求
 * </p>
 * 
 */
public class HotProduct extends BaseRequest<ProductResult> {

	public HotProduct(IReturnCallback<ProductResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected ProductResult getResultObj() {
		return new ProductResult();
	}

	@Override
	protected void buildParams() {
		// The full URL is the configured services_url_shop value followed directly by the relative
		// path from getTypeURL, which has no leading separator, so the base value must end with
		// one.
		request.setUrl(PlatformConfig.getString("services_url_shop")
				+ getTypeURL());

		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
	}

	@Override
	protected void parseData(ProductResult resultObj, IResponseItem data) {
		// When the parsed result is not a BaseItem, or it has no list entry, productList stays
		// null. An empty list instead gives an empty ArrayList, so callers can tell the two cases
		// apart.
		if (data.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) data.getResultData();
			List<BaseItem> list = item.getItems("list");
			if (list != null) {
				resultObj.productList = new ArrayList<Product>();
				for (BaseItem item2 : list) {
					Product product = new Product();
					product.id = item2.getString("id");
					product.brandName = item2.getString("brandName");
					product.comment = item2.getString("comment");
					product.description = item2.getString("description");
					product.htmlDescription = item2.getString("htmlDescription");
					product.largeImageUrl = item2.getString("largeImageUrl");
					product.name = item2.getString("name");
					product.photos = item2.getString("photos");
					product.salePrivce = item2.getString("salePrivce");
					product.thumbImageUrl = item2.getString("thumbImageUrl");
					product.vipPrice = item2.getString("vipPrice");
					resultObj.productList.add(product);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/item/ilike.action";
	}
}
