/*
 * Holds one phone contact together with its search keys: the name, pinyin, jianpin and first
 * letter used for sorting or filtering, plus the list of numbers. Only getFullNumber has logic;
 * every other member just stores or returns a field.
 */
package com.lanrerix.client.model;

import java.util.ArrayList;

public class ContactModel {
	
	private long id;
	private String name;
	private String callNo;
	private ArrayList<NumberModel> phoneList;
	private String pinyin;
	private String jianpin;
	private String firstLetter;
	private String fullnumber;
	/**
	 * Set by the caller, for example when a list needs to show the letter on the first contact of
	 * each letter group; the class never derives it.
	 */
	private boolean showLetter;
	
	public String getFullnumber() {
		return fullnumber;
	}
	public void setFullnumber(String fullnumber) {
		this.fullnumber = fullnumber;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getId() {
		return id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPhoneList(ArrayList<NumberModel> phoneList) {
		this.phoneList = phoneList;
	}
	public ArrayList<NumberModel> getPhoneList() {
		return phoneList;
	}
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
	public String getCallNo() {
		return callNo;
	}
	public void setPinyin(String py) {
		pinyin = py;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setJianpin(String jp) {
		jianpin = jp;
	}
	public String getJianpin() {
		return jianpin;
	}
	public void setFirstLetter(String letter) {
		firstLetter = letter;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setShowLetter(boolean show) {
		showLetter = show;
	}
	public boolean getShowLetter() {
		return showLetter;
	}
	
	/**
	 * Differs from getFullnumber, which returns the stored field. This method searches phoneList
	 * in order and returns the first number that contains the argument as a substring. For
	 * example, "1380" against ["010-555", "13800001111"] returns "13800001111". It returns null if
	 * the list is null or nothing matches, and skips null entries. An empty argument matches the
	 * first non-null number. The argument must be non-null, since String.contains throws on null.
	 */
	public String getFullNumber(String number) {
		if (phoneList != null) {
			for (NumberModel model : phoneList) {
				if (model.number != null && model.number.contains(number)) {
					return model.number;
				}
			}
		}
		return null;
	}
	
}
