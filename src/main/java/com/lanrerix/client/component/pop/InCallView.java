/*
 * Builds the in-call overlay. The constructor reads the contact stored under "call_contact" and,
 * only if one is present, fills in the number, name, ad pager and end-bar size. Once PopManager
 * registers its handler with MessageCenter, call-state and timer messages mark the call as
 * connected and advance the elapsed-time label one second per tick. The mute and speaker buttons
 * toggle through PhoneUtil and then show the AudioManager's resulting state.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.adapter.CallAdAdapter;
import com.lanrerix.platform.request.ad.data.CallAdItem;
import com.lanrerix.platform.utils.ContactUtil;
import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class InCallView extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	private TextView tv_number;
	private TextView tv_state;
	private TextView tv_name;
	private TextView tv_location;
	private View ll_endcall;

	private ViewPager adPager;
	private CallAdAdapter adapter;

	private ArrayList<AdModel> array = new ArrayList<>();

	private ArrayList<CallAdItem> ads = new ArrayList<>();
	private ImageButton ib_close, ib_speaker, ib_micro;
	private String callNumber;
	/**
	 * Null when nothing was stored under "call_contact". In that case setupView never runs, and
	 * every view field stays null, including the ones getEndView and getCloseView return.
	 */
	private ContactModel contact;
	private ProgressBar proBar;
	/**
	 * Elapsed call time in milliseconds, grown by 1000 per timer message rather than read from a
	 * clock.
	 */
	private long callTime;

    AudioManager am;

	/**
	 * Set only by the off-hook message, so it stays false until that message arrives.
	 */
	private boolean isGetThrough = false;

	public InCallView(Context context) {
		super(context);
		this.mContext = context;

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		inflate(context, R.layout.activity_sipcall, this);

		contact = (ContactModel) PassValueUtil.getValue("call_contact");
		if (contact != null) {
			callNumber = contact.getCallNo();
			setupView();
		}
	}

	private void setupView() {
		tv_number = (TextView) this.findViewById(R.id.text_call_number);
		tv_name = (TextView) this.findViewById(R.id.text_call_name);
		tv_state = (TextView) this.findViewById(R.id.text_call_state);
		tv_location = (TextView) this.findViewById(R.id.text_call_location);

		ll_endcall = this.findViewById(R.id.btn_endcall);

		ib_close = (ImageButton) this.findViewById(R.id.img_call_contact);
        ib_close.setBackgroundResource(R.drawable.call_yingcang_selector);
		ib_speaker = (ImageButton) this.findViewById(R.id.img_call_speaker);
        ib_micro = (ImageButton) this.findViewById(R.id.img_call_mute);

        ib_speaker.setOnClickListener(this);
        ib_micro.setOnClickListener(this);

		this.findViewById(R.id.call_keyboard).setVisibility(View.GONE);

		((TextView) this.findViewById(R.id.call_contact)).setText(R.string.yingcang);
		adPager = (ViewPager) this.findViewById(R.id.call_ad_pager);
		proBar = (ProgressBar) this.findViewById(R.id.current_call_state_pro);
		tv_state.setText(R.string.callback_success);

		int width = DensityUtil.getDisplayWidth(mContext);
        int space = DensityUtil.dip2px(mContext, 40);
		LayoutParams lp = (LayoutParams) ll_endcall.getLayoutParams();
		// The end bar's height is the screen width minus 40 dp, scaled by 14/95. If the width is
		// 1080 px and dip2px gives 120, that is 960 * 14 / 95 = 141 px with integer division.
		lp.height = (width - space) * 14 / 95;
		ll_endcall.setLayoutParams(lp);

		if (!StringUtil.isNullOrEmpty(callNumber)){
			tv_number.setText(callNumber);
		}

		if (!StringUtil.isNullOrEmpty(contact.getName())){
            tv_name.setText(contact.getName());
        }

		// The ad list stored under "callads" goes to CallAdAdapter as it is.
		ads = (ArrayList<CallAdItem>) PassValueUtil.getValue("callads");
		adapter = new CallAdAdapter(mContext, ads);
		adPager.setAdapter(adapter);

		// Shows the contact's own name if it has one, else a ContactUtil lookup of the number.
		// This overwrites the name set above.
		String name = callNumber;
		if (StringUtil.isNullOrEmpty(contact.getName()))
			name = ContactUtil.getContactName(mContext, callNumber);
		else
			name = contact.getName();

		tv_name.setText(name);
	}

	public View getEndView() {
		return ll_endcall;
	}

	public View getCloseView() {
		return ib_close;
	}

	public boolean getThrough() {
		return isGetThrough;
	}

	/**
	 * Created at field init on the Looper of the thread that builds the view, so messages are
	 * handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ContactMessage.CALL_STATE_OFFHOOK:
				isGetThrough = true;
				break;

				// The first tick hides the progress bar. After 65 ticks callTime is 65000 ms,
				// which formatRemainTime turns into the label.
				case TaskMessage.CALLTIME_COUNT:
					proBar.setVisibility(GONE);
					callTime += 1000;
					updateCallTime();

				break;
				}
			};
			};

	public Handler getHandler() {
		return mHandler;
	}

	private void updateCallTime() {
		tv_state.setText(DateUtil.formatRemainTime(callTime));
	}

	/**
	 * The button shows the AudioManager's mute state read after the switch, not a locally kept
	 * flag.
	 */
	private void toggleMicro() {
        PhoneUtil.callMuteSwitch(mContext);
        ib_micro.setSelected(am.isMicrophoneMute());
	}

	private void toggleSpeaker() {
        PhoneUtil.callSpeakerSwitch(mContext);
        ib_speaker.setSelected(am.isSpeakerphoneOn());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_call_mute:
				toggleMicro();
				break;
			case R.id.img_call_speaker:
				toggleSpeaker();
				break;
				default:
					break;
			}
		}
	}
