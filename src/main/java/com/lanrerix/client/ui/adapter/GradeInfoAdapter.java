/*
 * Pages through grade descriptions in a ViewPager: each Gradinfo fills the grade and VIP
 * description texts of one R.layout.gradeinfo_grid page. Pages are built once per position, added
 * to the container and kept in viewMap. destroyItem leaves them in place, so revisiting a position
 * rebinds the cached page instead of inflating it again. getItemPosition reports every page as
 * changed while there is data, which makes a data-set notification rebind all pages.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GradeInfoAdapter extends PagerAdapter {
	private ArrayList<Gradinfo> gradeList;
	private Context context;
	/**
	 * Holds one page per position; entries are only added, never removed.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	private PagerCallback callback;

	public GradeInfoAdapter(Context context, ArrayList<Gradinfo> gradeList) {
		this.context = context;
		this.gradeList = gradeList;
        // Logs each grade's goldcoin value; this dereferences gradeList, so the constructor needs
        // a non-null list.
        for (int i=0;i<gradeList.size();i++) {
        	Log.i("tag", "chen==>>" +gradeList.get(i).goldcoin);		
		}
	}

	public void setListener(PagerCallback listener) {
		callback = listener;
	}

	@Override
	public int getCount() {
		return gradeList == null ? 0 : gradeList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check matches a
		// page to its key.
		return view == object;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = viewMap.get(position);
		Gradinfo gradeinfo = gradeList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.gradeinfo_grid, null);

			container.addView(view);
			viewMap.put(position, view);
		}
		// Texts are set outside the creation branch so that a cached page picks up the current
		// Gradinfo for its position.
		TextView tv_grade_descripe=(TextView) view.findViewById(R.id.tv_grade_descripe);
		TextView tv_vip_desc=(TextView) view.findViewById(R.id.tv_vip_desc);
		tv_grade_descripe.setText(gradeinfo.grade_desc);
		tv_vip_desc.setText(gradeinfo.vip_desc);
		
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page while the list is non-empty makes the pager call
		// destroyItem and instantiateItem again on notifyDataSetChanged. Because destroyItem does
		// nothing, that second call finds the cached view and just rebinds it.
		return getCount() > 0 ? POSITION_NONE : super
				.getItemPosition(object);
	};
}
