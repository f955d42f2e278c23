/*
 * Reads the device's contacts and call log on worker threads, swaps each finished list into a
 * volatile field and announces it with a message, so callers should read the getters after
 * LOAD_SUCCESS or LOAD_CALLLOG_SUCCESS. A contact load also builds letterMap, the first sorted
 * index of each initial. searchContact filters the loaded contacts by keypad digits, pinyin, name
 * or number, and can narrow its previous result. setCurrentCall records an outgoing call that
 * handleCallLog later writes to the system log before reloading it. The other methods write
 * contacts into the address book and send server requests whose outcome arrives as messages.
 */
package com.lanrerix.client.logic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.lanrerix.client.common.ContactComparator;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.PinyinUtil;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.call.subCallback;
import com.lanrerix.platform.request.contact.RequestLine;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContactLogic extends BaseLogic implements IContactLogic {
	/**
	 * Maps each first letter (A-Z or #) to the index of its first contact in the sorted
	 * contactList; every completed loadContact rebuilds it.
	 */
	private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
	/**
	 * Set while a contact load is queued, so repeated loadContact calls are ignored until the
	 * worker starts; the worker clears it as its first step.
	 */
	private boolean FLAG_RUN_CONTACT;
	private boolean FLAG_RUN_CALLLOG;
	/**
	 * Kept so cancelCallback can cancel the last request; each submitCallback replaces it.
	 */
	private subCallback callbackRequest;
	/**
	 * Filled by setCurrentCall and consumed, then set to null, by handleCallLog.
	 */
	private CallLogModel currentCall;
	public int count = 0;
	/**
	 * Replaced by reference rather than changed in place when a load finishes; volatile lets other
	 * threads see the new list.
	 */
	private volatile ArrayList<ContactModel> contactList = new ArrayList<ContactModel>();
	private volatile ArrayList<CallLogModel> callLogList = new ArrayList<CallLogModel>();
	/**
	 * Result of the last searchContact, used as the base when clear is false; this same object is
	 * returned to callers.
	 */
	private ArrayList<ContactModel> searchList = new ArrayList<ContactModel>();
	/**
	 * Keypad letters for each digit, indexed by digit value; 0 and 1 add nothing to the pattern.
	 */
	private static String[] KEY_STRS = { "", "", "[abc]", "[def]", "[ghi]",
			"[jkl]", "[mno]", "[pqrs]", "[tuv]", "[wxyz]" };

	public ContactLogic(Context context) {
		super(context);
	}

	/**
	 * 加载联系人数据
	 */
	@Override
	public void loadContact() {

		if (FLAG_RUN_CONTACT)
			return;
		FLAG_RUN_CONTACT = true;
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// A new list is filled on the worker thread and replaces the shown one once
				// sorted.
				ArrayList<ContactModel> contactList = new ArrayList<ContactModel>();
				FLAG_RUN_CONTACT = false;

				ContentResolver resolver = mcontext.getContentResolver();

				String[] projection = new String[] {
						ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER };

				String[] projectionPhone = new String[] {
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE };

				// Sorted by display name with localized collation; the list is sorted again below
				// with ContactComparator.
				Cursor cur = resolver.query(
						ContactsContract.Contacts.CONTENT_URI, projection,
						null, null,
						ContactsContract.Contacts.DISPLAY_NAME
								+ " COLLATE LOCALIZED ASC");

				if (cur != null) {

					while (cur.moveToNext()) {
						// count is never reset, so this fires each time the running total over all
						// loads is a multiple of 200, e.g. at 0, 200 and 400.
						if (count % 200 == 0) {
							sendEmptyMesage(ContactMessage.CONTACT_DATA_LENTH);
						}

						ContactModel model = new ContactModel();

						long contactId = cur.getLong(0);
						model.setId(contactId);
						String name = cur.getString(1);

						// Contacts without a display name are skipped and not counted.
						if (name == null) {
							continue;
						}
						model.setName(name);
						String jianpin = PinyinUtil.getInstance(mcontext)
								.getJianPin(name);
						String pinyin = PinyinUtil.getInstance(mcontext)
								.getPinyin(name);
						model.setJianpin(jianpin);
						model.setPinyin(pinyin);

						String first = "";
						if (jianpin.length() > 0) {
							first = jianpin.substring(0, 1);
						}

						// Only a single uppercase A-Z is kept as the initial; a lowercase letter,
						// a digit or an empty jianpin all fall under #.
						if (!first.matches("[A-Z]")) {
							first = "#";
						}

						model.setFirstLetter(first);

						// -----------------获取联系人电话号码-------------------------------
						int hasPhoneNum = cur.getInt(2);
						// Numbers come from a second query per contact, matched on CONTACT_ID and
						// formatted by PhoneUtil; if that cursor is null the contact gets no phone
						// list.
						if (hasPhoneNum > 0) {
							ArrayList<NumberModel> phoneList = new ArrayList<NumberModel>();
							// 根据联系人ID查找电话号码
							Cursor curPhone = resolver
									.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
											projectionPhone,
											ContactsContract.CommonDataKinds.Phone.CONTACT_ID
													+ " = ?",
											new String[] { String
													.valueOf(contactId) }, null);
							if (curPhone != null) {

								while (curPhone.moveToNext()) {
									NumberModel numberModel = new NumberModel();
									String number = curPhone
											.getString(curPhone
													.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									numberModel.number = PhoneUtil
											.formatPhonenumber(number);
									int type = curPhone
											.getInt(curPhone
													.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
									numberModel.type = type;
									phoneList.add(numberModel);
								}

								model.setPhoneList(phoneList);
								curPhone.close();
							}

						}

						contactList.add(model);
						count++;
					}
					cur.close();
				}

				try {
					// A comparator failure is only printed; the list is then published in the
					// order it was read.
					Collections.sort(contactList, new ContactComparator());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Published before letterMap is rebuilt, so a LOAD_SUCCESS listener may still see
				// the old or a partly rebuilt map; LOAD_LETTERMAP follows once it is ready.
				ContactLogic.this.contactList = contactList;
				sendEmptyMesage(ContactMessage.LOAD_SUCCESS);

				int size = contactList.size();
				letterMap.clear();
				// Stores the first index of each letter in the sorted list, e.g. "B" -> 3 if
				// entries 0-2 are "A". Keys from earlier loads are removed first.
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						String first = contactList.get(i).getFirstLetter();
						if (!letterMap.containsKey(first)) {
							letterMap.put(first, i);
						}
					}

					// Sent only when at least one contact loaded; with no contacts the map stays
					// empty and no LOAD_LETTERMAP goes out.
					sendEmptyMesage(ContactMessage.LOAD_LETTERMAP);
				}
			}
		});
	}

	@Override
	public ArrayList<ContactModel> getContactList() {
		return contactList;
	}

	@Override
	public HashMap<String, Integer> getLetterMap() {
		return letterMap;
	}

	/**
	 * 加载通话记录数据
	 */
	@Override
	public void loadCallLog() {

		if (FLAG_RUN_CALLLOG)
			return;
		FLAG_RUN_CALLLOG = true;
		ExecutorFactory.executeThread(new Runnable() {

			@Override
			public void run() {
				// Built fresh and swapped in at the end, as with contacts.
				ArrayList<CallLogModel> callLogList = new ArrayList<CallLogModel>();
				FLAG_RUN_CALLLOG = false;

				ContentResolver resolver = mcontext.getContentResolver();
				String[] projection = new String[] { CallLog.Calls._ID,
						CallLog.Calls.NUMBER, // 号码
						CallLog.Calls.CACHED_NAME, // 名字
						CallLog.Calls.TYPE, // 类型
						CallLog.Calls.DURATION, // 通话时长
						CallLog.Calls.DATE // 日期
				};

				// By this point the flag has already been reset.
				if (resolver == null)
					return;

				Cursor cur = null;
				try {
					// Ordered by DATE descending, so index 0 is the latest call.
					cur = resolver.query(CallLog.Calls.CONTENT_URI, projection,
							null, null, CallLog.Calls.DATE
									+ " COLLATE LOCALIZED DESC");

					if (cur != null && cur.moveToFirst()) {
						do {
							CallLogModel model = new CallLogModel();
							model.setId(cur.getLong(0));
							model.setNumber(PhoneUtil.formatPhonenumber(cur
									.getString(1)));
							model.setName(cur.getString(2));
							model.setType(cur.getInt(3));
							model.setDuration(cur.getLong(4));
							model.setDate(cur.getLong(5));

							// Entries whose trimmed number is null or at most two characters long,
							// e.g. "12", are left out.
							if (model.getNumber() == null
									|| model.getNumber().trim().toString()
											.length() <= 2)
								continue;
							callLogList.add(model);
						} while (cur.moveToNext());
					}
					// Reached only without an exception; on failure the old list stays and no
					// success message is sent.
					ContactLogic.this.callLogList = callLogList;
					sendEmptyMesage(ContactMessage.LOAD_CALLLOG_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cur != null)
						cur.close();
				}
			}
		});
	}

	@Override
	public ArrayList<CallLogModel> getCallLogList() {
		return callLogList;
	}

	@Override
	public ArrayList<CallLogModel> getCallLogByName(String name) {
		ArrayList<CallLogModel> list = new ArrayList<CallLogModel>();

		// Returns an empty list when nothing has been loaded; otherwise matches cached names
		// ignoring case.
		if (callLogList == null || callLogList.size() <= 0) {
			return list;
		}

		for (int i = 0; i < callLogList.size(); i++) {
			if (name.equalsIgnoreCase(callLogList.get(i).getName())) {
				list.add(callLogList.get(i));
			}
		}

		return list;
	}

	@Override
	public ArrayList<CallLogModel> getCallLogByNumber(String number) {
		ArrayList<CallLogModel> list = new ArrayList<CallLogModel>();

		// Compares against the formatted numbers stored by loadCallLog, ignoring case, so the
		// argument has to be in that same format to match.
		for (CallLogModel model : callLogList) {
			if (number.equalsIgnoreCase(model.getNumber())) {
				list.add(model);
			}
		}

		return list;
	}

	@Override
	public ArrayList<ContactModel> searchContact(String keys, boolean clear) {
		// A copy is searched so searchList can be cleared meanwhile; with clear false, keys "2"
		// then "26" search only the contacts matched by "2".
		ArrayList<ContactModel> baseList = new ArrayList<ContactModel>();
		if (clear) {
			baseList.addAll(contactList);
		} else {
			baseList.addAll(searchList);
		}

		// An empty base returns a new empty list and leaves searchList as it was.
		if (baseList.isEmpty()) {
			return baseList;
		}

		searchList.clear();

		// 如果首字母是0开头或者1开头，便只支持号码搜索方式
		boolean numberMathch = false;
		// Keys starting with 0 or 1 skip the keypad and pinyin match and are checked only against
		// names and numbers below.
		if (keys.startsWith("0") || keys.startsWith("1")) {
			numberMathch = true;
		}

		if (!numberMathch) {
			StringBuffer buff = new StringBuffer();

			// Digits become keypad letter classes and other characters stay, e.g. "26" becomes
			// "[abc][mno]", the pattern given to PinyinUtil.contains.
			for (int i = 0; i < keys.length(); i++) {
				char c = keys.charAt(i);
				if (c >= '0' && c <= '9') {
					buff.append(KEY_STRS[c - '0']);
				} else {
					buff.append(c);
				}
			}

			for (ContactModel m : baseList) {
				if (PinyinUtil.getInstance(mcontext).contains(buff.toString(),
						m)) {
					searchList.add(m);
				}
			}
		}

		// Second pass adds contacts not matched yet whose name contains keys literally or who have
		// a number containing keys; the first such number is stored with setFullnumber.
		for (ContactModel m : baseList) {
			if (searchList != null) {
				if (searchList.contains(m)) {
					continue;
				}
			}

			ArrayList<NumberModel> numList = m.getPhoneList();
			if (m.getName() != null && m.getName().contains(keys)) {
				searchList.add(m);
			} else {
				if (numList != null) {
					for (NumberModel num : numList) {
						if (num.number != null && num.number.contains(keys)) {
							m.setFullnumber(num.number);
							searchList.add(m);
							break;
						}
					}
				}
			}
		}

		return searchList;
	}

	/**
	 * 删除通话记录，根据电话号码
	 */
	@Override
	public void delCallLogByNumber(final String number) {
		// Deletes off the calling thread; a null or empty number skips the success message, but
		// the call log is reloaded in every case.
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = mcontext.getContentResolver();
				String where = CallLog.Calls.NUMBER + "=?";
				String[] selectionArgs = { number };
				resolver.delete(CallLog.Calls.CONTENT_URI, where, selectionArgs);
				if (!StringUtil.isNullOrEmpty(number))
					sendEmptyMesage(UserMessage.DEL_CALLLOG_SUCCESS);
				loadCallLog();
			}
		});
	}

	/**
	 * 删除通话记录，根据名字
	 */
	@Override
	public void delCallLogByName(final String name) {
		ExecutorFactory.executeThread(new Runnable() {

			@Override
			public void run() {
				ContentResolver resolver = mcontext.getContentResolver();
				String where = CallLog.Calls.CACHED_NAME + "=?";
				String[] selectionArgs = { name };
				resolver.delete(CallLog.Calls.CONTENT_URI, where, selectionArgs);
				// Unlike the delete by number, this message is sent whatever the name is.
				sendEmptyMesage(UserMessage.DEL_CALLLOG_SUCCESS);
				loadCallLog();
			}
		});
	}

	@Override
	public ContactModel getContactModel(CallLogModel callLog) {
		ContactModel model = null;
		// Returns the first loaded contact whose name equals the call's name; if none does, a new
		// model holding only the call's number.
		for (ContactModel m : contactList) {
			if (m.getName().equals(callLog.getName())) {
				model = m;
				break;
			}
		}

		if (model == null) {
			model = new ContactModel();
			model.setCallNo(callLog.getNumber());
		}

		return model;
	}

	/**
	 * 挂电话，保存通话记录
	 */
	@Override
	public void handleCallLog() {
		ExecutorFactory.executeThread(new Runnable() {

			@Override
			public void run() {
				// Nothing to save when no call was recorded or it was already saved.
				if (currentCall == null) {
					return;
				}

				ContentValues v = new ContentValues();

				if (!StringUtil.isNullOrEmpty(currentCall.getName())) {
					v.put(CallLog.Calls.CACHED_NAME, currentCall.getName());
				}
				v.put(CallLog.Calls.NUMBER, currentCall.getNumber());
				v.put(CallLog.Calls.DATE, currentCall.getDate());

				// Divided by 1000 before storing, e.g. 65000 becomes 65, since the call log
				// DURATION column counts seconds.
				v.put(CallLog.Calls.DURATION, currentCall.getDuration() / 1000);
				if (currentCall != null) {
					v.put(CallLog.Calls.TYPE, currentCall.getType());
				}
				// NEW set to 0 marks the entry as already seen.
				v.put(CallLog.Calls.NEW, 0);

				// Cleared before the insert, so a later handleCallLog finds nothing and writes
				// this call only once.
				currentCall = null;

				ContentResolver resolver = mcontext.getContentResolver();
				Uri uri = CallLog.Calls.CONTENT_URI;
				resolver.insert(uri, v);

				// 这个是为哪般呀？
				delCallLogByNumber("");

				// Reloads so getCallLogList holds the new entry once LOAD_CALLLOG_SUCCESS arrives.
				loadCallLog();
			}
		});
	}

	@Override
	public CallLogModel getCurrentCall() {
		return currentCall;
	}

	@Override
	public void setCurrentCall(String number, String name) {
		currentCall = null;
		currentCall = new CallLogModel();
		currentCall.setNumber(number);
		currentCall.setName(name);
		// Type 2 matches CallLog.Calls.OUTGOING_TYPE; date and duration are not set here.
		currentCall.setType(2);
	}

	@Override
	public void submitCallback(final String callNumber) {

		// Success sends the CommonResult with SUBMIT_CALLBACK_SUCCESS, ERROR sends an empty
		// message, and other events send nothing.
		callbackRequest = new subCallback(
				new IReturnCallback<CommonResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent event, CommonResult result) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.SUBMIT_CALLBACK_SUCCESS, result);
						} else if (event == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.SUBMIT_CALLBACK_ERROR);
						}
					}
				});

		callbackRequest.token = PlatformConfig.getString("token");
		callbackRequest.phone = PlatformConfig.getString("user_phoneno");
		callbackRequest.callNumber = callNumber;

		String prefix = "";

		// When flag_hide_call_number is true the user_showcallprex value is read, otherwise
		// user_hidecallprex; a non-empty prefix goes in front, e.g. "9" and "123" give "9123".
		if (PlatformConfig.getBoolean("flag_hide_call_number")) {
			prefix = PlatformConfig.getString("user_showcallprex");
		} else {
			prefix = PlatformConfig.getString("user_hidecallprex");
		}

		if (!StringUtil.isNullOrEmpty(prefix)) {
			callbackRequest.callNumber = prefix + callNumber;
		}

		callbackRequest.exec();
	}

	@Override
	public void cancelCallback() {
		if (callbackRequest != null) {
			callbackRequest.cancel();
		}
	}

	@Override
	public boolean isLoadContactRunning() {
		// True only from loadContact's call until its worker starts, not for the whole load.
		return FLAG_RUN_CONTACT;
	}

	/**
	 * 将联系人信息添加到系统联系人中，
	 * 同名联系人已存在时先删除再重新添加
	 * 
	 */
	@Override
	public void addLeHuiTongLine(final Context mcontext, final String number,
			final String name) {
		ExecutorFactory.executeThread(new Runnable() {
			public void run() {
				ContactsManager cManager = new ContactsManager(
						mcontext.getContentResolver());

				// A null or empty number ends without changes.
				if (number == null || number.length() <= 0) {
					return;
				}

				Contact oldContact = cManager.searchContact(name);
				// A null number on the found Contact means no entry by that name; otherwise that
				// entry is deleted first, so the name ends up with only the new number.
				if (oldContact.getNumber() == null) {
					Contact newContact = new Contact();
					newContact.setName(name);
					newContact.setNumber(number);
					cManager.addContact(newContact);
				} else {
					cManager.deleteContact(oldContact);
					Contact subContact = new Contact();
					subContact.setName(name);
					subContact.setNumber(number);
					cManager.addContact(subContact);
				}
			}
		});
	}

	@Override
	public void addPlatformLine(final Context mContext,
			final ArrayList<String> numberlist, final String name) {
		// Same replace-by-name flow as addLeHuiTongLine, but every number in numberlist is added
		// through addContact1 and any exception is caught.
		ExecutorFactory.executeThread(new Runnable() {
			public void run() {
				// The failure toast is posted to the main thread.
				try {
					ContactsManager cManager = new ContactsManager(
							mcontext.getContentResolver());

					if (numberlist == null || numberlist.size() <= 0) {
						return;
					}

					Contact oldContact = cManager.searchContact(name);
					if (oldContact.getNumber() == null) {
						Contact newContact = new Contact();
						newContact.setName(name);
						cManager.addContact1(newContact, numberlist);
					} else {
						cManager.deleteContact(oldContact);
						Contact subContact = new Contact();
						subContact.setName(name);
						cManager.addContact1(subContact, numberlist);
					}
				} catch (Exception e) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(mcontext, "修改通讯录失败", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		});
	}

	/**
	 * 网络请求平台号
	 */
	@Override
	public void PostLine() {

		// Success sends the LineItem with REQUEST_LINE_SUCCESS, ERROR sends REQUEST_LINE_ERROR,
		// and other events send nothing.
		RequestLine line = new RequestLine(
				new IReturnCallback<LineItem>() {
					@Override
					public void onReturn(TaskType.ResponseEvent event, LineItem result) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_LINE_SUCCESS, result);
						} else if (event == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_LINE_ERROR);
						}
					}
				});
		line.exec();
	}
}
