package com.lanrerix.client.logic;

/**
 * A contact in the phone's address book as ContactsManager reads and writes it: the raw contact
 * id, the display name and the first phone number.
 */
public class Contact {

	private long id = -1;
	private String name;
	private String number;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
