/*
 * Declares a BaseFragment subclass with no members, so it behaves exactly as BaseFragment does.
 */
package com.lanrerix.client.ui.mall;

import com.lanrerix.client.base.BaseFragment;

public class Sale_BerserkFragment extends BaseFragment {

}
