/*
 * Lists spec titles in the same way, with one highlighted entry, but reports clicks to
 * CheckListener.sizeClick. The row at positions is red and the others are gray; checkitem moves
 * the highlight, and the caller must redraw for it to show.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class SpecificationsAdapter1 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public ArrayList<GoodsDetalisSpecsList> specslists;
    /**
     * Defaults to 0, so the first row starts red; the value is read again on every bind.
     */
    public int positions;
    public CheckListener backClick;

    public SpecificationsAdapter1(Context context,
                                  ArrayList<GoodsDetalisSpecsList> specslist, CheckListener backClick) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.specslists = specslist;
        this.backClick = backClick;
    }

    @Override
    public int getCount() {
        return specslists == null ? 0 : specslists.size();
    }

    @Override
    public Object getItem(int postion) {
        return specslists == null ? null : specslists.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Stores the position without redrawing, so notifyDataSetChanged must follow for the colors to
     * update.
     */
    public void checkitem(int position) {
        positions = position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.goods_specifications_item, null);
            vh.tv_spectext = (TextView) view.findViewById(R.id.tv_spectext);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Each bind sets both the color and the text, so recycled rows show current data. With
        // positions set to 1, only the second row is red.
        if (positions == position) {
            vh.tv_spectext.setTextColor(context.getResources().getColor(
                    R.color.red));
        } else {
            vh.tv_spectext.setTextColor(context.getResources().getColor(
                    R.color.gray));
        }
        GoodsDetalisSpecsList gdm = specslists.get(position);
        vh.tv_spectext.setText(gdm.title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position; selecting that entry is left to the listener.
                backClick.sizeClick(position);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_spectext;
    }

    public interface CheckListener {
        void sizeClick(int position);
    }

}
