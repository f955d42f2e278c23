/*
 * One call record, with amounts kept as strings and paging counters repeated on every record.
 */
package com.lanrerix.platform.request.history.data;

public class CallItem {
	public String billsec;
	public String callednum;
	public String cost;
	public int prepage;
	public int currentpage;
	public String starttime;
	public int totalpage;
}
