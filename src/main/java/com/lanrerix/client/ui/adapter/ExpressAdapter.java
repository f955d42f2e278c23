/*
 * Shows ExpressDetail entries as express_grid rows, each with a text and a time. Row 0 is styled
 * with the express_now icon and green text, and every later row with express_pass and the normal
 * tab font colour. Rows are recycled through a ViewHolder in the view's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class ExpressAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Built once in the constructor so that each new row is inflated without looking up an
	 * inflater again.
	 */
	private LayoutInflater inflater;
	public ArrayList<ExpressDetail> list;

	public ExpressAdapter(Context context,ArrayList<ExpressDetail> arealist){
		this.context = context;
		inflater = LayoutInflater.from(context);
		list= arealist;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView, which reads the list directly, is not reached.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?0:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		ExpressDetail model=list.get(arg0);
		if(arg1 ==null){
			holder = new ViewHolder();
			// Reached only when no recycled row is supplied. The child views are cached in the tag
			// after inflation.
			arg1 = inflater.inflate(R.layout.express_grid, null);
			holder.express_pic = (ImageView)arg1.findViewById(R.id.express_pic);
			holder.tv_express_content = (TextView)arg1.findViewById(R.id.tv_express_content);
			holder.tv_express_time = (TextView)arg1.findViewById(R.id.tv_express_time);
			arg1.setTag(holder);
		}else{
			holder = (ViewHolder)arg1.getTag();
		}
		holder.tv_express_content.setText(model.context);
		holder.tv_express_time.setText(model.time);
		// Row 0 is highlighted and every other row uses the plain style; for three entries, only
		// the first is green. Both branches set the icon and both colours because a recycled row
		// keeps its old styling.
		if (arg0==0){
			holder.express_pic.setImageResource(R.drawable.express_now);
			holder.tv_express_content.setTextColor(context.getResources().getColor(R.color.color_green));
			holder.tv_express_time.setTextColor(context.getResources().getColor(R.color.color_green));
		}else{
			holder.express_pic.setImageResource(R.drawable.express_pass);
			holder.tv_express_content.setTextColor(context.getResources().getColor(R.color.tab_font_color_normal));
			holder.tv_express_time.setTextColor(context.getResources().getColor(R.color.tab_font_color_normal));
		}
		return arg1;
	}

	private class ViewHolder{
		public ImageView express_pic;
		public TextView tv_express_content;
		public TextView tv_express_time;
	}
}
