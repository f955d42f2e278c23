/*
 * Fetches one product's details by id. The caller sets id, buildParams sends it as the itemid GET
 * parameter to the shop details path, and parseData fills a single Product into the
 * ProductDetailResult.
 */
package com.lanrerix.platform.request.market.product;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;

/**
 * <p>
 * Title: ProductDetail
 * </p>
 * <p>
 * Description:商品详情请求
 * </p>
 * 
 */
public class ProductDetail extends BaseRequest<ProductDetailResult> {

	/**
	 * 商品ID
	 */
	public String id;

	public ProductDetail(IReturnCallback<ProductDetailResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected ProductDetailResult getResultObj() {
		return new ProductDetailResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop")
				+ getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// id is read here when parameters are built, so it must be assigned before then.
		request.addParam("itemid", id);
	}

	@Override
	protected void parseData(ProductDetailResult resultObj, IResponseItem data) {
		// Every field is read from the one response object with keys carrying the list| prefix,
		// rather than by walking a list of elements as the list requests do. htmlDescription is
		// not read, and a result that is not a BaseItem leaves product null.
		if (data.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) data.getResultData();
			Product product = new Product();
			product.brandName = item.getString("list|brandName");
			product.comment = item.getString("list|comment");
			product.description = item.getString("list|description");
			product.id = item.getString("list|id");
			product.largeImageUrl = item.getString("list|largeImageUrl");
			product.name = item.getString("list|name");
			product.photos = item.getString("list|photos");
			product.salePrivce = item.getString("list|salePrivce");
			product.thumbImageUrl = item.getString("list|thumbImageUrl");
			product.vipPrice = item.getString("list|vipPrice");
			resultObj.product = product;
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/item/details.action";
	}
}
