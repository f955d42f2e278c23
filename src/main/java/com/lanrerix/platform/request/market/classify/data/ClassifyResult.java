/*
 * Adds a classifyList of Classify entries to the fields inherited from CommonResult.
 */
package com.lanrerix.platform.request.market.classify.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ClassifyResult extends CommonResult {

	public ArrayList<Classify> classifyList;// 分类列表

}
