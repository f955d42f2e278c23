package com.lanrerix.client.yuntongxun.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the VoIP/IM screens.
 */
public class ECProgressDialog extends ProgressDialog {

	public ECProgressDialog(Context context) {
		super(context);
	}
}
