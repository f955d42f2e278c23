/*
 * Shows a grid of LineModel entries from Simulated sample data, using the saleactivity layout.
 * onCreateView inflates the layout. Once the host activity is created, initViews loads the list,
 * finds the gv_goonline grid and binds a GoOnLineAdapter to it.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.model.LineModel;
import com.lanrerix.client.ui.adapter.GoOnLineAdapter;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class Sale_GoOnlineFragment extends BaseFragment {

	private ArrayList<LineModel> linelist;
	private GoOnLineAdapter adapter;
	private ScrollGridView gv_online;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.saleactivity, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		linelist = Simulated.getLineData();
		// The lookup goes through the host activity's view hierarchy rather than getView(), so
		// this fragment's view must already be attached when onActivityCreated runs.
		gv_online = (ScrollGridView) getActivity()
				.findViewById(R.id.gv_goonline);
		adapter = new GoOnLineAdapter(getActivity(), linelist);
		gv_online.setAdapter(adapter);

	}

}
