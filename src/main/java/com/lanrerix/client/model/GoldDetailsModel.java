/*
 * Plain record for one entry of an account history, with every value, including income and time,
 * kept as a public String.
 */
package com.lanrerix.client.model;

public class GoldDetailsModel {
	
	public String id;
	public String weid;
	public String top_id;
	public String card_type;
	public String card_no;
	public String income;
	public String note;
	public String m_time;
	public String act_type;
	public String flow_num;
	public String fee_type;
	public String desc;
	public String from_user;

}
