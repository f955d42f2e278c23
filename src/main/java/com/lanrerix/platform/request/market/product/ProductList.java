/*
 * Fetches the products of a category and type. The caller's categoryid and typeid go out as GET
 * parameters along with the configured market appid. parseData maps each element of the response's
 * list into a Product held by a ProductResult, field for field the same way as the guess-you-like
 * request. The two differ only in path and parameters.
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
 * Title: ProductList
 * </p>
 * <p>
 * Description: 获取商品列表
 * </p>
 * 
 */
public class ProductList extends BaseRequest<ProductResult> {

	/** 分类ID */
	public String categoryid;
	/** 类型ID */
	public String typeid;

	public ProductList(IReturnCallback<ProductResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected ProductResult getResultObj() {
		return new ProductResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// appid is taken from configuration under the client_market_appid key each time parameters
		// are built, not from a caller field.
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
		request.addParam("submodule", "8834woda");
		// Both filters are read when parameters are built, so categoryid and typeid must be
		// assigned before then.
		request.addParam("categoryid", categoryid);
		request.addParam("typeid", typeid);
	}

	@Override
	protected void parseData(ProductResult resultObj, IResponseItem data) {
		if (data.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) data.getResultData();
			List<BaseItem> list = item.getItems("list");
			// A missing list leaves productList null, while an empty one yields an empty
			// ArrayList.
			if (list != null) {
				resultObj.productList = new ArrayList<Product>();
				for (BaseItem item2 : list) {
					Product product = new Product();
					product.brandName = item2.getString("brandName");
					product.comment = item2.getString("comment");
					product.description = item2.getString("description");
					product.htmlDescription = item2.getString("htmlDescription");
					product.id = item2.getString("id");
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
		return "eeshop/item/list.action";
	}
}
