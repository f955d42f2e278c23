package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * Plain holder that pairs a thumb string with an id.
 */
public class PhotoDetail extends CommonResult{
public String thumb;
public String id;
	public PhotoDetail() {
	}
}
