/*
 * Builds the contact tab: a searchable list of contacts from IContactLogic, an optional banner ad
 * on top, and a letter side bar for jumping through the list. When a user_tel setting exists, two
 * fixed service rows are placed in front of the contacts. Contacts load through the logic layer in
 * onCreate if it holds none. setContactList refills the list on load messages or when the search
 * box is cleared, and typed text swaps in search results instead. mContactList is the one list the
 * adapter shows, so each refresh clears and refills it in place and then notifies the adapter.
 * Tapping a row hands that ContactModel to ContactDetailActivity through PassValueUtil.
 */
package com.lanrerix.client.ui.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.ContactListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 联系人页面
 */
public class ContactFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Rows shown by the adapter; refreshes change this list in place and never reassign it, since
     * the adapter holds this same object.
     */
    private ArrayList<ContactModel> mContactList = new ArrayList<ContactModel>();
    private ListView mListView;
    private IContactLogic mContactLogic;
    private TextView mLetterText;
    private SideBar mSideBar;
    /**
     * Maps a side bar letter to a list position; it comes from the logic layer and is read again
     * on LOAD_LETTERMAP.
     */
    private HashMap<String, Integer> letterMap;
    private ContactListAdapter mAdapter;
    private EditText editSearch;
    private TextView center = null;
    private ImageView ivTopRight;

    private ImageView contact_top_iv, contact_top_iv_clean;
    private ArrayList<AdModel> adModels;
    /**
     * The ad chosen for the banner, which onClick passes to Util.onAdClick; it stays null only
     * when no ad was found, and then the banner is hidden.
     */
    private AdModel ad = null;
    private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
    /**
     * Last non-empty search text; searchRest is never changed in this class, so every search
     * passes true.
     */
    private String keyNumber = "";
    private boolean searchRest = true;
    private boolean searching;

    SideBar.OnTouchingBarHeadListener barHeadListener = new SideBar.OnTouchingBarHeadListener() {

        @Override
        public void onTouchingBarHead() {
            // Touching the head of the side bar jumps to the first row.
            mListView.setSelection(0);
        }
    };
    SideBar.OnTouchingLetterChangedListener letterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String letter) {
            if (letterMap != null) {
                // A letter with no entry, or a map not yet built, leaves the list where it is.
                Integer pos = letterMap.get(letter);
                if (pos != null) {// 说明需要滚动
                    mListView.setSelection(pos);
                }
            }
        }
    };

    private void onSearchContact() {
        // Search results replace all displayed rows, so the service rows are not shown while
        // searching.
        arrayResult = mContactLogic.searchContact(keyNumber, searchRest);
        mContactList.clear();
        mContactList.addAll(arrayResult);
        mAdapter.notifyDataSetChanged();
    }
    private ContactModel service_number;
    private ArrayList<NumberModel> service_number_list;
    private NumberModel snumber;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContactLogic is assigned only in initLogics, so this needs that hook to have run first;
        // loading starts only when the logic holds no contacts, and handleStateMessage fills the
        // list on LOAD_SUCCESS.
        if (mContactLogic.getContactList() == null || mContactLogic.getContactList().isEmpty()) {
            mContactLogic.loadContact();
        }
        letterMap = mContactLogic.getLetterMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // box.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_contact, null);
        editSearch = (EditText) view.findViewById(R.id.ev_search);
        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mListView.setVisibility(View.VISIBLE);
                // Any non-empty text, even one character, runs a search; clearing the box rebuilds
                // the full list, service rows included.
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
        ivTopRight = (ImageView) view.findViewById(R.id.right_image);
        ivTopRight.setImageResource(R.drawable.add_contact);
        ivTopRight.setVisibility(View.VISIBLE);
        view.findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
        ivTopRight.setOnClickListener(this);
        center = (TextView) view.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.contact));
        mListView = (ListView) view.findViewById(R.id.contact_list);
        mLetterText = (TextView) view.findViewById(R.id.tv_letter);
        mSideBar = (SideBar) view.findViewById(R.id.sidebar);
        mSideBar.setTextView(mLetterText);
        mSideBar.setOnTouchingBarHeadListener(barHeadListener);
        mSideBar.setOnTouchingLetterChangedListener(letterChangedListener);
        mAdapter = new ContactListAdapter(getActivity(), mContactList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        contact_top_iv = (ImageView) view.findViewById(R.id.contact_top_iv);
        contact_top_iv_clean = (ImageView) view.findViewById(R.id.contact_top_iv_delete);
        contact_top_iv.setOnClickListener(this);
        contact_top_iv_clean.setOnClickListener(this);
        // When several ads are stored, one is picked at random; with three ads, nextInt(3) gives
        // index 0, 1 or 2.
        adModels = AdDao.getInstance(getActivity()).getAdList(2);
        if (adModels != null && adModels.size() > 0) {
            if (adModels.size() == 1) {
                ad = adModels.get(0);
            } else {
                Random random = new Random();
                ad = adModels.get(random.nextInt(adModels.size()));
            }
            // Only an http URL is loaded; otherwise, and also when loading returns no bitmap, the
            // banner and its close button are both hidden.
            if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {
                ImageLoaderManager.getIntance().display(getActivity(),
                        ad.imgurl, contact_top_iv, new ImageLoaderListener() {

                            @Override
                            public void onLoadFinish(Object operation, ImageView iv, Bitmap bitmap) {
                                if (bitmap != null) {
                                    iv.setImageBitmap(bitmap);
                                } else {
                                    contact_top_iv.setVisibility(View.GONE);
                                    contact_top_iv_clean.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                contact_top_iv.setVisibility(View.GONE);
                contact_top_iv_clean.setVisibility(View.GONE);
            }
        } else {
            contact_top_iv.setVisibility(View.GONE);
            contact_top_iv_clean.setVisibility(View.GONE);
        }
        // Contacts the logic already holds are shown now instead of waiting for a message.
        if (mContactLogic.getContactList() != null && !mContactLogic.getContactList().isEmpty()) {
            setContactList();
        }
        return view;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
        case ContactMessage.LOAD_SUCCESS:
            setContactList();
            break;
        case ContactMessage.LOAD_LETTERMAP:
            letterMap = mContactLogic.getLetterMap();
            break;
        // Handled like LOAD_SUCCESS, with the full list rebuilt.
        case ContactMessage.CONTACT_DATA_LENTH:
            setContactList();
            break;
        }
    }

    private void setContactList() {
        // Order matters: clear, then the service rows when user_tel is set, then all contacts, so
        // the service rows take positions 0 and 1; any search results on screen are dropped.
        mContactList.clear();
        if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_tel"))) {
        	service_number();          //服务电话
        }
        mContactList.addAll(mContactLogic.getContactList());
        mAdapter.notifyDataSetChanged();
    }
    
    
    /**
     * Adds the row for the user_tel number, then always chains to my_lehuitong_number, so the two
     * fixed rows are added together. The name is set only while the fragment is attached, because
     * getString needs it. Otherwise the row has no name, and ContactDetailActivity then shows its
     * call number as a nameless contact.
     */
    protected void service_number() {
    	
    	service_number = new ContactModel();
    	service_number_list = new ArrayList<NumberModel>();
    	snumber = new NumberModel();
    	snumber.number = PlatformConfig.getString("user_tel");
    	snumber.type = 3;
    	service_number_list.add(snumber);
    	service_number.setPhoneList(service_number_list);
    	if(isAdded()){
    		service_number.setName(getString(R.string.service_callnumber));
    	}
    	// The call number equals the single phone list entry, so texting and calling from the
    	// detail screen use the same number.
    	service_number.setCallNo(snumber.number);
    	mContactList.add(service_number);
    	
    	my_lehuitong_number(); //客服电话
	}
    
    protected void my_lehuitong_number(){
 	

    	// The three shared fields are overwritten here; the first row lives on only through
    	// mContactList.
    	service_number = new ContactModel();
    	service_number_list = new ArrayList<NumberModel>();
    	snumber = new NumberModel();
    	snumber.number = "13900001111";
    	snumber.type = 3;
    	service_number_list.add(snumber);
    	service_number.setPhoneList(service_number_list);
    	if(isAdded()){
    		service_number.setName(getString(R.string.lehuitong_hotline));
    	}
    	service_number.setCallNo(snumber.number);
    	mContactList.add(service_number);
	}
    
    @Override
    protected void initLogics() {
        super.initLogics();
        this.mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mContactList directly, which is exactly what the adapter shows,
        // including service rows and search results.
        PassValueUtil.putValue(ContactDetailActivity.CONTACT_MODEL,
                mContactList.get(position));
        Intent i = new Intent();
        i.setClass(getActivity(), ContactDetailActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contact_top_iv:
            Util.onAdClick(getActivity(), ad);
            break;
        case R.id.contact_top_iv_delete:
            // Closing only hides the banner in this view; nothing is stored.
            contact_top_iv.setVisibility(View.GONE);
            contact_top_iv_clean.setVisibility(View.GONE);
            break;
        case R.id.right_image:
            ActivityUtil.addContact(getActivity(), "");
            break;
        }
    }
}
