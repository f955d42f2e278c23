/*
 * One phone number with an int type, used as an entry of ContactModel's phone list.
 */
package com.lanrerix.client.model;

public class NumberModel {
	
	public int type;
	public String number;
}
