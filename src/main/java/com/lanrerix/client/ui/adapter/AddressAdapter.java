/*
 * Lists saved addresses, each with name, phone, full address, a radio button, and edit and delete
 * actions. Which row is checked depends only on the positions index, which starts at 0 and changes
 * through getSelect or a delete. Checking a row asks IMarketLogic to make that address the
 * default, and deleting asks it to remove the address while dropping the row locally. Editing
 * passes the address to AddOrEditAddressActivity through its static fields rather than Intent
 * extras.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.client.ui.shoppingcart.AddOrEditAddressActivity;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<AdressListModel> list;
	IMarketLogic marketLogic;

	public AddressAdapter(Context context, ArrayList<AdressListModel> list,
			IMarketLogic marketLogic) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.marketLogic = marketLogic;
	}

	/**
	 * Index of the checked row. Its default of 0 means the first address is checked until another
	 * is chosen.
	 */
	private int positions;

	public void getSelect(int position) {
		positions = position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read before the view is bound. The click listeners below capture this item and position,
		// so a recycled row always acts on the address it currently shows.
		final AdressListModel addressitem = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.addresslist, null);
			vh.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_username);
			vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			vh.tv_address = (TextView) convertView.findViewById(R.id.tv_adress);
			vh.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			vh.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(addressitem.realname);
		vh.tv_phone.setText(addressitem.mobile);
		vh.tv_address.setText(addressitem.province + addressitem.city
				+ addressitem.address);
		// The listener is cleared first so the setChecked calls below don't fire the previous
		// binding's listener and send a default-address request.
		vh.rb_check.setOnCheckedChangeListener(null);
		if (addressitem.isdefault.equals("1")) {
			vh.rb_check.setChecked(true);
		}
		// Only the row equal to positions stays checked, and every other row is explicitly
		// unchecked.
		if (positions == position) {
			vh.rb_check.setChecked(true);
		} else {
			vh.rb_check.setChecked(false);
		}
		vh.tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddOrEditAddressActivity.id = addressitem.id;
				AddOrEditAddressActivity.name = addressitem.realname;
				AddOrEditAddressActivity.phone = addressitem.mobile;
				AddOrEditAddressActivity.provinces = addressitem.province;
				AddOrEditAddressActivity.city = addressitem.city;
				AddOrEditAddressActivity.area = addressitem.area;
				AddOrEditAddressActivity.address = addressitem.address;
				// type "edit" tells the opened screen to treat the static fields as an existing
				// address rather than a new one.
				AddOrEditAddressActivity.type = "edit";
				context.startActivity(new Intent(context,
						AddOrEditAddressActivity.class));
			}
		});

		vh.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				marketLogic.requestDeleteAddress(addressitem.id);
				list.remove(position);
				// Keeps the same address selected when an earlier row disappears. For example,
				// with positions 3 and row 1 deleted, positions becomes 2. Deleting the checked
				// row itself leaves positions unchanged, so the following address becomes checked.
				if (position < positions) {
					positions--;
				}
				addressitem.isdefault = "1";
				notifyDataSetChanged();
			}
		});
		vh.rb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Only reacts to becoming checked. notifyDataSetChanged then rebinds every row so
				// the previously checked one is cleared.
				if (isCheck) {
					getSelect(position);
					marketLogic.requestDefaultAdderss(addressitem.id);
					notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_edit;
		TextView tv_address;
		TextView tv_delete;
		TextView tv_phone;
		RadioButton rb_check;
	}
}
