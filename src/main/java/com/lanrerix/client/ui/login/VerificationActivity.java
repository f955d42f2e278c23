/*
 * Lets the user enter the SMS code for an account that registration marked as needing
 * verification. The account, password and phone come from the launching intent and are sent with
 * the code to validate. A short countdown locks the resend label; resending calls register again
 * with an empty code and restarts the countdown. A validation success opens MainActivity and
 * closes this screen.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/*
用户注册馆及验证
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private TimeCount timer;

    /**
     * The countdown length used below is 6000 ms with 1000 ms ticks.
     */
    private static final int TIME_ALL = 6000;
    private static final int TIME_PER = 1000;

    private IUserLogic mUserLogic;
    private Dialog progressDialog;
    private EditText verification_et;
    private TextView verification_tv;
    private Button verification_btn;
    private String account;
    private String password;
    private String phone;

    /**
     * Intent extra keys; RegisterActivity fills them when it starts this screen.
     */
    public final static String ACCOUNT = "account";
    public final static String PASSWORD = "password";
    public final static String PHONE = "phone";

    private void init() {
        setContentView(R.layout.verification_ui);
        verification_et = (EditText) findViewById(R.id.verification_et);
        verification_btn = (Button) findViewById(R.id.verification_btn);
        verification_tv = (TextView) findViewById(R.id.verification_tv);

        verification_tv.setOnClickListener(this);
        verification_btn.setOnClickListener(this);

        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.verification_code_hint1);
        center.setVisibility(View.VISIBLE);

        // These extras feed both code submission and resend, so a launch without them passes nulls
        // to the user logic.
        account = getIntent().getStringExtra(ACCOUNT);
        password = getIntent().getStringExtra(PASSWORD);
        phone = getIntent().getStringExtra( PHONE );

        // The timer is built once here; onResume and the resend tap restart this same instance.
        timer = new TimeCount(6000, 1000);
    }

    /**
     * Same label behaviour as the register screen. Over 6000 ms, truncation shows roughly 5 down
     * to 1 before the retry text appears.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            verification_tv.setText("重新验证");
            verification_tv.setClickable(true);
            timer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verification_tv.setClickable(false); //设置不能点击
            verification_tv.setText(millisUntilFinished / 1000+"秒后重发");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen restarts the countdown and relocks
        // resend.
        timer.start();
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);

        switch (message.what) {
            case UserMessage.VERIFICATION_PHONE_SUCCESS:
                startActivity(new Intent(VerificationActivity.this,MainActivity.class));
                finish();
                break;
            case UserMessage.VERIFICATION_PHONE_ERROE:
                showToast( R.string.verification_error );
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    private void verificationPhone(String account, String password, String phone, String validatecode) {
        mUserLogic.validate(account, password, phone, validatecode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.verification_btn:
                // Trimmed first, so a code of only spaces counts as empty and is not sent.
                String verification_code = verification_et.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(verification_code)) {
                    showToast(R.string.verification_code_hint);
                    return;
                }
                // 提交验证码
                verificationPhone(this.account, this.password, this.phone,verification_code);
                break;
            case R.id.verification_tv:
                // The client-wide verification flag is cleared before re-registering; other code
                // that reads ClientConfig sees the change.
                ClientConfig.CLIENT_MODE_VERIFICATION = false;
                progressDialog = showProgressDialog(R.string.dlg_wating);
                progressDialog.show();
                // Resend goes through register with the stored phone and password and an empty
                // code, not through a separate code request.
                mUserLogic.register(phone, password, "");
                timer.start();
                break;
            default:
                break;
        }
    }
}
