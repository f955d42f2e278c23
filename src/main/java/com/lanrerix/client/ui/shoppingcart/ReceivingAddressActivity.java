/*
 * Lists the user's delivery addresses. onStart requests the list, and handleStateMessage builds an
 * AddressAdapter from the reply and gives it marketLogic. A default-address reply with code 1
 * shows a message and closes the screen. The add control sets AddOrEditAddressActivity.type to
 * "add" before starting it.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.AddressAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;
import com.lanrerix.shop5_sm8834.R;

public class ReceivingAddressActivity extends BaseActivity implements OnClickListener{
	private Context context;
	private PullableListView addresslsit;
	private LinearLayout ll_address;
	private IMarketLogic marketLogic;
	private AddressAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receivingaddressactivity);
		initViews();
	}
	private void initViews() {
		context=this;
		addresslsit=(PullableListView)findViewById(R.id.lv_addresslist);
		ll_address=(LinearLayout)findViewById(R.id.ll_addaddress);
		ll_address.setOnClickListener(this);
		View left=findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.address_message));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Requesting in onStart rather than onCreate reloads the list each time the screen becomes
		// visible again, such as after returning from the add screen.
		marketLogic.requestAddressList();
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_SUCCESS:
			AddressListItem addresslist=(AddressListItem)msg.obj;
			// Each reply replaces the adapter with a new one built from addresslist, and the
			// adapter also receives marketLogic.
			adapter=new AddressAdapter(context, addresslist.addresslist,marketLogic);
			addresslsit.setAdapter(adapter);
			showToast(addresslist.msg);
			break;
		case MarketMessage.REQUEST_SHOPPINGCART_DEFAULTADDRESS_SUCCESS:
		    DefaultAddressItem item=(DefaultAddressItem)msg.obj;
		    // Code 1 confirms with the def_address string and closes the screen; other codes show
		    // msg and keep the screen open.
		    if(item.code==1){
                showToast(getString(R.string.def_address));
                finish();
			}else{
				showToast(item.msg);
			}
		
			break;

		default:
			break;
		}
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
           finish();
			break;
		case R.id.ll_addaddress:
			// type must be set before starting, because AddOrEditAddressActivity reads it in
			// initViews and "add" clears the form and id.
			AddOrEditAddressActivity.type="add";
			startActivity(new Intent(context, AddOrEditAddressActivity.class));
			break;
		}
	}
	
}
