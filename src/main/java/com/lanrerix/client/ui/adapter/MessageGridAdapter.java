package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Platform messages ("plate": the title and icon) or service messages ("service": the sender's
 * nickname and avatar), each with its text and time.
 */
public class MessageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageItem> list;
	private String type;

	public MessageGridAdapter(Context context, ArrayList<MessageItem> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_grid, null);
		}
		MessageItem m = list.get(position);
		boolean service = "service".equals(type);
		String title = service && !StringUtil.isEmpty(m.nickname) ? m.nickname : m.title;
		String image = service ? m.avatar : m.icon;
		((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(title);
		((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(m.content);
		((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(StringUtil.isEmpty(m.updatetime) ? m.date : m.updatetime);
		ImageLoaderManager.getIntance().display(context, image, (ImageView) convertView.findViewById(R.id.iv_msg_icon),
				R.drawable.msg_system, R.drawable.msg_system);
		return convertView;
	}
}
