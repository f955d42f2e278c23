/*
 * Plain Dialog subclass with the default theme; it is registered as a click listener, but its
 * onClick body is empty.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 新建商品/报价 提示窗口
 *
 */
public class CreateProductDialog extends Dialog implements android.view.View.OnClickListener {


	public CreateProductDialog(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {}
	
	
}
