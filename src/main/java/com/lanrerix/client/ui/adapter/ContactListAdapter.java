/*
 * Lists ContactModel entries by name under letter headers. A row shows its head_lauout header only
 * when its first letter differs from the row above, so each run of same-letter contacts gets
 * exactly one header. When the user_tel config string is non-empty, the first row's header is
 * hidden regardless.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
	
	private ArrayList<ContactModel> contactList;
	private Context context;

	public ContactListAdapter(Context context, ArrayList<ContactModel> contactList){
		this.context = context;
		this.contactList = contactList;
	}
	
	@Override
	public int getCount() {
		return contactList==null?0:contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList==null?null:contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ContactModel model = contactList.get(postion);
		ViewHolder holder;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.contact_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.contact_name);
			holder.letterLayout = convertView.findViewById(R.id.head_lauout);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.head_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: letters A, A, B give a header on row 0 (no row above), none on row 1, and one
		// reading B on row 2. TextUtils.equals treats two null letters as equal, so consecutive
		// contacts without a letter share a single header.
		String firstLetter = model.getFirstLetter();
		// A header is shown for the first row of each letter, judged by the letter of the row
		// above it, so the result does not depend on binding order.
		if(postion > 0 && TextUtils.equals(firstLetter, contactList.get(postion - 1).getFirstLetter())){
			holder.letterLayout.setVisibility(View.GONE);
		}else{
			holder.tvLetter.setText(firstLetter);
			holder.letterLayout.setVisibility(View.VISIBLE);
		}
		// Runs after the letter check and overrides it: a non-empty user_tel hides row 0's header,
		// even though the check above always gives row 0 one.
		if(!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_tel")) && postion == 0){
			holder.letterLayout.setVisibility(View.GONE);
		}
		holder.tvName.setText(model.getName());
		
		return convertView;
	}
	
	private class ViewHolder{
		public TextView tvName;
		public View letterLayout;
		public TextView tvLetter;
	}
}
