/*
 * Adds or edits the user's payment account. The caller sets the static type, model, apiact and
 * weid before starting it, and type "edit" prefills both fields from model. Save checks the two
 * fields, copies them into static fields and calls IUserLogic.addoreditaccount to add or update. A
 * REQUEST_ADDOREDITACCOUNT_SUCCESS reply with code 1 closes the screen; any other code shows its
 * message.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 支付宝信息
 */
public class DistributorAccountAlipay extends BaseActivity implements
        View.OnClickListener {

    private ClearEditText et_alipayacount_name;
    private ClearEditText et_alipayacount_new;
    /**
     * Must be set before the activity starts, because onCreate calls type.equals. Only "add" and
     * "edit" lead to a request.
     */
    public static  String type;
    /**
     * The existing account shown when type is "edit". Its id is kept in ID for the update call.
     */
    public static AccountDetail model;
    public static String apiact,weid,alipay_no,realname;
    private IUserLogic mUserLogic;
    public String ID;
    private String op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_acountofalipay);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.alipay);
        center.setVisibility(View.VISIBLE);
        et_alipayacount_new = (ClearEditText)findViewById(R.id.et_alipayacount_new);
        et_alipayacount_name=(ClearEditText)findViewById(R.id.et_alipayacount_name);
        findViewById(R.id.btn_save).setOnClickListener(this);
        if (type.equals("edit")){
            et_alipayacount_new.setText(model.account_no);
            et_alipayacount_name.setText(model.realname);
            ID=model.id;
        }
    }
    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS:
                final AccountResult result=(AccountResult) msg.obj;
                if (result.code==1){
                    showToast("成功");
                    finish();
                }else {
                    showToast(result.msg);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                this.finish();
                break;
            case R.id.btn_save:
                if (isNoNull()){
                    getText();
                    if (type.equals("add")){
                        // For an add, apiact "update_fansaccount" selects op "add" and any other
                        // action selects "post".
                        if (apiact.equals("update_fansaccount")){
                            op="add";
                        }else {
                            op="post";
                        }
                        // The real name is Base64-encoded from its bytes before sending, while the
                        // account number goes as typed. The id slot is empty for an add.
                        mUserLogic.addoreditaccount (op,"2","",alipay_no,"", Base64_change.encode(realname.getBytes()),apiact,weid);
                    }else if (type.equals("edit")){
                        // An edit sends op "update" with the id taken from model in onCreate.
                        mUserLogic.addoreditaccount("update","2",ID,alipay_no,"", Base64_change.encode(realname.getBytes()),apiact,weid);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 判断是否为空
     */
    private boolean isNoNull(){
        // Fields are checked after trimming, so input of only spaces counts as empty. The first
        // empty field stops the save with its own toast.
        if (StringUtil.isEmpty(et_alipayacount_new.getText().toString().trim())){
            showToast("支付宝帐号不能为空");
            return  false;
        }
        if (StringUtil.isEmpty(et_alipayacount_name.getText().toString().trim())){
            showToast("支付宝账户姓名不能为空");
            return  false;
        }
        return  true;
    }
    /**
     * 获取数据
     */
    private void getText(){
        // Values are stored in the static fields that the save branches read right after this
        // call, so getText must run before addoreditaccount.
        alipay_no=et_alipayacount_new.getText().toString().trim();
        realname=et_alipayacount_name.getText().toString().trim();
    }
}
