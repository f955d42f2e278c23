package com.lanrerix.platform.base.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;

import com.lanrerix.platform.base.MessageCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseLogicTest {

	private final List<String> seen = new ArrayList<String>();

	private Handler handler(final String name) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(name + ":" + msg.what + ":" + msg.obj);
			}
		};
	}

	@Test
	public void logicAndMessageCenterReachEveryRegisteredHandlerOnly() {
		BaseLogic logic = new BaseLogic(RuntimeEnvironment.getApplication());
		Handler a = handler("a");
		Handler b = handler("b");
		logic.addHandler(a);
		logic.addHandler(b);
		logic.sendMessage(UserMessage.LOGIN_SUCCESS, "r");
		logic.romoveHander(b);
		logic.sendEmptyMesage(UserMessage.LOGIN_SUCCESS_FRIST);
		MessageCenter.getInstance().addHandler(b);
		MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_RINGING);
		MessageCenter.getInstance().removeHandler(b);
		MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();

		List<String> expected = new ArrayList<String>();
		expected.add("a:268435457:r");
		expected.add("b:268435457:r");
		expected.add("a:268435458:null");
		expected.add("b:536870917:null");
		assertEquals(expected, seen);
	}
}
