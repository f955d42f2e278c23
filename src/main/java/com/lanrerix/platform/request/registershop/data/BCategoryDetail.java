/*
 * Holds one category entry, an id with its parent id and a name, as a single result record.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class BCategoryDetail extends CommonResult {

	public String id;
	public String parent_id;
	public String categoryname;

}
