/*
 * Declares contact and call-log operations. These cover loading contacts and call logs, finding or
 * deleting call-log entries by number or by name, searching contacts and tracking one current
 * call. Results come back through getters such as getContactList and getLetterMap, while the load
 * methods return nothing.
 */
package com.lanrerix.client.logic.i;

import android.content.Context;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.ArrayList;
import java.util.HashMap;

public interface IContactLogic extends IBaseLogic {

	public void loadContact();

	public void loadCallLog();

	public boolean isLoadContactRunning();

	public ArrayList<ContactModel> getContactList();

	public ArrayList<CallLogModel> getCallLogList();

	public ArrayList<CallLogModel> getCallLogByNumber(String number);

	public ArrayList<CallLogModel> getCallLogByName(String name);

	public void delCallLogByNumber(String number);

	public void delCallLogByName(String name);

	public HashMap<String, Integer> getLetterMap();

	public void handleCallLog();

	/**
	 * Takes name and number separately, while getCurrentCall hands them back together as one
	 * CallLogModel.
	 */
	public void setCurrentCall(String name, String number);

	public CallLogModel getCurrentCall();

	public ContactModel getContactModel(CallLogModel callLog);

	public ArrayList<ContactModel> searchContact(String keyworad,
			boolean isNumber);

	public void cancelCallback();
	
	public void PostLine();
	
	/**
	 * 提交回拨号码
	 * @param number
	 */
	public void submitCallback(String number);
	
	/**
	 * 添加回拨或乐惠通联系人信息
	 * @param context
	 * @param account - 企业单内线大账号
	 * @param username
	 */
	public void addLeHuiTongLine(Context context, String account, String username);
	
	/**
	 * 添加生意通联系人信息
	 * @param context
	 * @param line
	 * @param name
	 */
	public void addPlatformLine(Context context, ArrayList<String> line, String name);
	

}
