/*
 * Lists spec entries by title, drawing the entry at positions in red and all others in gray. A row
 * click only passes its position to OnCheckListener.colourClick. The highlight moves when the
 * caller calls checkitem and then redraws the list.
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

public class SpecificationsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public ArrayList<GoodsDetalisSpecsList> specslists;
    /**
     * Starts at 0, so the first entry is red until checkitem is called; a value that matches no
     * row, such as -1, leaves every entry gray.
     */
    public int positions;
    public OnCheckListener backCheck;
    public SpecificationsAdapter(Context context,
                                 ArrayList<GoodsDetalisSpecsList> specslist, OnCheckListener backCheck) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.specslists = specslist;
        this.backCheck = backCheck;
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
     * Only stores the position, so rows keep their colors until notifyDataSetChanged rebinds them.
     */
    public void checkitem(int positions) {
        this.positions = positions;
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
        GoodsDetalisSpecsList gdm = specslists.get(position);
        vh.tv_spectext.setText(gdm.title);
        // Both branches set a color, so a recycled row loses the red of an earlier position. With
        // positions set to 2, only the third row is red.
        if (positions == position) {
            vh.tv_spectext.setTextColor(context.getResources().getColor(
                    R.color.red));
        } else {
            vh.tv_spectext.setTextColor(context.getResources().getColor(
                    R.color.gray));
        }
        // The click does not change positions itself; the listener decides what to select.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheck.colourClick(position);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_spectext;
    }

    public interface OnCheckListener {
        void colourClick(int position);
    }
}
