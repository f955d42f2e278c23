/*
 * Shows the user's shopping cart as an expandable list of groups with child items, lets them
 * select items individually or all at once, totals the selected price and quantity, and starts
 * checkout or clears the cart. The cart is requested from the market logic in onCreate and again
 * in each onStart; the reply arrives in handleStateMessage, which stores grouplist, builds the
 * adapter and toggles between the "has goods" and "no goods" layouts. The adapter calls back
 * through the OnCheckListener methods to keep the select-all box, isCheck and the totals in step
 * with per-item selections.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog.DialogCallBack;
import com.lanrerix.client.component.widget.pullableview.PullableExpandableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.client.ui.adapter.ShoppingcartAdapter;
import com.lanrerix.client.ui.adapter.ShoppingcartAdapter.OnCheckListener;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartFragment extends BaseFragment implements
		OnCheckListener, OnClickListener {

	private PullableExpandableListView elv_goodslist;
	private ShoppingcartAdapter goodsadapter;
	private TextView tv_money, center, tv_settlement, tv_chean, tv_stroll;
	/**
	 * Static, so the adapter side and the select-all click handler reach the same box through the
	 * class name; it is rebound to the newest view on each initViews.
	 */
	public static CheckBox cb_quanxuan;
	/**
	 * Sum of market price times quantity over selected children, rebuilt from zero by
	 * calculationMoneyAndNUmber.
	 */
	public double acountMoney = 0.00d;
	public int acount = 0;
	private DecimalFormat df = new DecimalFormat("######0.00");
	private LinearLayout ll_settlement, ll_showNoGoods, ll_showHaveGoods;
	private IMarketLogic marketLogic;
	/**
	 * True when at least one selection exists as reported by select-all or the adapter; checkout
	 * is refused while it is false.
	 */
	private boolean isCheck = false;
	/**
	 * Selected child ids, each followed by "_", rebuilt on every recalculation.
	 */
	private StringBuffer sb;
	private String allorderid, itemid;
	private View left_ll;
	private ArrayList<ShoppingCartGroup> grouplist;
	private IUserLogic userLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied from a
		// container.
		View view = inflater.inflate(R.layout.fargment_shoppingcart, null);
		initViews(view);
		initData();
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		marketLogic.resquesShoppingCart(
				PlatformConfig.getString("shop_typ"), "");
	}
	private void initViews(View view) {
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.shoppingcart));
		tv_chean = (TextView) view.findViewById(R.id.tv_right);
		tv_chean.setVisibility(View.VISIBLE);
		tv_chean.setOnClickListener(this);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		ll_settlement = (LinearLayout) view.findViewById(R.id.ll_settlement);
		tv_settlement = (TextView) view.findViewById(R.id.tv_settlement);
		tv_settlement.setOnClickListener(this);
		cb_quanxuan = (CheckBox) view.findViewById(R.id.cb_quanxuan);
		elv_goodslist = (PullableExpandableListView) view
				.findViewById(R.id.lv_shopchat);
		// The settlement bar stays hidden until a non-empty cart reply shows it.
		ll_settlement.setVisibility(View.GONE);
		sb = new StringBuffer();
		ll_showNoGoods = (LinearLayout) view.findViewById(R.id.ll_showNoGoods);
		ll_showHaveGoods = (LinearLayout) view
				.findViewById(R.id.ll_showHaveGoods);
		tv_stroll = (TextView) view.findViewById(R.id.tv_stroll);
		tv_stroll.setOnClickListener(this);
		left_ll = view.findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

	}

	/**
	 * Select-all handler: pushes the box's new state down to every group and every child (select
	 * state and status "1" or "0"), then recomputes totals and redraws. It reads grouplist, which
	 * is only set once a successful cart reply has arrived.
	 */
	private void initData() {

		cb_quanxuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb_select = (CheckBox) v;
				if (cb_select.isChecked()) {
					for (int i = 0; i < grouplist.size(); i++) {
						grouplist.get(i).setSelectState(1);
						for (int j = 0; j < grouplist.get(i).getChildren()
								.size(); j++) {
							grouplist.get(i).getChildren().get(j)
									.setChileSelectState(1);
							grouplist.get(i).getChildren().get(j)
									.setStatus("1");
						}
					}
					ShoppingCartFragment.cb_quanxuan.setChecked(true);
					isCheck = true;
				} else {
					for (int i = 0; i < grouplist.size(); i++) {
						grouplist.get(i).setSelectState(0);
						for (int j = 0; j < grouplist.get(i).getChildren()
								.size(); j++) {
							grouplist.get(i).getChildren().get(j)
									.setChileSelectState(0);
							grouplist.get(i).getChildren().get(j).setStatus("0");
						}
					}
					ShoppingCartFragment.cb_quanxuan.setChecked(false);
					isCheck = false;
				}
				// Totals must be recomputed before the redraw so the money label matches the new
				// selections.
				calculationMoneyAndNUmber();
				goodsadapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {

		case MarketMessage.REQUEST_SHOPPINGCART_SUCCESS:

			// This local shadows the grouplist field; the field is only assigned when code is 1.
			ShoppingCartImte grouplist = (ShoppingCartImte) message.obj;
			Log.i("tag", "====>>" + grouplist.code);
			if (grouplist.code == 1) {
				this.grouplist = grouplist.cartgrouplist;
				// A null or empty list falls through to the empty-cart layout.
				if (this.grouplist != null && this.grouplist.size() > 0) {
					goodsadapter = new ShoppingcartAdapter(getActivity(),
							grouplist.cartgrouplist, this, marketLogic);
					elv_goodslist.setAdapter(goodsadapter);
					// Every group is expanded so all items show without tapping group headers.
					int groupCount = goodsadapter.getGroupCount();
					for (int i = 0; i < groupCount; i++) {
						elv_goodslist.expandGroup(i);
					}

					tv_settlement.setText(getString(R.string.settlement));
					// Selections start cleared on a fresh adapter, so the total is reset to zero
					// rather than recomputed.
					tv_money.setText("¥0.00");
					ll_settlement.setVisibility(View.VISIBLE);
					ll_showNoGoods.setVisibility(View.GONE);
					ll_showHaveGoods.setVisibility(View.VISIBLE);
					tv_chean.setVisibility(View.VISIBLE);

				} else {
					ll_settlement.setVisibility(View.GONE);
					ll_showNoGoods.setVisibility(View.VISIBLE);
					ll_showHaveGoods.setVisibility(View.GONE);
					tv_chean.setVisibility(View.GONE);
				}
			} else if (grouplist.code == -9) {
				if(!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) && !StringUtil.isEmpty(PlatformConfig.getString("user_password"))){
 					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
 				}
				ll_settlement.setVisibility(View.GONE);
				ll_showNoGoods.setVisibility(View.VISIBLE);
				ll_showHaveGoods.setVisibility(View.GONE);
				tv_chean.setVisibility(View.GONE);

				showToast(grouplist.msg);
			} else {
				ll_settlement.setVisibility(View.GONE);
				ll_showNoGoods.setVisibility(View.VISIBLE);
				ll_showHaveGoods.setVisibility(View.GONE);
				tv_chean.setVisibility(View.GONE);
				showToast(grouplist.msg);
			}
			break;

		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic=LogicFactory.getLogicByClass(IUserLogic.class);

	}

	/**
	 * Adapter callback: mirrors whether every item is selected onto the select-all box without
	 * firing its click listener.
	 */
	@Override
	public void quanxuan(boolean isAll) {
		if (isAll) {
			cb_quanxuan.setChecked(true);
		} else {
			cb_quanxuan.setChecked(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			this.getActivity().finish();
			break;
		case R.id.tv_right:
			ShowClean();
			break;
		// Checkout recomputes totals so sb holds the current selection, strips its trailing "_"
		// (ids 12 and 15 give "12_15_" then "12_15"), and hands it over through static fields on
		// SubmitOrdersActivity, set before the activity is started.
		case R.id.tv_settlement:
			if (isCheck == true) {
				// 计算结算金钱
				calculationMoneyAndNUmber();
				itemid = sb.deleteCharAt(sb.length() - 1) + "";
				SubmitOrdersActivity.itemid = itemid;
				SubmitOrdersActivity.goodsid = "";
				SubmitOrdersActivity.if_immediately_buy = "false";
				PlatformConfig.setValue("buy_or_exchange", "home");
				Intent intent = new Intent(getActivity(),
						SubmitOrdersActivity.class);
				startActivity(intent);
			} else {
				showToast(getString(R.string.ischeck_goods));
			}
			break;
		// The stroll link configures DiscountActivity through its static fields before starting
		// it.
		case R.id.tv_stroll:
			DiscountActivity.field = "isrecommand";
			DiscountActivity.shoptype = "0";
			DiscountActivity.type = "";
			DiscountActivity.titlestr = "逛逛";
			Intent strollintent = new Intent(getActivity(),
					DiscountActivity.class);
			startActivity(strollintent);

			break;
		default:
			break;
		}

	}

	/**
	 * Walks every group's children, skipping groups with null children; for each child whose
	 * select state is 1 it adds price times quantity to acountMoney, quantity to acount and its id
	 * plus "_" to sb. Example: price "9.90" with total "2" adds 19.80 and 2. Prices and quantities
	 * are parsed from strings, so a non-numeric value throws.
	 */
	@Override
	public void calculationMoneyAndNUmber() {
		acountMoney = 0.00d;
		acount = 0;
		sb.delete(0, sb.length());
		int b = grouplist.size();
		for (int i = 0; i < b; i++) {
			if (grouplist.get(i).getChildren() != null) {
				int c = grouplist.get(i).getChildren().size();
				for (int q = 0; q < c; q++) {
					if (grouplist.get(i).getChildren().get(q)
							.getChileSelectState() == 1) {
						acountMoney += Double.valueOf(grouplist.get(i)
								.getChildren().get(q).getMarketprice())
								* Integer.valueOf(
										grouplist.get(i).getChildren().get(q)
												.getTotal()).intValue();
						acount += Integer.valueOf(
								grouplist.get(i).getChildren().get(q)
										.getTotal()).intValue();
						sb.append(grouplist.get(i).getChildren().get(q).getId()
								+ "_");
					}
				}
			}
		}
		tv_settlement.setText(getString(R.string.settlement));
		// Formatted to two decimals, so 19.8 shows as "¥19.80".
		tv_money.setText("¥" + df.format(acountMoney));

	}

	/**
	 * Adapter callback that sets whether checkout is allowed.
	 */
	@Override
	public void isCheck(boolean isAll) {
		isCheck = isAll;

	}
	@Override
	public void onStart() {
		super.onStart();
		// Each restart clears the select-all box and refetches the cart, replacing the adapter
		// when the reply comes back.
		cb_quanxuan.setChecked(false);
		marketLogic.resquesShoppingCart(
				PlatformConfig.getString("shop_typ"), "");
	}

	/**
	 * Adapter callback that swaps to the empty layout when the cart becomes empty and back
	 * otherwise.
	 */
	@Override
	public void isCleanAll(boolean isClean) {
		if (isClean) {
			ll_settlement.setVisibility(View.GONE);
			ll_showNoGoods.setVisibility(View.VISIBLE);
			ll_showHaveGoods.setVisibility(View.GONE);
			tv_chean.setVisibility(View.GONE);
		} else {

			ll_settlement.setVisibility(View.VISIBLE);
			ll_showNoGoods.setVisibility(View.GONE);
			ll_showHaveGoods.setVisibility(View.VISIBLE);
			tv_chean.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On confirm it sends the clear request and empties the local list and layout at once, without
	 * waiting for the server's reply; cancel does nothing.
	 */
	private void ShowClean() {
		ConfirmDialog dialog = new ConfirmDialog(getActivity(),
				new DialogCallBack() {
					@Override
					public void submit() {
						marketLogic.requestCleanShoppingCart();
						grouplist.clear();
						goodsadapter.notifyDataSetChanged();
						ll_settlement.setVisibility(View.GONE);
						ll_showNoGoods.setVisibility(View.VISIBLE);
						ll_showHaveGoods.setVisibility(View.GONE);
						tv_chean.setVisibility(View.GONE);
					}

					@Override
					public void cancel() {

					}
				});
		dialog.setTip(getString(R.string.qd_clean));
		dialog.setSureTip(getString(R.string.qd));
		dialog.setCancelTip(getString(R.string.qx));
		dialog.show();
	}
}
