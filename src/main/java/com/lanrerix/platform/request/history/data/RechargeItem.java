/*
 * One recharge record; the amount and pay time are kept as strings, and paging counters repeat on
 * every record.
 */
package com.lanrerix.platform.request.history.data;

public class RechargeItem {
	public String acctname;
 
	public String dest;
 
	public String money;
	public String paytime;
	public String paytype;
	public String source;
	  public int prepage;
	  public int currentpage;
      
      public int totalpage; 
}
