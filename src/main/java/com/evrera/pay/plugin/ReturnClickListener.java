/*
 * Closes the result page on click, handing the page's own mIntent to finishActivity.
 */
package com.evrera.pay.plugin;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {

	private UmfResultPage page;
	
	ReturnClickListener(UmfResultPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.finishActivity(page.mIntent);
	}

}
