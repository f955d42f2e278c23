/*
 * Runs a phone dial pad: key presses build a number string, play DTMF tones and switch the list
 * between deduplicated call history and contacts matching the typed digits. Tapping a row, or the
 * call key, dials through Util.callNumber and clears the number on success. Results arrive as
 * MessageCenter messages handled in handleStateMessage: call logs, ad banners, callback outcomes,
 * login and server settings stored in PlatformConfig. switchSate is the one place that moves the
 * screen between idle mode (marquee, ads) and search mode (typed number, results). initLogics must
 * run before onCreate, since onCreate uses both logic objects at once.
 */
package com.lanrerix.client.ui.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.MarqueeTextView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.CallLogAdapter;
import com.lanrerix.client.ui.adapter.GoodsPictrueAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter1;
import com.lanrerix.client.ui.adapter.SearchAdapter;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.wx.data.WXinfo;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 键盘拨号界面
 */
public class KeyboardFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
View.OnLongClickListener {
	
	/** 中间提示TextView */
	private TextView centerText;
	/** 第一排 */
	private View keyTextView;
	/** 数字键盘 */
	private View keyboardView;
	/** 历史通话列表 */
	private ListView listView;
	/**
	 * Ad banner pager; backed by adLists and shown instead of daial_ad whenever that list is not
	 * empty.
	 */
	private TipViewPager keyboard_viewpager;
	/** AudioManager */
	private AudioManager audioManager;
	/** 播放TONE音对象 */
	private ToneGenerator mToneGenerator;
	/**
	 * Guards mToneGenerator so playTone never starts a tone on a generator being swapped out.
	 */
	private Object mToneGeneratorLock = new Object();
	/** 播放TONE音时间 */
	private final int TONE_TIME = 150;
	/** 跑马灯控件 */
	private MarqueeTextView marquee;
	/** 联系人Logic */
	private IContactLogic mContactLogic;
	/** 营销Logic */
	private IMarketLogic mMarketLogic;
	/** 历史通话列表 */
	private ArrayList<CallLogModel> arrayCallLog = new ArrayList<CallLogModel>();
	/** 搜索联系人列表 */
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
	/**
	 * Only emptied by clearData; the pager reads adLists, not this list.
	 */
	private ArrayList<AdModel> adList = new ArrayList<AdModel>();
	/**
	 * Backs headAdapter and is changed in place, so the adapter sees new ads without being
	 * rebuilt.
	 */
	private ArrayList<AdItem> adLists = new ArrayList<AdItem>();
	private ArrayList<View> viewlist = new ArrayList<View>();
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	/** 记录拨号键盘按下的号码 */
	private String keyNumber = "";
	/** 最下面的LinearLayout控件 */
	private LinearLayout bottom_dial;
	/** 广告LinearLayout控件 */
	private LinearLayout ad_ly;
	/** 拨号ListView的适配器 */
	private CallLogAdapter callLogAdapter;
	/** 搜索ListView的适配器 */
	private SearchAdapter searchAdapter;
	/** 广告的适配器 */
	private GoodsPictrueAdapter adapter;
	private KeyboardAdapter1 headAdapter;
	/**
	 * Passed to searchContact on every search; it stays true in this class.
	 */
	private boolean searchRest = true;
	/**
	 * True while keyNumber is non-empty and the list shows searchAdapter; onItemClick uses it to
	 * pick which list a position points into.
	 */
	private boolean searching;
	private ImageView daial_ad;
	private String marqueetext;
	/**
	 * Pixel width the marquee text is padded to fill: screen width minus 20dp.
	 */
	private int marqueeViewWidth;

	/**
	 * Both paths hand the contact to the next screen through PassValueUtil under "contact_model".
	 */
	private ContactCallback contactCallback = new ContactCallback() {

		@Override
		public void onDetail(ContactModel model) {
			PassValueUtil.putValue("contact_model", model);
			Intent i = new Intent();
			i.setClass(getActivity(), ContactDetailActivity.class);
			startActivity(i);
		}

		@Override
		public void onDetail(CallLogModel model) {
			// A call log row is first resolved to its contact, then shown in
			// KeyboardDetailActivity rather than the contact detail screen.
			showDetail(mContactLogic.getContactModel(model));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls only start loading; results come back later as LOAD_CALLLOG_SUCCESS,
		// REQUEST_SHOP_AD_SUCCESS and REQUEST_WX_SUCCESS in handleStateMessage.
		mContactLogic.loadCallLog();
		mMarketLogic.requestShopAd();
		mMarketLogic.requestWX();
		initTonePlayer();
		marqueeViewWidth = DensityUtil.getDisplayWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 20);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_keyboard, null);
		keyboardView = view.findViewById(R.id.keyboard);
		keyTextView = view.findViewById(R.id.centernumber1);
		ad_ly = (LinearLayout) view.findViewById(R.id.ad_layout);
		// Same id as keyboardView, so the weight changes switchSate applies through bottom_dial
		// resize the keypad itself.
		bottom_dial = (LinearLayout) view.findViewById(R.id.keyboard);
		listView = (ListView) view.findViewById(R.id.calllog_list);
		centerText = (TextView) view.findViewById(R.id.centernumber);
		marquee = (MarqueeTextView) view.findViewById(R.id.marquee);
		// The listener is never removed and fires before every frame; the zero check makes the
		// work happen once per process.
		keyboardView.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener(){
			@Override
			public boolean onPreDraw() {
				// ClientConfig.KeyboardAdHeight is shared static state; if the keypad still
				// measures 0 the check simply repeats on the next frame.
				if (ClientConfig.KeyboardAdHeight==0) {
					ClientConfig.KeyboardAdHeight = keyboardView.getMeasuredHeight();
					MessageCenter.getInstance().sendEmptyMessage(ContactMessage.KEYBOARD_AD_LAYOUT);
				}
				// Returning true lets the frame draw as usual.
				return true;
			}
		});
		setupView(view);
		// Called after setupView because startmarquee hides centerText, which setupView has just
		// made visible.
		startmarquee();
		return view;
	}

	/**
	 * 去掉ListView重复数据
	 */
	private void getCallLog() {
		// Keeps the first row for each number and removes later ones, walking j downward so
		// removals don't shift rows still to be checked. Example: numbers A,B,A,C,B: i=0 removes
		// index 2 to give A,B,C,B; i=1 removes index 3 to give A,B,C. Cost grows with the square
		// of the list size.
		for (int i = 0; i < (arrayCallLog.size() - 1); i++) {
			for (int j = (arrayCallLog.size() - 1); j > i; j--) {
				if (arrayCallLog.get(j).getNumber().equals(arrayCallLog.get(i).getNumber())) {
					arrayCallLog.remove(j);
				}
			}
		}
	}

	private void startmarquee() {
		marqueetext = PlatformConfig.getString("user_marquee");
		// With no marquee text stored, centerText stays as it is and the marquee stays hidden.
		if (!StringUtil.isNullOrEmpty(marqueetext)) {
			String space = " ";
			Paint p = new Paint();
			p.setTextSize(marquee.getTextSize());
			float marqueeWidth = p.measureText(marqueetext);
			float spaceWidth = p.measureText(space);
			// Short text is padded with one space on each side per pass until it nearly fills the
			// view, then doubled so the scroll runs without a gap. Example: view 700px, text
			// 300px, space 10px: each pass adds about 20px, so 19 passes reach about 680px and the
			// doubled text is about 1360px.
			if (marqueeWidth < marqueeViewWidth) {
				while (marqueeWidth < (marqueeViewWidth - 2 * spaceWidth)) {
					marqueetext = space + marqueetext + space;
					marqueeWidth = p.measureText(marqueetext);
				}
				marqueetext = marqueetext + marqueetext;
			}
			centerText.setVisibility(View.GONE);
			marquee.setText(marqueetext);
			marquee.setVisibility(View.VISIBLE);
			marquee.setSelected(true);
		}
	}

	/**
	 * Only swaps visibility; centerText keeps whatever text it had.
	 */
	private void stopmarquee() {
		centerText.setVisibility(View.VISIBLE);
		marquee.setVisibility(View.GONE);
	}

	/**
	 * 设置监听器及其它控件
	 */
	private void setupView(View view) {
		// Starts in idle mode with the dial prompt shown.
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(getString(R.string.dial));
		view.findViewById(R.id.key_0).setOnClickListener(this);
		view.findViewById(R.id.key_1).setOnClickListener(this);
		view.findViewById(R.id.key_2).setOnClickListener(this);
		view.findViewById(R.id.key_3).setOnClickListener(this);
		view.findViewById(R.id.key_4).setOnClickListener(this);
		view.findViewById(R.id.key_5).setOnClickListener(this);
		view.findViewById(R.id.key_6).setOnClickListener(this);
		view.findViewById(R.id.key_7).setOnClickListener(this);
		view.findViewById(R.id.key_8).setOnClickListener(this);
		view.findViewById(R.id.key_9).setOnClickListener(this);
		view.findViewById(R.id.key_star).setOnClickListener(this);
		view.findViewById(R.id.key_husa).setOnClickListener(this);
		view.findViewById(R.id.key_fuc).setOnClickListener(this);
		view.findViewById(R.id.key_call).setOnClickListener(this);
		view.findViewById(R.id.key_del).setOnClickListener(this);
		// Delete gets a long press as well, which clears the whole number in onLongClick.
		view.findViewById(R.id.key_del).setOnLongClickListener(this);
		callLogAdapter = new CallLogAdapter(getActivity(), arrayCallLog);
		listView.setAdapter(callLogAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(scrollListener);
		callLogAdapter.setCallback(contactCallback);
		// Built now but only put on the list by onSearchContact once a digit is typed.
		searchAdapter = new SearchAdapter(getActivity(), arrayResult);
		searchAdapter.setCallback(contactCallback);
		daial_ad = (ImageView) view.findViewById(R.id.daial_ad);
		keyboard_viewpager = (TipViewPager) view.findViewById(R.id.keyboard_viewpager);
		headAdapter = new KeyboardAdapter1(getActivity(), adLists);
		headAdapter.setListener(new PagerCallback(){
			@Override
			public void onClick(int position) {
				AdItem cmodel = adLists.get(position);
				// Ads with a null or empty url do nothing when tapped.
				if (cmodel.url!=null&&!cmodel.url.equals("")) {
					Util.openByWebView(getActivity(), cmodel.url, "");
				}
			}
		});
		keyboard_viewpager.setAdapter(headAdapter);
	}

	/**
	 * Copies the list rather than keeping the caller's reference, then shows either the pager
	 * (when there are ads) or the static image daial_ad, each visible only when the keypad is.
	 */
	public void showadlist(ArrayList<AdItem> adList) {
		adLists.clear();
		adLists.addAll(adList);
		int visibility = keyboardView.getVisibility();
		if (adLists.isEmpty()) {
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(visibility);
		} else {
			keyboard_viewpager.setVisibility(visibility);
			daial_ad.setVisibility(View.GONE);
		}
		keyboard_viewpager.notifyDataSetChanged();
	}

	/**
	 * As soon as the user starts dragging search results, the keypad and banner are hidden to give
	 * the list more room; nothing reopens them here.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (searching && keyboardView.getVisibility() == View.VISIBLE) {
					keyboardView.setVisibility(View.GONE);
					keyboard_viewpager.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Replaces the whole list, then removes repeated numbers before the adapter redraws.
		case ContactMessage.LOAD_CALLLOG_SUCCESS: {
			arrayCallLog.clear();
			arrayCallLog.addAll(mContactLogic.getCallLogList());
			getCallLog();
			callLogAdapter.notifyDataSetChanged();
			break;
		}
		case MarketMessage.REQUEST_WX_SUCCESS:
			WXinfo wx = (WXinfo) message.obj;
			// Only code 1 counts; each non-empty value that differs from the stored one is written
			// to PlatformConfig, so an empty field never overwrites a saved setting.
			if (wx.code == 1) {
				if (!wx.wx_appid.equals("") && !wx.wx_appid.equals(PlatformConfig.getString("wxappid"))) {
					PlatformConfig.setValue("wxappid", wx.wx_appid);
				}
				if (!wx.wx_key.equals("") && !wx.wx_key.equals(PlatformConfig.getString("wxapikey"))) {
					PlatformConfig.setValue("wxapikey", wx.wx_key);
				}
				if (!wx.qq_appid.equals("") && !wx.qq_appid.equals(PlatformConfig.getString("qqappid"))) {
					PlatformConfig.setValue("qqappid", wx.qq_appid);
				}
				if (!wx.disable_fenxiao.equals("")
						&& !wx.disable_fenxiao.equals(PlatformConfig.getString("disable_fenxiao"))) {
					PlatformConfig.setValue("disable_fenxiao", wx.disable_fenxiao);
				}
				if (!wx.money_to_phonefee.equals("")
						&& !wx.money_to_phonefee.equals(PlatformConfig.getString("money_to_phonefee"))) {
					PlatformConfig.setValue("money_to_phonefee", wx.money_to_phonefee);
				}
			}
			break;
		case UserMessage.SUBMIT_CALLBACK_SUCCESS: {
			// The server message is shown either way; any code other than 1 clears
			// ClientConfig.TIME_IN_CALLBACK, as the error case below does.
			CommonResult callback = (CommonResult) message.obj;
			showToast(callback.msg);
			if (callback.code != 1) {
				ClientConfig.TIME_IN_CALLBACK = false;
			}
			break;
		}
		case UserMessage.SUBMIT_CALLBACK_ERROR:
			showToast(R.string.call_error);
			ClientConfig.TIME_IN_CALLBACK = false;
			break;
		case MarketMessage.REQUEST_SHOP_AD_SUCCESS:
			TopAdResult result = (TopAdResult) message.obj;
			if (result != null) {
				showadlist(result.adList);
				PassValueUtil.putValue("callads", result.callads);
			}
			// With digits typed the marquee stays stopped, since search mode owns centerText.
			if (!StringUtil.isNullOrEmpty(keyNumber)) {
				break;
			}
		// Falls through from the ad result on purpose, so every ad response, even a null one, also
		// restarts the marquee while no number is typed.
		case UserMessage.LOGIN_SUCCESS:
			startmarquee();
			break;
		// Advances the banner by one page and wraps to the first; with 3 ads and page 2 current,
		// (2+1)%3 = 0.
		case TaskMessage.VIEWPAGER_SCROLL:
			if (headAdapter!= null&&headAdapter.getCount() > 0) {
				int item = (keyboard_viewpager.getViewPager().getCurrentItem() + 1) % headAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(item, true);
			}
			break;
		}
	}

	/**
	 * Clears adList and refreshes the pager; adLists, which the pager shows, is left as it is.
	 */
	private void clearData() {
		adList.clear();
		keyboard_viewpager.notifyDataSetChanged();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	
	/**
	 * 切换拨号栏状态（即打开或关闭数字键盘）
	 * @return 数字键盘是否打开
	 */
	public boolean toggleKeyboard() {
		boolean shown = false;
		if (keyboardView.getVisibility() == View.VISIBLE) {
			if(StringUtil.isNullOrEmpty(keyNumber)){
				centerText.setText(R.string.dial_record);
			}
			keyboardView.setVisibility(View.GONE);
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.GONE);
		} else {
			
			keyboardView.setVisibility(View.VISIBLE);
			if (StringUtil.isNullOrEmpty(keyNumber)) {
				centerText.setText(R.string.dial);
				if (adLists.isEmpty()) {
					daial_ad.setVisibility(View.VISIBLE);
				} else {
					keyboard_viewpager.setVisibility(View.VISIBLE);
				}
			}
			shown = true;
		}
		return shown;
	}
	
	/**
	 * Hides the keypad and both ad views with no label change and no return value.
	 */
	public void toggleKeyboardExtra() {
		keyboardView.setVisibility(View.GONE);
		keyboard_viewpager.setVisibility(View.GONE);
		daial_ad.setVisibility(View.GONE);
	}

	/**
	 * Digit, star and hash keys play their DTMF tone and append one character, so keyNumber only
	 * ever holds 0-9, * and #. Hash uses TONE_DTMF_P.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.key_1:
			playTone(ToneGenerator.TONE_DTMF_1);
			keyNumber += "1";
			break;
		case R.id.key_2:
			playTone(ToneGenerator.TONE_DTMF_2);
			keyNumber += "2";
			break;
		case R.id.key_3:
			playTone(ToneGenerator.TONE_DTMF_3);
			keyNumber += "3";
			break;
		case R.id.key_4:
			playTone(ToneGenerator.TONE_DTMF_4);
			keyNumber += "4";
			break;
		case R.id.key_5:
			playTone(ToneGenerator.TONE_DTMF_5);
			keyNumber += "5";
			break;
		case R.id.key_6:
			playTone(ToneGenerator.TONE_DTMF_6);
			keyNumber += "6";
			break;
		case R.id.key_7:
			playTone(ToneGenerator.TONE_DTMF_7);
			keyNumber += "7";
			break;
		case R.id.key_8:
			playTone(ToneGenerator.TONE_DTMF_8);
			keyNumber += "8";
			break;
		case R.id.key_9:
			playTone(ToneGenerator.TONE_DTMF_9);
			keyNumber += "9";
			break;
		case R.id.key_star:
			playTone(ToneGenerator.TONE_DTMF_S);
			keyNumber += "*";
			break;
		case R.id.key_0:
			playTone(ToneGenerator.TONE_DTMF_0);
			keyNumber += "0";
			break;
		case R.id.key_husa:
			playTone(ToneGenerator.TONE_DTMF_P);
			keyNumber += "#";
			break;
		case R.id.key_fuc:
			// Hands the current number, even an empty one, to the add-contact screen.
			ActivityUtil.addContact(getActivity(), keyNumber);
			break;
		case R.id.key_call:
			ContactModel m = new ContactModel();
			m.setCallNo(keyNumber);
			callNumber(m);
			break;
		case R.id.key_del:
			// Deleting with an empty number is a no-op.
			int len = keyNumber.length();
			if (len > 0) {
				keyNumber = keyNumber.substring(0, len - 1);
			}
			break;
		default:
			break;
		}
		// Runs after every key, including call and add contact, so the screen always matches
		// keyNumber.
		switchSate();
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.key_del) {
			keyNumber = "";
			switchSate();
			// Returning true consumes the long press, so the short-click delete does not also
			// fire.
			return true;
		}
		return false;
	}


	
	

	/**
	 * 改变拨号栏状态
	 */
	private void switchSate() {
		// A non-empty number gives search mode: ads hidden, ad area and keypad weighted 3 to 2,
		// and the search run again on every change. Empty restores 1 to 1 weights, the marquee,
		// the call log list and the ad view matching the keypad's visibility.
		if (keyNumber.length() > 0) {
			searching = true;
			stopmarquee();
			centerText.setText(keyNumber);
			keyTextView.setVisibility(View.VISIBLE);
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.GONE);
			ad_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 3));
			bottom_dial.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 2));
			onSearchContact();
		} else {
			keyTextView.setVisibility(View.GONE);
			ad_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			bottom_dial.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			startmarquee();
			searching = false;
			listView.setAdapter(callLogAdapter);
			if (adLists.isEmpty()) {
				daial_ad.setVisibility(keyboardView.getVisibility());
			} else {
				keyboard_viewpager.setVisibility(keyboardView.getVisibility());
			}
		}
	}

	/**
	 * 查询联系人
	 */
	private void onSearchContact() {
		arrayResult.clear();
		// The search runs again over the full number on each key, not over the previous results.
		arrayResult.addAll(mContactLogic.searchContact(keyNumber, searchRest));
		listView.setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 拨号
	 */
	private void callNumber(ContactModel model) {
		// On failure the number is kept so the user can retry; on success it is cleared and the
		// screen returns to idle mode.
		if(!Util.callNumber(getActivity(), model)) {
			showToast(R.string.call_error);
		} else {
			keyNumber = "";
			switchSate();
		}
	}

	/**
	 * 显示详细信息
	 */
	private void showDetail(ContactModel model) {
		PassValueUtil.putValue("contact_model", model);
		Intent i = new Intent();
		i.setClass(getActivity(), KeyboardDetailActivity.class);
		startActivity(i);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactModel m = new ContactModel();
		// The position is read from the list that is currently shown; switchSate swaps the adapter
		// and the searching flag together, which keeps this in step.
		if (searching) {
			if (arrayResult.get(position).getPhoneList() != null && arrayResult.get(position).getPhoneList().size() > 0) {
				ContactModel model = arrayResult.get(position);
				// Prefers the contact number that matches the typed digits and falls back to the
				// first phone in the list; a contact with no phones leaves m without a number.
				String fullNumber = model.getFullNumber(keyNumber);
				if (!StringUtil.isNullOrEmpty(fullNumber)) {
					m.setCallNo(fullNumber);
				}else {
					m.setCallNo(((NumberModel) model.getPhoneList().get(0)).number);
				}
				m.setName(model.getName());
			}
		} else {
			if (arrayCallLog != null && arrayCallLog.size() > 0) {
				m.setCallNo(arrayCallLog.get(position).getNumber());
				m.setName(arrayCallLog.get(position).getName());
			}
		}
		callNumber(m);
	}

	/**
	 * 初始化声音
	 */
	private void initTonePlayer() {
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		try {
			// Volume 60 on the DTMF stream; the constructor can throw, and a null generator then
			// makes playTone do nothing.
			mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 60);
		} catch (RuntimeException e) {
			mToneGenerator = null;
		}
	}

	/**
	 * 播放TONE音
	 */
	private void playTone(int tone) {
		// A tone plays only if the app setting flag_dial_tone is on, the system dial-tone setting
		// is on (treated as on when unset) and the ringer is neither silent nor vibrate.
		if (PlatformConfig.getBoolean("flag_dial_tone")) {
			boolean sysOpen = (Settings.System.getInt(getActivity().getContentResolver(),
					Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1) ? true :false;
			int ringerMode = audioManager.getRingerMode();
			boolean isSilent = (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE);
			if (!isSilent && sysOpen) {
				synchronized (mToneGeneratorLock) {
					if (mToneGenerator == null) {
						return;
					}
					// Plays for TONE_TIME milliseconds.
					mToneGenerator.startTone(tone, TONE_TIME);
				}
			}
		}
	}
	
	
	
	@Override
	public void onStart() {
		// Requests ads each time the fragment starts, so the first start sends a second request
		// after the one in onCreate.
		mMarketLogic.requestShopAd();
		super.onStart();
	}

	

}
