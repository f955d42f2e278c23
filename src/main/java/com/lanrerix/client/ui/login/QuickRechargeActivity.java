/*
 * Recharges a phone number with a card number and card password, then logs in with the result.
 * checkUser4Pwd validates the three fields, shows a progress dialog and calls quickPay. The
 * recharge reply carries a password, which handleStateMessage uses together with the typed number
 * to call login. The login reply then stores the account in PlatformConfig and opens MainActivity.
 * The phone and psw fields link these two asynchronous steps, so the values saved are the ones
 * taken from the recharge reply.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class QuickRechargeActivity extends BaseActivity implements View.OnClickListener
{
    private ClearEditText user_quick_number,user_quick_ka,user_quick_mima;
    private Button user_quick_btn;

    private IUserLogic mUserLogic;
    private Dialog progressDialog;

    private QuickCZInfo mQuickCZInfo;
    /**
     * Filled when the recharge reply arrives and saved once the follow-up login succeeds. The
     * local phone variable in onClick is separate from this field.
     */
    private String phone,psw;
    private void init()
    {
        setContentView(R.layout.activity_quickrecharge);
        View leftLL=findViewById(R.id.left_ll);
        leftLL.setVisibility(View.VISIBLE);
        leftLL.setOnClickListener(this);
        TextView commonTitle=(TextView)findViewById(R.id.center);
        commonTitle.setText(R.string.kjcz_btn);
        commonTitle.setVisibility(View.VISIBLE);
        user_quick_number=(ClearEditText)findViewById(R.id.user_quick_number);
        user_quick_ka=(ClearEditText)findViewById(R.id.user_quick_ka);
        user_quick_mima=(ClearEditText)findViewById(R.id.user_quick_mima);
        user_quick_btn=(Button)findViewById(R.id.user_quick_btn);

        user_quick_btn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init();

    }
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch(message.what){
            // login answered
            case UserMessage.LOGIN_SUCCESS:
                UserAuthResult rt = (UserAuthResult)message.obj;
                // On code 1, the credentials that just logged in are saved, so on the next launch
                // LogoActivity goes straight to the main screen.
                if(rt.code == 1){
                    PlatformConfig.setValue("user_account", rt.account) ;
                    PlatformConfig.setValue("user_phoneno", phone);
                    PlatformConfig.setValue("user_password", psw);
                    dismissDialog(progressDialog);
                    startActivity(new Intent(QuickRechargeActivity.this,MainActivity.class));
                    finish();
                }else{
                    showToast(rt.msg);
                }
                break;
            // quick recharge answered
            case UserMessage.QUICK_RC_CZ_SUCCESS:
                // The dialog is closed before the follow-up login starts, so that login runs
                // without a progress dialog.
                dismissDialog(progressDialog);
                QuickCZInfo quickCZinfo = (QuickCZInfo)message.obj;
                if(quickCZinfo.code==1){
                    // The number is read again from the field, not taken from the value validated
                    // in onClick, so it reflects the field's contents when the reply arrives.
                    phone = user_quick_number.getText().toString().trim();
                    // The password returned by the recharge becomes the login password; the card
                    // password is never used to log in.
                    psw = quickCZinfo.pass;
                    PlatformConfig.setValue("wedid",quickCZinfo.weid);
                    mUserLogic.login(phone,psw);
                }else{
                    showToast(quickCZinfo.msg);
                }
                break;
            // quick recharge failed
            case UserMessage.QUICK_RC_CZ_ERROR:
            // All three failure codes share one path, and each reads msg from a QuickCZInfo
            // payload.
            case UserMessage.QUICK_RC_FAIL:
            case UserMessage.QUICK_CZ_FAIL:
                mQuickCZInfo = (QuickCZInfo)message.obj;
                dismissDialog(progressDialog);
                showToast(mQuickCZInfo.msg);
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.left_ll:
                finish();
                break;
            case R.id.user_quick_btn:
                String phone=user_quick_number.getText().toString().trim();
                String kahao=user_quick_ka.getText().toString().trim();
                // All three values are trimmed before they are checked.
                String pwd=user_quick_mima.getText().toString().trim();
                checkUser4Pwd(phone,kahao,pwd);
                break;
        }
    }
    /**
     * Checks the phone, then the card number, then the card password. Only the first failing check
     * shows a toast, and quickPay is called only when all three pass.
     */
    private void checkUser4Pwd(String phone,String kahao,String pwd) {
        if (!PhoneUtil.isMobileNumber(phone)) {
            this.showToast(R.string.phone_illegal);
        } else if (StringUtil.isNullOrEmpty(kahao)){
            this.showToast(R.string.card_number_hint);
        } else if (StringUtil.isNullOrEmpty(pwd)) {
            this.showToast(R.string.card_close_hint);
        }else{
            // The dialog returned by showProgressDialog is kept so that either reply can dismiss
            // it.
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.quickPay(phone,kahao,pwd);
        }
    }
}
