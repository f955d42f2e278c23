package com.lanrerix.client.logic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

/**
 * Adds, finds and removes contacts in the phone's address book by name.
 */
public class ContactsManager {

	private ContentResolver resolver;

	public ContactsManager(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * Finds the contact with exactly this display name. Never returns null: when there is none, the
	 * returned contact has only the name and a null number.
	 */
	public Contact searchContact(String name) {
		Contact contact = new Contact();
		contact.setName(name);
		Cursor cur = resolver.query(Phone.CONTENT_URI,
				new String[] { Phone.RAW_CONTACT_ID, Phone.NUMBER },
				Phone.DISPLAY_NAME + "=?", new String[] { name }, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				contact.setId(cur.getLong(0));
				contact.setNumber(cur.getString(1));
			}
			cur.close();
		}
		return contact;
	}

	public void addContact(Contact contact) {
		ArrayList<String> numbers = new ArrayList<String>();
		numbers.add(contact.getNumber());
		addContact1(contact, numbers);
	}

	/**
	 * Adds one contact with the contact's name and every number of the list.
	 */
	public void addContact1(Contact contact, ArrayList<String> numbers) {
		Uri rawUri = resolver.insert(RawContacts.CONTENT_URI, new ContentValues());
		long rawId = ContentUris.parseId(rawUri);
		contact.setId(rawId);

		ContentValues name = new ContentValues();
		name.put(Data.RAW_CONTACT_ID, rawId);
		name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		name.put(StructuredName.DISPLAY_NAME, contact.getName());
		resolver.insert(Data.CONTENT_URI, name);

		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(Data.RAW_CONTACT_ID, rawId);
			phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			phone.put(Phone.NUMBER, number);
			phone.put(Phone.TYPE, Phone.TYPE_WORK);
			resolver.insert(Data.CONTENT_URI, phone);
		}
	}

	/**
	 * Removes the raw contact found by searchContact, with its data rows.
	 */
	public void deleteContact(Contact contact) {
		resolver.delete(ContactsContract.RawContacts.CONTENT_URI.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(),
				RawContacts._ID + "=?", new String[] { String.valueOf(contact.getId()) });
	}
}
