/*
 * Shows the device contact list with text search, a letter side bar for jumping to sections, an
 * optional service number entry on top and an optional ad banner. mContactList is the list the
 * adapter draws, so each path that changes the display clears and refills it, then notifies the
 * adapter. Loaded data arrives through handleStateMessage: LOAD_SUCCESS refills the list via
 * setContactList, and LOAD_LETTERMAP stores the letter-to-position map the side bar uses. Tapping
 * a row passes the chosen ContactModel to ContactDetailActivity.
 */
package com.lanrerix.client.ui.call;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.ContactListAdapter;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ContactActivity extends BaseActivity implements OnItemClickListener {
	private ListView mListView;
	private ContactListAdapter mAdapter;
	/**
	 * Same list instance given to ContactListAdapter; it is only cleared and refilled, never
	 * replaced, so the adapter keeps seeing it.
	 */
	private ArrayList<ContactModel> mContactList = new ArrayList<ContactModel>();
	private TextView mLetterText;
	private SideBar mSideBar;
	/**
	 * Maps a letter to a list position; it is null until LOAD_LETTERMAP arrives, and until then
	 * side bar touches do nothing.
	 */
	private HashMap<String, Integer> letterMap;
	private IContactLogic mContactLogic;
	private ContactModel service_number;
	private ArrayList<NumberModel> service_number_list;
	private NumberModel snumber;
	private TextView center = null;
	private AdModel ad = null;
	private ImageView contact_top_iv;
	private ArrayList<AdModel> adModels;
	private EditText editSearch;
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
	private boolean searching;
	private String keyNumber = "";
	private boolean searchRest = true;

	SideBar.OnTouchingBarHeadListener barHeadListener = new SideBar.OnTouchingBarHeadListener() {

		@Override
		public void onTouchingBarHead() {
			// Touching the bar head scrolls to the first row.
			mListView.setSelection(0);
		}
	};

	/**
	 * Replaces the shown list with the search results for keyNumber, passing searchRest through to
	 * the logic.
	 */
	private void onSearchContact() {
		arrayResult = mContactLogic.searchContact(keyNumber, searchRest);
		mContactList.clear();
		mContactList.addAll(arrayResult);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the contact logic to load contacts; the results come back as the state messages
		// handled below.
		mContactLogic.loadContact();
		setContentView(R.layout.fragment_contact);

		/***********************************
		 * 创建搜索
		 *****************************************/
		editSearch = (EditText) findViewById(R.id.ev_search);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mListView.setVisibility(View.VISIBLE);
				// Any text runs a search on each change; clearing the box restores the full list,
				// including the service entry.
				if (s.length() > 0) {
					keyNumber = s.toString();
					searching = true;
					onSearchContact();
				} else {
					searching = false;
					setContactList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.contact));

		mListView = (ListView) findViewById(R.id.contact_list);
		mLetterText = (TextView) findViewById(R.id.tv_letter);

		mSideBar = (SideBar) findViewById(R.id.sidebar);
		mSideBar.setTextView(mLetterText);
		mSideBar.setOnTouchingBarHeadListener(barHeadListener);
		mSideBar.setOnTouchingLetterChangedListener(letterChangedListener);
		mAdapter = new ContactListAdapter(this, mContactList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		contact_top_iv = (ImageView) findViewById(R.id.contact_top_iv);

		// Picks the banner from the ads returned for type 2: a single ad is used directly,
		// otherwise a random index from 0 to size-1, e.g. 0, 1 or 2 for three ads.
		adModels = AdDao.getInstance(ContactActivity.this).getAdList(2);
		if (adModels != null && adModels.size() > 0) {
			if (adModels.size() == 1) {
				ad = adModels.get(0);
			} else {
				Random random = new Random();
				ad = adModels.get(random.nextInt(adModels.size()));
			}
			// Only http URLs are loaded; a missing URL, a failed load or no ads at all hides the
			// banner view.
			if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {

				ImageLoaderManager.getIntance().display(this, ad.imgurl, contact_top_iv, new ImageLoaderListener() {

					@Override
					public void onLoadFinish(Object operation, ImageView imageView, Bitmap loadedImage) {
						if (loadedImage != null) {
							imageView.setImageBitmap(loadedImage);
						} else {
							contact_top_iv.setVisibility(View.GONE);
						}

					}
				});
			} else {
				contact_top_iv.setVisibility(View.GONE);
			}
		} else {
			contact_top_iv.setVisibility(View.GONE);
		}
	}

	SideBar.OnTouchingLetterChangedListener letterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String letter) {
			if (letterMap != null) {
				// Letters with no entry in the map are ignored.
				Integer pos = letterMap.get(letter);
				if (pos != null) {
					mListView.setSelection(pos);
				}
			}
		}
	};

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case ContactMessage.LOAD_SUCCESS:
			setContactList();
			break;
		case ContactMessage.LOAD_LETTERMAP:
			letterMap = mContactLogic.getLetterMap();
			break;
		default:
			break;
		}
	}

	private void setContactList() {
		mContactList.clear();
		// The service entry is added before the loaded contacts so it sits at the top, and only
		// when user_tel is set.
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_tel"))) {
			service_number();
		}
		mContactList.addAll(mContactLogic.getContactList());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a pseudo contact for the stored service number, with its single number typed as 3 and
	 * the call number set to the same value, and appends it to mContactList.
	 */
	protected void service_number() {
		service_number = new ContactModel();
		service_number_list = new ArrayList<NumberModel>();
		snumber = new NumberModel();
		snumber.number = PlatformConfig.getString("user_tel");
		snumber.type = 3;
		service_number_list.add(snumber);
		service_number.setPhoneList(service_number_list);
		service_number.setName(getString(R.string.service_callnumber));
		service_number.setCallNo(snumber.number);
		mContactList.add(service_number);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Resolves the contact logic from LogicFactory by its interface.
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected model is handed over through PassValueUtil under the key contact_model
		// rather than in the intent. The position indexes mContactList directly because the
		// adapter draws that same list.
		PassValueUtil.putValue("contact_model", mContactList.get(position));
		Intent i = new Intent();
		i.setClass(this, ContactDetailActivity.class);
		startActivity(i);
	}
}
