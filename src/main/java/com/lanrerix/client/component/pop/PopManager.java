/*
 * Keeps at most one floating banner and one in-call overlay on screen, as static singletons added
 * to the WindowManager. Each show method builds its view and layout params on first use and does
 * nothing while the view exists. Each remove method detaches the view and nulls it, so the next
 * show builds a new one. The in-call handler is registered with MessageCenter while the overlay is
 * shown and unregistered on removal. The overlay's end button posts CALL_STATE_END, ends the call
 * and removes the overlay.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;

import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;

public class PopManager {

    private static WindowManager windowManager;
    private static WindowManager.LayoutParams floatViewParams; //float View布局参数
    private static WindowManager.LayoutParams inCallViewParams; //inCall View布局参数

    private static FloatView floatView;
    private static InCallView inCallView;

    /**
     * Cached from the application context, so a short-lived Activity context passed in is not kept
     * by this static field.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    private static void createFloatView(Context context) {
        floatView = new FloatView(context);

        WindowManager wd = getWindowManager(context);
        int displayHight = wd.getDefaultDisplay().getHeight();
        // Params are built once and reused. Height and offset come from the display height at
        // first creation and are never recomputed: a height of 1920 gives a window 960 high at y
        // 213.
        if (floatViewParams == null) {
            floatViewParams = new LayoutParams();
            // Adding a TYPE_SYSTEM_ALERT window needs the system alert window permission.
            floatViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;

            //PixelFormat.TRANSLUCENT 半透明(可被覆盖)  PixelFormat.TRANSPARENT-透明(可被覆盖)
            //PixelFormat.OPAQUE 不透明(可被覆盖)       PixelFormat.RGBA_8888：透明(可被覆盖)
            floatViewParams.format = PixelFormat.RGBA_8888;

            /**
             * FLAG_NOT_TOUCH_MODAL //不阻塞事件传递到后面的窗口 | FLAG_NOT_FOCUSABLE //不能获得按键输入焦点
             */
            floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
            floatViewParams.gravity = Gravity.LEFT | Gravity.TOP;

            floatViewParams.width = LayoutParams.MATCH_PARENT;
            floatViewParams.height = displayHight / 2;
            floatViewParams.x = 0;
            floatViewParams.y = displayHight / 9;
        }
    }

    public static void showFloatView(Context context) {
        if (floatView == null) {
            createFloatView(context);
            getWindowManager(context).addView(floatView, floatViewParams);
        }
    }

    public static void removeFloatView(Context context) {
        if (floatView != null) {
            getWindowManager(context).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Takes effect only while the float view exists, so call it after showFloatView. Each call
     * replaces the listener, and an empty url makes taps do nothing.
     */
    public static void setFloatUrl(final Context context, final String floatUrl) {
        if (floatView != null) {
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isNullOrEmpty(floatUrl))
                        ActivityUtil.openUrlBySystem(context.getApplicationContext(), floatUrl);
                }
            });
        }
    }

    private static void createInCallView(final Context context){
        inCallView = new InCallView(context);

        inCallView.getEndView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				MessageCenter.getInstance().sendEmptyMessage(ContactMessage.CALL_STATE_END);
				PhoneUtil.endCall(context);
                PopManager.removeInCallView(context);
            }
        });

        inCallView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the overlay without ending the call.
                PopManager.removeInCallView(context);
            }
        });

        if(inCallViewParams == null) {
            inCallViewParams = new LayoutParams();
            inCallViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            //PixelFormat.TRANSLUCENT 半透明(可被覆盖)  PixelFormat.TRANSPARENT-透明(可被覆盖)
            //PixelFormat.OPAQUE 不透明(可被覆盖)       PixelFormat.RGBA_8888：透明(可被覆盖)
            inCallViewParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_TOUCH_MODAL 不阻塞事件传递到后面的窗口，FLAG_NOT_FOCUSABLE 不能获得按键输入焦点
            inCallViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
            inCallViewParams.gravity = Gravity.LEFT | Gravity.TOP;
            //设置视窗在手机屏幕中的位置
            inCallViewParams.width = LayoutParams.MATCH_PARENT;
            // A full-screen window anchored at the top-left corner.
            inCallViewParams.height = LayoutParams.MATCH_PARENT;
            inCallViewParams.x = 0;
            inCallViewParams.y = 0;
        }
    }

    public static void showInCallView(Context context){
        if (inCallView == null){
            createInCallView(context);
            getWindowManager(context).addView(inCallView, inCallViewParams);
            // Registering lets MessageCenter deliver call-state and timer messages to this view
            // until removeInCallView unregisters the handler.
            MessageCenter.getInstance().addHandler(inCallView.getHandler());
		}
	}

    public static void removeInCallView(Context context){
        if (inCallView != null) {
            getWindowManager(context).removeView(inCallView);
			MessageCenter.getInstance().removeHandler(inCallView.getHandler());
			// Nulling lets the next show build a new view, which rereads "call_contact" and
			// "callads".
			inCallView = null;
            }
    }
}
