// Stand-in for Linphone's org.linphone.LinphonePreferences: the SIP accounts of this device (none are set up
// with no SIP host). deleteAccount removes the account at that index, if there is one.
package org.linphone;

import java.util.ArrayList;
import java.util.List;

public class LinphonePreferences {
	private static LinphonePreferences instance;

	private final List<String> accounts = new ArrayList<String>();

	private LinphonePreferences() {
	}

	public static synchronized LinphonePreferences instance() {
		if (instance == null) {
			instance = new LinphonePreferences();
		}
		return instance;
	}

	public synchronized int getAccountCount() {
		return accounts.size();
	}

	public synchronized void deleteAccount(int n) {
		if (n >= 0 && n < accounts.size()) {
			accounts.remove(n);
		}
	}
}
