/*
 * Offers two tappable options and reports the choice to a CostomDialogCallback as 1 or 2. The
 * constructor inflates the layout and fills it according to type: 0 sets photo and camera images
 * and labels, 1 sets male and female ones, and any other value keeps the layout's defaults.
 * onCreate only attaches the prepared view. Tapping either option reports its number when a
 * callback exists, then dismisses the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix.shop5_sm8834.R;

public class UserInfoDialog extends Dialog implements View.OnClickListener{
	private View contentView;
	private CostomDialogCallback mCallback;
	private ImageView image1,image2;
	private TextView text1,text2;

	public UserInfoDialog(Context context, CostomDialogCallback callback, int type) {
		super(context,R.style.dialogTheme);
		// Set in the constructor, before onCreate, so touches outside the window do not close the
		// dialog and a choice is made through the options.
		setCanceledOnTouchOutside(false);
		contentView=View.inflate(context, R.layout.dialog_userinfo, null);
		mCallback = callback;
		image1=(ImageView) contentView.findViewById(R.id.iv_1);
		image2=(ImageView) contentView.findViewById(R.id.iv_2);
		text1=(TextView) contentView.findViewById(R.id.tv_1);
		text2=(TextView) contentView.findViewById(R.id.tv_2);
		if(type==0){
			image1.setBackgroundResource(R.drawable.selector_outthing_photo);
			image2.setBackgroundResource(R.drawable.selector_outthing_camera);
			text1.setText(R.string.user_photo);
			text2.setText(R.string.user_camera);
		}else if(type==1){
			image1.setBackgroundResource(R.drawable.selector_outthing_male);
			image2.setBackgroundResource(R.drawable.selector_outthing_female);
			text1.setText(R.string.user_sex_boy);
			text2.setText(R.string.user_sex_girl);
		}
		contentView.findViewById(R.id.ll_1).setOnClickListener(this);
		contentView.findViewById(R.id.ll_2).setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			// Reports 1 for the first option, for example photo when type is 0 or male when type
			// is 1.
			if(mCallback!=null)mCallback.onSelected(1);
			dismiss();
			break;
		case R.id.ll_2:
			if(mCallback!=null)mCallback.onSelected(2);
			dismiss();
			break;
		default:
			break;
		}
	}

	

}
