/*
 * Callbacks for a confirm action and for choosing an item by its position.
 */
package com.lanrerix.client.component.callback;

public interface CostomDialogCallback {

	public void onSure();

	public void onSelected(int position);

}
