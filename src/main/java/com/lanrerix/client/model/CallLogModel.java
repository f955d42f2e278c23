package com.lanrerix.client.model;

/**
 * One call-log row: date in ms, duration in ms, type as CallLog.Calls.TYPE.
 */
public class CallLogModel {

	private long id;
	private String number;
	private String name;
	private int type;
	private long duration;
	private long date;

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return String.valueOf(type);
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDuration() {
		return (int) duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getDate() {
		return String.valueOf(date);
	}

	public void setDate(long date) {
		this.date = date;
	}
}
