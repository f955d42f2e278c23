/*
 * Edits a nickname or signature and hands the text back to the caller. The caller sets text_type
 * (1 for name, 2 for signature) and the current value. Every exit passes through finish, which
 * returns the text under "content" with result code 4 or 5.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834.R;

public class MemberTextActivity extends BaseActivity implements View.OnClickListener
{
	private Button nickname_modify_btn;
	private EditText nickname_or_sigin;
	private TextView center;
	String content = "";
	int type = -1;

	private void init()
	{
		setContentView(R.layout.member_text_ui);
		nickname_modify_btn = (Button) findViewById(R.id.nickname_modify_btn);
		nickname_modify_btn.setOnClickListener(this);
		nickname_or_sigin = (EditText) findViewById(R.id.nickname_or_sigin);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		// Without the extra, type stays -1 and finish sets no result.
		type = getIntent().getIntExtra("text_type", -1);

		if (type == 1)
		{
			content = getIntent().getStringExtra("name");
		}
		else if (type == 2)
		{
			content = getIntent().getStringExtra("signature");
		}

		center.setText(getString(R.string.user_signature));
		nickname_or_sigin.setText(content);
		nickname_or_sigin.setSelection(content.length());
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_ll:
			finish();
			break;
		case R.id.nickname_modify_btn:
			// Only the save button replaces content, with the text trimmed; the back arrow returns
			// the original unchanged.
			content = nickname_or_sigin.getText().toString().trim();
			finish();
			break;
		}
	}

	@Override
	public void finish()
	{
		// Covers every way out, including the system back button, since Activity's default back
		// handling calls finish.
		Intent intent = new Intent();
		if (type == 1)
		{
			intent.putExtra("content", content);
			setResult(4, intent);
		}
		else if (type == 2)
		{
			intent.putExtra("content", content);
			setResult(5, intent);
		}

		super.finish();
	}
}
