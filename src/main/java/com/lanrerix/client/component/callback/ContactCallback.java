/*
 * Two onDetail overloads, and Java picks one by the argument's static type, either contact or call
 * log.
 */
package com.lanrerix.client.component.callback;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;

public interface ContactCallback {

	public void onDetail(ContactModel contact);

	public void onDetail(CallLogModel callLog);
}
