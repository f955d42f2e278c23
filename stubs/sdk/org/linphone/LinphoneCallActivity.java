// Stand-in for the Linphone SIP call screen that a "csip:<number>" CALL intent opens (Util.callNumber's direct
// call, OutgoingCallReceiver). It reaches no SIP host: it shows the number it was asked to call and a hang-up
// button that ends the call.
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinphoneCallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView number = new TextView(this);
		number.setText(getIntent().getData() == null ? null : getIntent().getData().getSchemeSpecificPart());
		layout.addView(number);
		Button hangUp = new Button(this);
		hangUp.setText("Hang up");
		hangUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(hangUp);
		setContentView(layout);
	}
}
