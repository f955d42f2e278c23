/*
 * Dialog using the shared dialog theme that keeps the CostomDialogCallback passed to its
 * constructor.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix.shop5_sm8834.R;

/**
 * 通用的 列表选项提示框
 *
 */
public class ListChooseDialog extends Dialog {
	
	
	private CostomDialogCallback mCallback;

	public ListChooseDialog(Context context,CostomDialogCallback mCallback) {
		super(context,R.style.dialogTheme);
		this.mCallback = mCallback;
	}

	private void setChooseItems(){
	}
	
	private void setChoose(int pos){
	}
}
