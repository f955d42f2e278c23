/*
 * Plain holder for one goods category record, with every value kept as a string.
 */
package com.lanrerix.platform.datarequest.goods.data;

import com.lanrerix.platform.base.data.CommonResult;

public class GoodsCatagory extends CommonResult{
    public String id;
    public String name;
    public String thumb;
    public String weid;
}
