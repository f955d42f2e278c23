package com.lanrerix.client.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.shop5_sm8834.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallLogAdapterTest {

	private static CallLogModel call(String name, String number, long date) {
		CallLogModel m = new CallLogModel();
		m.setName(name);
		m.setNumber(number);
		m.setDate(date);
		m.setType(CallLog.Calls.MISSED_TYPE);
		return m;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowShowsTheCallAndItsDetailMarkHandsItToTheCallback() {
		ArrayList<CallLogModel> calls = new ArrayList<CallLogModel>();
		calls.add(call("Alice", "13800001111", 1700000000000L));
		calls.add(call(null, "02088886666", 1700000000000L));
		CallLogAdapter adapter = new CallLogAdapter(RuntimeEnvironment.getApplication(), calls);
		final CallLogModel[] detail = { null };
		adapter.setCallback(new ContactCallback() {
			@Override
			public void onDetail(ContactModel contact) {
			}

			@Override
			public void onDetail(CallLogModel callLog) {
				detail[0] = callLog;
			}
		});

		View row = adapter.getView(0, null, null);
		assertEquals("Alice", text(row, R.id.calllog_name));
		assertEquals("13800001111", text(row, R.id.calllog_number));
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1700000000000L)), text(row, R.id.calllog_date));
		row.findViewById(R.id.calllog_detail).performClick();
		assertSame(calls.get(0), detail[0]);

		View unknown = adapter.getView(1, row, null); // recycled row, caller not in contacts
		assertEquals("02088886666", text(unknown, R.id.calllog_name));
	}
}
