/*
 * Activity that shows a list of merchants loaded for the current user and lets them pick one,
 * switch to it, or add a new one from a card number and password. onCreate builds the views, and
 * onResume requests the list each time the screen returns; results come back asynchronously
 * through handleStateMessage, which closes the progress dialog and refills the shared list behind
 * the adapter. Picking a row stores the chosen weid in PlatformConfig under "wedid", which the
 * switch confirmation later reads. The add flow sends the entered fields to the user logic, and a
 * success reply can overwrite that same "wedid" value.
 */
package com.lanrerix.client.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.BuniessListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 商家列表
 */
@SuppressLint("NewApi")
public class SJLBActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Button save_userinfo_btn;
    private ScrollListView shop_sjlb_lv;
    private TextView center;
    private Dialog progressDialog;
    private BuniessListAdapter buniessListAdapter;
    /**
     * One list instance is handed to the adapter in init and kept for the activity's life, so
     * setList must change it in place rather than replace it.
     */
    private ArrayList<SJBean> list = new ArrayList<SJBean>();
    /**
     * Public so a caller can set it before qhsjBusiness sends it with the stored phone number.
     */
    public String ssid = null;
    private ClearEditText kahao, miyao;
    private LinearLayout submit;
    private LinearLayout ll_addshangjia;
    private CheckBox rb_add;
    private IUserLogic iUserLogic;
    private IMarketLogic iMarketLogic;
    private LoadBusinessBean LoadBusinessBean;
    private boolean flag = true;
    private AlertDialog adialog;
    /**
     * Static, so it outlives this activity; onItemClick reads it to choose between just finishing
     * and opening HomeFragment_Main, and clears it after the "home" case.
     */
    public static String from_where = "";

    /**
     * Looks up both logic objects from LogicFactory; the click handlers and onResume below depend
     * on them.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        iUserLogic = (IUserLogic) LogicFactory
                .getLogicByClass(IUserLogic.class);
        iMarketLogic = (IMarketLogic) LogicFactory
                .getLogicByClass(IMarketLogic.class);
    }

    /**
     * Only shows the waiting dialog; the matching request is sent from onResume, and the dialog is
     * closed when LOAD_BUSINESS_SUCCESS or LOAD_BUSINESS_ERROR arrives.
     */
    private void getLoadBusiness() {
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
    }

    private void qhsjBusiness() {
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        iUserLogic.QHSJFunction(
                PlatformConfig.getString("user_phoneno"),
                ssid);

    }

    /**
     * Handles replies to the requests made in this class; each case that pairs with a progress
     * dialog dismisses it before showing the result.
     */
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case UserMessage.LOGIN_SUCCESS:
                iMarketLogic.shopLogin();
                break;
            case UserMessage.LOAD_BUSINESS_SUCCESS: // 商家列表
                dismissDialog(progressDialog);
                setList((LoadBusinessBean) message.obj);
                break;
            case UserMessage.LOAD_BUSINESS_ERROR: // 商家列表
                dismissDialog(progressDialog);
                showToast(R.string.lht_sjlb_error);
                break;
            case UserMessage.QHSJ_SUCCESS:
                dismissDialog(progressDialog);
                showToast(R.string.sjqh_success);
                // A successful switch is followed by a fresh login with the stored phone and
                // password, and the LOGIN_SUCCESS case then calls shopLogin, so the two cases run
                // as one chain.
                iUserLogic.login(
                        PlatformConfig.getString("user_phoneno"),
                        PlatformConfig.getString("user_password"));
                break;
            case UserMessage.QHSJ_ERROR:
                dismissDialog(progressDialog);
                showToast(R.string.sjqh_error);
                break;
            case UserMessage.REQUEST_ADDMERCHANT_SUCCESS:
                AddMerchantItem additem = (AddMerchantItem) message.obj;
                // Only code 1 stores the new weid and shows info; msg is shown in every case, so a
                // success shows two toasts.
                if (additem.code == 1) {
                    PlatformConfig.setValue("wedid", additem.weid);
                    showToast(additem.info);
                }
                showToast(additem.msg);
                break;
            default:
                break;
        }
    }

    /**
     * A null, bean-less or empty result leaves the previous rows on screen, because the list is
     * cleared only once there is something to put in it.
     */
    private void setList(LoadBusinessBean lbbean) {
        if (lbbean != null && lbbean.beans != null && lbbean.beans.size() > 0) {
            list.clear();
            list.addAll(lbbean.beans);
            buniessListAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        setContentView(R.layout.activity_sjlb);
        // Called before the views are found; the list itself is requested in onResume, which runs
        // after onCreate, so the dialog is already open when the reply arrives.
        getLoadBusiness();
        kahao = (ClearEditText) findViewById(R.id.et_kahao);
        miyao = (ClearEditText) findViewById(R.id.et_miyao);
        submit = (LinearLayout) findViewById(R.id.ll_submit);
        submit.setOnClickListener(this);
        View left_ll = findViewById(R.id.left_ll);
        left_ll.setVisibility(View.VISIBLE);
        left_ll.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.lht_sjlb));
        shop_sjlb_lv = (ScrollListView) findViewById(R.id.shop_sjlb_lv);
        save_userinfo_btn = (Button) findViewById(R.id.save_userinfo_btn);
        // This button starts out hidden even though its click handler is wired just below.
        save_userinfo_btn.setVisibility(View.GONE);
        save_userinfo_btn.setText(getString(R.string.lht_sjqh_01));
        save_userinfo_btn.setOnClickListener(this);
        save_userinfo_btn.setTextColor(getResources().getColor(R.color.red));
        rb_add = (CheckBox) findViewById(R.id.rb_add);
        rb_add.setChecked(false);
        buniessListAdapter = new BuniessListAdapter(this, list);
        shop_sjlb_lv.setAdapter(buniessListAdapter);
        shop_sjlb_lv.setOnItemClickListener(this);
        ll_addshangjia = (LinearLayout) findViewById(R.id.ll_addshangjia);
        ll_addshangjia.setVisibility(View.GONE);
        // The checkbox only toggles the add panel; isNoNull unchecks it after a submission, which
        // hides the panel through this listener.
        rb_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    ll_addshangjia.setVisibility(View.VISIBLE);
                } else {
                    ll_addshangjia.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                this.finish();
                break;
            case R.id.save_userinfo_btn:
                // Refuses to open the switch prompt when no merchants are loaded, so the dialog is
                // never built over an empty list.
                if (list == null || list.size() == 0) {
                    showToast("没有商家可切换！");
                } else {
                    businessChargeHint();
                }

                break;
            case R.id.ll_submit:
                isNoNull();
                break;
            default:
                break;
        }
    }

    /**
     * Confirming calls requestShopHome with "0" and the weid most recently stored under "wedid" by
     * onItemClick or the add-merchant reply.
     */
    private void businessChargeHint() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示:")
                .setMessage(
                        "如果点击右上角的确认切换后，商家信息没有切换，请退出软件后重新打开。")
                .setPositiveButton("切换",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                iMarketLogic.requestShopHome("0",
                                        PlatformConfig.getString("wedid"), "", "");

                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Walks the rows currently attached to the list view and checks only the radio button in
        // the child whose index equals the clicked position, clearing every other one.
        for (int i = 0; i < shop_sjlb_lv.getChildCount(); i++) {
            if (i != position) {
                ((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(
                        R.id.sjxz_state)).setChecked(false);
            } else {
                ((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(
                        R.id.sjxz_state)).setChecked(true);
                SJBean sj = list.get(position);
                // Stores the choice before leaving, so whichever screen follows reads the new weid
                // from PlatformConfig.
                PlatformConfig.setValue("shangjia", "0");
                PlatformConfig.setValue("wedid", sj.weid);

                // When opened from "home", the flag is reset and the activity simply closes;
                // otherwise it closes and starts HomeFragment_Main. For example, a value of "home"
                // becomes "" here, so the next selection takes the second branch unless a caller
                // sets it again.
                if (from_where.equals("home")) {
                    from_where = "";
                    this.finish();
                } else {
                    this.finish();
                    startActivity(new Intent(SJLBActivity.this,
                            HomeFragment_Main.class));
                }

            }
        }
    }

    /**
     * Builds its own card and password fields from the dialog layout, which hide the fields of the
     * same name; unlike isNoNull it sends the text untrimmed and without empty checks.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.Translucent_NoTitle);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.addshangjiadialog, null);
        builder.setView(dialogView);
        final ClearEditText kahao = (ClearEditText) dialogView
                .findViewById(R.id.et_kahao);
        final ClearEditText miyao = (ClearEditText) dialogView
                .findViewById(R.id.et_miyao);
        // Kept in a field so the submit listener can dismiss the dialog after sending the request.
        adialog = builder.create();
        adialog.show();
        TextView submit = (TextView) dialogView.findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String kahaostr = kahao.getText().toString();
                String miyaostr = miyao.getText().toString();
                iUserLogic.requestAddMerchant(kahaostr, miyaostr);
                adialog.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the merchant list is reloaded each time, using
        // the stored token.
        iUserLogic.LoadBusiness("19",PlatformConfig.getString("token"));
    }

    /**
     * Both fields are trimmed before checking, so input made only of spaces counts as empty; the
     * card field is checked first, and only one message is shown per click.
     */
    private void isNoNull() {
        String kahaostr = kahao.getText().toString().trim();
        String miyaostr = miyao.getText().toString().trim();
        if (StringUtil.isEmpty(kahaostr)) {
            showToast("卡号不能为空");
        } else if (StringUtil.isEmpty(miyaostr)) {
            showToast("卡密码不能为空");
        } else {
            iUserLogic.requestAddMerchant(kahaostr, miyaostr);
            // After a valid submission the panel is hidden and the checkbox cleared at once,
            // before the add-merchant reply arrives.
            ll_addshangjia.setVisibility(View.GONE);
            rb_add.setChecked(false);

        }
    }

}
