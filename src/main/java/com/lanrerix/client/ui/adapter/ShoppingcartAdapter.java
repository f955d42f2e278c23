/*
 * Shows a shopping cart as an expandable list. Each ShoppingCartGroup is a header with a title and
 * a select-all checkbox. Each ShoppingCartChild is an item row with a picture, name, price,
 * quantity, plus and minus buttons and a delete icon. Checkbox clicks change the select states in
 * grouplist, recount the groups in state 1, report through OnCheckListener (isCheck, quanxuan,
 * calculationMoneyAndNUmber) and then redraw with notifyDataSetChanged. Quantity and delete clicks
 * go through ContentOnClick, which updates the same shared list and sends the change through
 * IMarketLogic. A group is set to 1 when all its children are selected, to 0 when the group is
 * unchecked, and to 2 when a child click leaves it not fully selected.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ShoppingCartChild;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCartFragment;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ShoppingcartAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and changed in place: select states change on clicks, and children
     * and whole groups are removed on delete.
     */
    private ArrayList<ShoppingCartGroup> grouplist;
    /**
     * Must be non-null, because the constructor calls it at once and every click handler reports
     * through it.
     */
    private OnCheckListener callBack;
    IMarketLogic marketLogic;
    ShoppingCartFragment fragment;
    boolean whether = false;

    public ShoppingcartAdapter(Context con,
                               ArrayList<ShoppingCartGroup> grouplist, OnCheckListener callBack,
                               IMarketLogic marketLogic) {
        this.context = con;
        this.inflater = LayoutInflater.from(context);
        this.grouplist = grouplist;
        this.callBack = callBack;
        this.marketLogic = marketLogic;
        // Reports an unchecked state before any row is drawn, so the listener starts from nothing
        // checked.
        callBack.isCheck(false);
    }

    @Override
    public int getGroupCount() {
        return grouplist == null ? 0 : grouplist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes grouplist is set and the position is valid; a group whose children list is null
        // counts as having no children.
        return grouplist.get(groupPosition).getChildren() == null ? 0 : grouplist.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grouplist == null ? null : grouplist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return grouplist.get(groupPosition).getChildren() == null ? null : grouplist.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only its position within the group, so different groups share the same
        // child ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and these shift when the delete handler removes items, so they are
        // declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View groupView,
                             ViewGroup parent) {
        ViewHolder vh;
        if (groupView == null) {
            vh = new ViewHolder();
            groupView = inflater.inflate(R.layout.fragment_shoppingcartadaptr_group, null);
            vh.groupcheck = (CheckBox) groupView.findViewById(R.id.cb_selectStoreItemAll);
            vh.tv_storeName = (TextView) groupView.findViewById(R.id.tv_storeName);
            groupView.setTag(vh);
        } else {
            vh = (ViewHolder) groupView.getTag();
        }
        final ShoppingCartGroup group = grouplist.get(groupPosition);
        if (group != null) {
            vh.tv_storeName.setText(group.getTitle());
            // States 0 and 2 both show an unchecked box and only 1 shows it checked; any other
            // value leaves whatever check a recycled view already had.
            if (0 == group.getSelectState() || 2 == group.getSelectState()) {
                vh.groupcheck.setChecked(false);
            } else if (1 == group.getSelectState()) {
                vh.groupcheck.setChecked(true);
            }
        }
        vh.groupcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox select = (CheckBox) v;
                // A CheckBox toggles before onClick runs, so isChecked here is the new state the
                // user chose.
                if (select.isChecked()) {
                    // Checking or unchecking a group applies the same state to every child,
                    // setting chileSelectState to 1 or 0 and status to "1" or "0".
                    group.setSelectState(1);
                    if (group.getChildren() != null)
                        for (int i = 0; i < group.getChildren().size(); i++) {
                            group.getChildren().get(i).setChileSelectState(1);
                            group.getChildren().get(i).setStatus("1");
                        }
                    callBack.isCheck(true);
                } else {
                    group.setSelectState(0);
                    if (group.getChildren() != null)
                        for (int i = 0; i < group.getChildren().size(); i++) {
                            group.getChildren().get(i).setChileSelectState(0);
                            group.getChildren().get(i).setStatus("0");
                        }
                    callBack.isCheck(false);
                }
                // Counts groups in state 1, and quanxuan gets true only when every group is in
                // that state. With states 1, 1 and 2 the count is 2 of 3, so it gets false; an
                // empty list gives 0 of 0 and so true.
                int num = 0;
                for (int k = 0; k < grouplist.size(); k++) {
                    if (grouplist.get(k).getSelectState() == 1) {
                        num++;
                    }
                }
                if (num == grouplist.size()) {
                    callBack.quanxuan(true);
                } else {
                    callBack.quanxuan(false);
                }
                // Totals are recomputed after the states change and before the list redraws.
                callBack.calculationMoneyAndNUmber();
                notifyDataSetChanged();
            }
        });
        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View childView, ViewGroup parent) {
        ViewHolder1 vh1;
        if (childView == null) {
            vh1 = new ViewHolder1();
            childView = inflater.inflate(R.layout.fragment_shoppingcartadaptr_child, null);
            vh1.childCheck = (CheckBox) childView.findViewById(R.id.cb_select);
            vh1.iv_pic = (ImageView) childView.findViewById(R.id.iv_goods);
            vh1.tv_goosname = (TextView) childView.findViewById(R.id.tv_goodsName);
            vh1.tv_price = (TextView) childView.findViewById(R.id.tv_price);
            vh1.tv_reduce = (TextView) childView.findViewById(R.id.tv_reduce);
            vh1.tv_buyNumber = (TextView) childView.findViewById(R.id.tv_buyNumber);
            vh1.tv_add = (TextView) childView.findViewById(R.id.tv_add);
            vh1.iv_delete = (ImageView) childView.findViewById(R.id.iv_delete);
            childView.setTag(vh1);
        } else {
            vh1 = (ViewHolder1) childView.getTag();
        }
        // Unlike getChildrenCount, this reads the children list without a null check; it is
        // non-null whenever the list reports children for this group.
        final ShoppingCartChild child = grouplist.get(groupPosition).getChildren().get(childPosition);
        if (child != null) {
            ImageLoaderManager.getIntance().display(context, child.getThumb(), vh1.iv_pic, R.drawable.u360,R.drawable.u360);
            vh1.tv_goosname.setText(child.getTitle());
            vh1.tv_price.setText(child.getMarketprice());
            vh1.tv_buyNumber.setText(child.getTotal());
            // Only states 0 and 1 are handled; any other value leaves the recycled checkbox as it
            // was.
            if (1 == child.getChileSelectState()) {
                vh1.childCheck.setChecked(true);
            } else if (0 == child.getChileSelectState()) {
                vh1.childCheck.setChecked(false);
            }
        }
        // The three buttons share one listener class, which tells them apart by view id; each
        // listener gets the positions and cart id of this bind.
        vh1.tv_reduce.setOnClickListener(new ContentOnClick(groupPosition, childPosition, vh1.tv_buyNumber, child.getId()));
        vh1.tv_add.setOnClickListener(new ContentOnClick(groupPosition, childPosition, vh1.tv_buyNumber, child.getId()));
        vh1.iv_delete.setOnClickListener(new ContentOnClick(groupPosition, childPosition, vh1.tv_buyNumber, child.getId()));
        vh1.childCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox childSelect = (CheckBox) v;
                if (childSelect.isChecked()) {
                    child.setChileSelectState(1);
                    // The group first drops to 2, then rises to 1 only if no child is still at 0.
                    // With children at 1 and 0, checking the second leaves none at 0, so the group
                    // becomes 1; with 1, 0 and 0, one child stays at 0 and the group stays at 2.
                    grouplist.get(groupPosition).setSelectState(2);
                    boolean whether = true;
                    for (int j = 0; j < grouplist.get(groupPosition)
                            .getChildren().size(); j++) {
                        if (grouplist.get(groupPosition).getChildren().get(j)
                                .getChileSelectState() == 0) {
                            whether = false;
                            break;
                        }
                    }
                    if (whether) {
                        grouplist.get(groupPosition).setSelectState(1);
                        for (int k = 0; k < grouplist.get(groupPosition)
                                .getChildren().size(); k++) {
                            grouplist.get(groupPosition).getChildren()
                                    .get(k).setChileSelectState(1);
                        }
                    }
                    callBack.isCheck(true);
                } else {
                    child.setChileSelectState(0);
                    // Unchecking a child moves a fully selected group to 2; a group already at 0
                    // or 2 keeps its state.
                    if (1 == grouplist.get(groupPosition).getSelectState()) {
                        grouplist.get(groupPosition).setSelectState(2);
                    }
                    callBack.isCheck(false);
                }
                // Same recount as in the group handler, so quanxuan reflects the change just made.
                int num = 0;
                for (int k = 0; k < grouplist.size(); k++) {
                    if (grouplist.get(k).getSelectState() == 1) {
                        num++;
                    }
                }
                if (num == grouplist.size()) {
                    callBack.quanxuan(true);
                } else {
                    callBack.quanxuan(false);
                }
                callBack.calculationMoneyAndNUmber();
                notifyDataSetChanged();
            }
        });
        // Tapping the picture opens the goods detail screen. startActivity only queues the launch,
        // so the static goodsid, goodsname and type set in this same click are in place before
        // that screen is created.
        vh1.iv_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,
                        HomeGoodsDetailActivity.class));/*商品详情界面的title*/
                HomeGoodsDetailActivity.goodsid = child.getGoodsid();
                HomeGoodsDetailActivity.goodsname = child.getTitle();
                HomeGoodsDetailActivity.type="home";
            }
        });
        return childView;
    }

    /**
     * Swaps the listener for all later clicks and returns it. Bound rows read the field at click
     * time, so they use the new listener too.
     */
    public OnCheckListener setCheckListener(OnCheckListener check) {
        this.callBack = check;
        return callBack;
    }

    /**
     * Callbacks to the cart screen: isCheck gets the state of the latest checkbox click, quanxuan
     * gets whether every group is in state 1, calculationMoneyAndNUmber asks for totals, and
     * isCleanAll gets whether a delete left the cart empty.
     */
    public interface OnCheckListener {
        void isCheck(boolean state);

        void quanxuan(boolean state);

        void calculationMoneyAndNUmber();

        void isCleanAll(boolean isClean);
    }

    /**
     * Caches a group header's checkbox and store name label.
     */
    class ViewHolder {
        CheckBox groupcheck;
        TextView tv_storeName;
    }

    class ViewHolder1 {
        CheckBox childCheck;
        ImageView iv_pic;
        TextView tv_goosname;
        TextView tv_price;
        ImageView iv_delete;
        TextView tv_reduce;
        TextView tv_add;
        TextView tv_buyNumber;
    }

    /**
     * Handles the minus, plus and delete buttons of one item row. It keeps the positions and cart
     * id from bind time and looks the child up in grouplist again on every click.
     */
    private class ContentOnClick implements View.OnClickListener {
        int groupPosition;
        int childPosition;
        View tv_numberCount;
        public String cartid;

        public ContentOnClick(int groupPosition, int childPosition,
                              View tv_numberCount, String cartid) {
            this.childPosition = childPosition;
            this.groupPosition = groupPosition;
            this.tv_numberCount = tv_numberCount;
            this.cartid = cartid;
        }

        @Override
        public void onClick(View view) {
            ShoppingCartChild childBean = grouplist.get(groupPosition).getChildren().get(childPosition);
            // Starts at 1 and keeps that value when getTotal is not a number, so a total of "abc"
            // becomes 2 after one plus.
            int number = 1;
            try {
                number = Integer.valueOf(childBean.getTotal());
            } catch (Exception e) {
            }
            switch (view.getId()) {
                case R.id.tv_reduce:
                    // Minus never goes below 1: a total of "1" drops to 0, is raised back to 1,
                    // and 1 is still shown, stored and sent.
                    number--;
                    if (number <= 0) {
                        number = 1;
                    }
                    ((TextView) tv_numberCount).setText(String.valueOf(number));
                    // The row text is set first, then the model, then the totals, and last the
                    // server request with the new count.
                    childBean.setTotal(String.valueOf(number));
                    callBack.calculationMoneyAndNUmber();
                    marketLogic.requestUpdataShoppCartNum(cartid,
                            String.valueOf(number));
                    break;
                case R.id.tv_add:
                    number++;
                    ((TextView) tv_numberCount).setText(String.valueOf(number));
                    childBean.setTotal(String.valueOf(number));
                    callBack.calculationMoneyAndNUmber();
                    marketLogic.requestUpdataShoppCartNum(cartid,
                            String.valueOf(number));
                    break;
                case R.id.iv_delete:
                    // The delete request is sent and the item is removed locally by index at once;
                    // a group left empty is removed too.
                    marketLogic.requestDeleteShopingCart(cartid);
                    grouplist.get(groupPosition).getChildren()
                            .remove(childPosition);
                    if (grouplist.get(groupPosition).getChildren().size() == 0) {
                        grouplist.remove(groupPosition);
                    }
                    // isCleanAll(true) tells the listener the last group is gone; otherwise it
                    // gets false.
                    if (grouplist.size() == 0) {
                        callBack.isCleanAll(true);
                    } else {
                        callBack.isCleanAll(false);
                    }
                    // Redrawing rebinds every row, so each listener again gets positions that
                    // match the shortened list.
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
