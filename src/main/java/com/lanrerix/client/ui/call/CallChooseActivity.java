/*
 * Shows a chooser for an outgoing call number taken from the launching intent. It offers one row
 * that dials through this app and, when a system dialer is found, one row that hands the call to
 * it. onCreate resolves the number and builds the rows with addRow. The app row runs lanrerixCall,
 * or sends the user to LogoActivity when no stored credentials exist, while addExternalRows
 * queries the package manager and wires its row to systemCall. Each call path ends by finishing
 * the activity.
 */
package com.lanrerix.client.ui.call;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.List;

public class CallChooseActivity extends BaseActivity {
	/**
	 * Number to dial, resolved once in onCreate and read by both call paths.
	 */
	String number = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		number = PhoneNumberUtils.getNumberFromIntent(getIntent(), this);
		String action = getIntent().getAction();
		// Fallback when PhoneNumberUtils yields nothing for a CALL intent: the scheme-specific
		// part of the data URI is used, so tel:12345 gives 12345.
		if (number == null && "android.intent.action.CALL".equals(action)) {
			number = getIntent().getData().getSchemeSpecificPart();
		}
		// With no number there is nothing to choose, so the activity closes before any layout is
		// set.
		if (StringUtil.isNullOrEmpty(number)) {
			finish();
		} else {
			// Window features must be requested before setContentView adds content, and the left
			// icon can only be set after the feature is on.
			getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
			setContentView(R.layout.outgoing_choose);
			getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
					android.R.drawable.ic_menu_call);
			setTitle(getString(R.string.outgoingcall_chooser_title));

			String label = getString(R.string.app_name);
			Drawable dr = getResources().getDrawable(R.drawable.ic_launcher);
			addRow(label, dr, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the stored phone number and password must be non-empty; if either is
					// missing the user goes to LogoActivity instead of dialing.
					boolean account_null = StringUtil.isNullOrEmpty(PlatformConfig
							.getString("user_phoneno"));
					boolean password_null = StringUtil.isNullOrEmpty(PlatformConfig
							.getString("user_password"));

					if (account_null || password_null) 
					{
						startActivity(new Intent(CallChooseActivity.this, LogoActivity.class));
						finish();
					}
					else
					{
						lanrerixCall();
					}
				}
			});
			addExternalRows();

		}
	}

	/**
	 * Appends a one-pixel separator and then a clickable row with a 48-pixel icon and bold label
	 * to outgoing_root, so rows stack in the order they are added.
	 */
	private void addRow(CharSequence label, Drawable dr, OnClickListener l) {
		// Get the standard list item height.
		TypedArray typedArray = obtainStyledAttributes(android.R.style.Theme,
				new int[] { android.R.attr.listPreferredItemHeight });
		// Row height follows the platform theme's preferred list item height, with 0 as the
		// default if the attribute cannot be read.
		int listItemHeight = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();

		LinearLayout root = (LinearLayout) findViewById(R.id.outgoing_root);
		ImageView separator = new ImageView(this);
		separator.setImageResource(R.drawable.line);
		separator.setScaleType(ImageView.ScaleType.FIT_XY);
		root.addView(separator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));

		LinearLayout line = new LinearLayout(this);
		line.setFocusable(true);
		line.setClickable(true);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER_VERTICAL);
		line.setBackgroundResource(android.R.drawable.menuitem_background);

		ImageView icon = new ImageView(this);
		icon.setImageDrawable(dr);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		int iconsize = 48;
		LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(iconsize, iconsize);
		iconLP.setMargins(10, 5, 10, 5);
		line.addView(icon, iconLP);

		TextView tv = new TextView(this);
		tv.setText(label);
		tv.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		line.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		line.setOnClickListener(l);

		root.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, listItemHeight));
	}

	private void addExternalRows() {
		PackageManager pm;
		Drawable icon;

		// Finds activities that answer a privileged call intent and adds a row for the first whose
		// package starts with com.android; the break keeps it to at most one system row.
		List<ResolveInfo> callers = getPossibleActivities(this, getPriviledgedIntent("123"));
		if (callers != null) {
			for (ResolveInfo caller : callers) {
				if (caller.activityInfo.packageName.startsWith("com.android")) {
					final String packageName = caller.activityInfo.packageName;
					pm = getPackageManager();
					icon = caller.loadIcon(pm);
					addRow(getString(R.string.outgoingcall_system), icon, new OnClickListener() {
						@Override
						public void onClick(View v) {
							systemCall(packageName);
						}
					});
					break;
				}
			}
		}
	}

	private void systemCall(String packageName) {
		Intent i = new Intent("android.intent.action.CALL");
		i.setData(Uri.fromParts("tel", number, null));
		// Pins the intent to the chosen package so that dialer handles the call rather than a
		// chooser.
		i.setPackage(packageName);
		// Flag in shared ClientConfig state, set before the dialer starts.
		ClientConfig.TIME_IN_SYSCALL = true;
		startActivity(i);
		finish();
	}

	private void lanrerixCall() {
		ContactModel m = new ContactModel();
		m.setCallNo(number);
		// The number is wrapped in a ContactModel because Util.callNumber takes a contact.
		Util.callNumber(this, m);
		finish();
	}

	/**
	 * Returns an empty list instead of failing when the query throws NullPointerException.
	 */
	private List<ResolveInfo> getPossibleActivities(Context ctxt, Intent i) {
		PackageManager packageManager = ctxt.getPackageManager();
		List<ResolveInfo> list;
		try {
			list = packageManager.queryIntentActivities(i,
					PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
		} catch (NullPointerException e) {
			list = new ArrayList<ResolveInfo>();
		}
		return list;
	}

	private Intent getPriviledgedIntent(String number) {
		// Builds a CALL_PRIVILEGED intent with a tel URI whose path is the given number, used only
		// to match handlers.
		Intent i = new Intent("android.intent.action.CALL_PRIVILEGED");
		Uri.Builder b = new Uri.Builder();
		b.scheme("tel").appendPath(number);
		i.setData(b.build());
		return i;
	}
}
