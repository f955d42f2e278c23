/*
 * Plain data holder for one item in a server reply: public id, display, status and type fields,
 * plus a list of strings, on top of CommonResult.
 */
package com.lanrerix.platform.request.contact.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class LineItem extends CommonResult {

	public String id;
	public String thumb;
	public String name;
	public String status;
	public String weid;
	public String type;
	public String displayorder;
	public int code;
	public String msg;
	public ArrayList<String> liststr;
}
