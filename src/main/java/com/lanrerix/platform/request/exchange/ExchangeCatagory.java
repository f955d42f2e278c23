/*
 * Holds one exchange category as plain string fields: id, title, link, thumbnail and field.
 */
package com.lanrerix.platform.request.exchange;

import com.lanrerix.platform.base.data.CommonResult;

public class ExchangeCatagory extends CommonResult{
    public String id;
	public String title;
	public String link;
	public String thumb;
	public String field;
}
