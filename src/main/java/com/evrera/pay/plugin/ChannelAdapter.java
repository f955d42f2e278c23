/*
 * Shows a list of payment channels as rows. Each item is either a ChannelModel, whose name picks
 * the icon and text (bank card, Samsung, WeChat or Alipay), or a marker String for the add-card,
 * other-card and more-ways rows. Any other item, or an unknown marker String, throws
 * IllegalArgumentException while its row is being drawn. The selected item is held here, and the
 * matching row gets a selection indicator. Changing the list or the selection calls
 * notifyDataSetChanged, so the visible rows are rebuilt.
 */
package com.evrera.pay.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;

import java.util.List;
import java.util.Map;

public class ChannelAdapter extends BaseAdapter {
	static {
		ChannelAdapter.class.getSimpleName();
	}
	private List items;
	/**
	 * getView finds the selected row by reference identity, but getSelectedPosition uses indexOf,
	 * which compares with equals.
	 */
	private Object selected;
	private View.OnClickListener clickListener;
	private Context context;

	public ChannelAdapter(Context c, List data) {
		context = c;
		items = data;
	}

	public final List getItems() {
		return items;
	}

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	/**
	 * notifyDataSetChanged makes getView run again, so the indicator moves to the new item.
	 */
	public final void setSelected(Object obj) {
		selected = obj;
		notifyDataSetChanged();
	}

	public final void setItems(List data) {
		items = data;
		notifyDataSetChanged();
	}

	public final Object getSelected() {
		return selected;
	}

	/**
	 * Returns -1 when there is no list, no selection, or the selection is not in the list.
	 */
	public final int getSelectedPosition() {
		if (items != null && selected != null) {
			return items.indexOf(selected);
		}
		return -1;
	}

	/**
	 * The list must not be null here; a null list throws NullPointerException.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView still shows the previous row's icon, texts, color, size and
	 * indicator, so each one is reset before this item's values are applied.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = items.get(position);
		ChannelItemView itemView = (ChannelItemView) ((convertView == null) ? new ChannelItemView(
				context) : convertView);
		itemView.getRootView().setTag(item);
		itemView.setItemClickListener(clickListener);
		itemView.setIcon((Drawable) null);
		itemView.setTitle("");
		itemView.setSubtitle("");
		itemView.setIndicator((Drawable) null);

		itemView.setTitleColor(Color.BLACK);
		itemView.setIconSize(ViewUtil.dip2px(25), ViewUtil.dip2px(25));
		itemView.setIndicator((Drawable) null);
		if (item instanceof ChannelModel) {
			ChannelModel data = (ChannelModel) item;
			// For "upay", data.data holds the bank-card fields as a string map; a null map gives
			// the generic bank-card row with no subtitle.
			if("upay".equals(data.getName())){

				@SuppressWarnings("unchecked")
				Map<String, String> block = (Map<String, String>) data.data;
				if (block == null) {
					itemView.setIcon(ResourceUtil.getDrawable("umf_icon_select_cards"));
					itemView.setTitle("银行卡支付");
				} else {
					String bankNo = block.get("binBankId");// 银行编号
					String bankNickName = block.get("binBankName");
					String bankLast = block.get("bankAccountLast"); // 银行卡尾号
					String bankType = block.get("bankAccType");// 账户类型

					String bankImg = DicConstants.getBankImg(bankNo);
					// For example, bankLast "1234" gives the subtitle "（尾号1234）".
					String bankTailStr = "（尾号" + bankLast + "）";
					itemView.setIcon(ResourceUtil.getDrawable(bankImg));
					itemView.setTitle(bankNickName
							+ DicConstants.getBankAccTypeStr(bankType));
					itemView.setSubtitle(bankTailStr);
				}
			}else if("samsung".equals(data.getName())){
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_samsung"));
				itemView.setTitle(data.getNickname());
			}else if("wx".equals(data.getName())){
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_wechat"));
				itemView.setTitle(data.getNickname());
			}else if("alipay".equals(data.getName())){
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_alipay"));
				itemView.setTitle(data.getNickname());
			}
		} else if (item instanceof String) {
			// Only the three flags below are recognised; any other string throws.
			String data = (String) item;
			if ("Flag_Add_Card".equals(data)) {
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_select_cards"));
				itemView.setTitle("添加新银行卡");
			} else if ("Flag_More_Card".equals(data)) {
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_select_cards"));
				itemView.setTitle("其他银行卡支付");
				itemView.setIndicator(ResourceUtil.getDrawable("umf_right_direction_arrow.png"));
			} else if ("Flag_More_Pay".equals(data)) {
				itemView.setIcon(ResourceUtil.getDrawable("umf_icon_more_ways"));
				itemView.setTitle("更多支付方式");
				itemView.setTitleColor(ColorValues.more_ways_text);
				// This row uses a 15dp icon; every other row keeps the 25dp size set above.
				itemView.setIconSize(ViewUtil.dip2px(15), ViewUtil.dip2px(15));
			} else {
				throw new IllegalArgumentException("未实现此类型 :" + data);
			}

		} else {
			throw new IllegalArgumentException("不支持此类型 :" + item);
		}

		// Only the exact selected instance gets the check indicator. It replaces the arrow set for
		// the more-cards row.
		if (item == selected) {
			itemView.setIndicator(ResourceUtil.getDrawable("umf_icon_channal_selected"));
		}
		return itemView;
	}
}
