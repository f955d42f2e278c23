/*
 * Callback that passes one boolean flag to its implementer through quanxuan.
 */
package com.lanrerix.client.ui.shoppingcart;

public interface OnCheckListener {
	void quanxuan(boolean quanxuan);
}
