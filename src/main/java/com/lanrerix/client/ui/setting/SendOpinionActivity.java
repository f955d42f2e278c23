/*
 * Lets the user type feedback, pick a category with a radio group and submit it through the user
 * logic. The category is kept in op_type, which the radio listener updates and the submit click
 * reads. The server's reply comes back as a state message carrying an Opinion, and its msg text is
 * shown as a toast either way.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix.shop5_sm8834.R;

public class SendOpinionActivity extends BaseActivity implements
		OnClickListener {
	private IUserLogic mUserLogic;
	private EditText text;
	private RadioGroup opinion_type;
	/**
	 * Category code sent with the opinion: 1 and 2 for the two specific buttons, 3 for anything
	 * else. It starts at 3, so submitting without touching the radio group sends 3.
	 */
	private int op_type = 3;

	private void init() {
		setContentView(R.layout.activity_opinion);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_opinion));
		text = (EditText) findViewById(R.id.ed_text);
		View right = findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);
		TextView right_txt = (TextView) findViewById(R.id.right);
		right_txt.setText(R.string.submit);
		right.setOnClickListener(this);
		opinion_type = (RadioGroup) findViewById(R.id.opinion_type);
		opinion_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Any id other than the two named buttons falls to 3, including -1 when
						// the group's selection is cleared.
						if (checkedId == R.id.call_option_btn) { // 通话质量
							op_type = 1;
						} else if (checkedId == R.id.service_option_btn) { // 服务态度
							op_type = 2;
						} else { // 其他
							op_type = 3;
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.right_ll:
			String opinion = text.getEditableText().toString();
			// toString on the editable never gives null here, so in practice only empty text is
			// rejected. The hint toast is shown and nothing is sent.
			if (opinion == null || opinion.length() <= 0) {
				showToast(R.string.feedback_hint_01);
				break;
			}
			mUserLogic.SendOpinion(opinion, op_type);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {

		super.handleStateMessage(msg);
		switch (msg.what) {
		// 意见提交成功
		case UserMessage.SENDOPINION_SUCCESS:
			Opinion result = (Opinion) msg.obj;
			showToast(result.msg);
			// The input is cleared only on success, so after a failure the user's text stays for
			// another try.
			text.setText("");
			break;

		// 意见提交失败
		case UserMessage.SENDOPINION_ERROR:
			Opinion result1 = (Opinion) msg.obj;
			showToast(result1.msg);
			break;

		default:
			break;
		}
	}

}
