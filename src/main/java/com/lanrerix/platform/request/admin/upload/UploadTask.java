/*
 * Runs one multipart file upload off the UI thread and hands the server's reply to a callback. The
 * constructor stores the file path, URL and header values. doInBackground builds an uploadEngine
 * from them, passes the values through setHead, calls upload and returns getResponseMsg, which is
 * empty unless the upload succeeded. onPostExecute then delivers that string to taskObserver on
 * the main thread. The status code returned by upload is not kept, so the observer sees only the
 * response text.
 */
package com.lanrerix.platform.request.admin.upload;

import android.content.Context;
import android.os.AsyncTask;

public class UploadTask extends AsyncTask<String, Integer, String>{

	Context context;
	
	String filepath;
	
	String requestURL;
	
	private int openType;
	
	private int location;
	
	private int icon;
	
	private String iconname;
	
	private String appid;
	
	private String adminaccount;
	
	private String adminpassword;
	
	private String advertid;
	
	private String iAdminAccount;
	
	private String iAdminPassword;
	
	private String postContent;
	
	private String openUrl;
	
	/** 上传完成后接收返回内容的回调 */
	RequestTaskInterface taskObserver;	
	
	/**
	 * url is stored as openUrl, and location is later sent as the position header.
	 */
	public UploadTask(Context context,RequestTaskInterface taskObserver,String filepath,String requestURL,int opentype,int location, int icon, String url,String iconname,String advertid,String adminaccount, String adminpassword) {
		super();
		this.context = context;
		this.taskObserver = taskObserver;
		this.filepath = filepath;
		this.requestURL = requestURL;
		this.openType = opentype;
		this.location = location;
		this.openUrl = url;
		this.advertid = advertid;
		this.iconname = iconname;
		
		this.adminaccount = adminaccount;
		this.adminpassword = adminpassword;
		this.icon = icon;
	}
	
	public void setAdmin(String iAdminAccount,String iAdminPassword){
		this.iAdminAccount = iAdminAccount;
		this.iAdminPassword = iAdminPassword;
	}

	@Override
	protected String doInBackground(String... params) {
			// The execute arguments are not read; every value comes from fields set in the
			// constructor.
			uploadEngine ue = new uploadEngine(context,filepath,requestURL);
			ue.setHead(openType, location, icon, openUrl,iconname,advertid,adminaccount,adminpassword);
			ue.upload();
			
			// Must follow upload(), because getResponseMsg reads the reply only when upload left
			// the status at OK and otherwise returns an empty string.
			return ue.getResponseMsg();
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Runs on the main thread with the string from doInBackground; taskObserver must be
		// non-null or this throws.
		taskObserver.postExecute(result);		
	}

}
