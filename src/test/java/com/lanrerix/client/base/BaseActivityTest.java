package com.lanrerix.client.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import com.lanrerix.client.common.LogicMessageType.UserMessage;

import com.lanrerix.platform.base.logic.BaseLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

	static BaseLogic logic;

	public static class ScreenActivity extends BaseActivity {
		private BaseLogic mLogic;
		final StringBuilder received = new StringBuilder();

		@Override
		protected void initLogics() {
			super.initLogics();
			mLogic = logic;
		}

		@Override
		protected void handleStateMessage(Message msg) {
			received.append(msg.what).append('=').append(msg.obj).append(';');
		}
	}

	@Test
	public void logicMessagesReachTheScreenOnlyWhileItLives() {
		logic = new BaseLogic(null);
		ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).create();
		ScreenActivity screen = controller.get();

		logic.sendMessage(UserMessage.LOGIN_SUCCESS, "ok");
		screen.sendMessage(1, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("268435457=ok;1=true;", screen.received.toString());

		controller.destroy();
		logic.sendMessage(UserMessage.LOGIN_SUCCESS_FRIST, "late");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("268435457=ok;1=true;", screen.received.toString());
	}
}
