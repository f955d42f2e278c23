/*
 * Runs phone-number sign-up: it collects phone, password and an optional SMS code, asks the user
 * logic for codes and registration, and reacts to the results that come back as messages in
 * handleStateMessage. On start it asks the server whether a code is required. The answer is saved
 * under "code" in PlatformConfig and toggles the code row; checkUser4Pwd later reads that same
 * flag. Registration success saves the login and opens MainActivity. A NEED_SMS_VERIFICATION reply
 * hands account, password and phone to VerificationActivity. A phone-validation success also
 * registers a default shop before moving on.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

    /**
     * Countdown for the get-code label. A new one is created on each accepted code request in
     * checkSubmitCode.
     */
    private TimeCount timer;

    private static final int TIME_ALL = 60000;
    private static final int TIME_PER = 1000;
	private IUserLogic mUserLogic;
	private IMarketLogic mMarketLogic;
    private IContactLogic contactLogic;

	private Dialog progressDialog;

    private EditText et_phone;
    private EditText et_psw;
    private EditText tv_code;
    /**
     * Set only by checkSubmitRegister and saved to PlatformConfig on REGISTER_SUCCESS, so a
     * register attempt must come before that message.
     */
    private String phone;
    private String psw;
    private TextView tv_verification;
    private LinearLayout ll_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
        // mUserLogic must already be assigned by initLogics here, so the base class has to run
        // initLogics within super.onCreate before this line.
        mUserLogic.YoNCode();

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.new_register01);
		center.setVisibility(View.VISIBLE);
        findViewById( R.id.user_register_btn ).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.user_register_phone);
        et_psw = (EditText) findViewById(R.id.user_register_pwd);

        tv_code = (EditText) findViewById(R.id.user_code);
        tv_verification = (TextView) findViewById(R.id.tv_getcode);
        tv_verification.setOnClickListener(this);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
	}

    /**
     * Locks the get-code label while counting down and unlocks it with a retry text at the end.
     * Integer division turns 59999 ms left into "59". CountDownTimer fires onTick once right after
     * start, so the label is locked at once.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish()
        {
            tv_verification.setText( "重新验证" );
            tv_verification.setClickable(true);
            // The timer has already run out here; cancel only stops any tick still pending.
            timer.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            tv_verification.setClickable(false); //设置不能点击
            tv_verification.setText(millisUntilFinished / 1000+"秒后重发");
        }
    }

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
            case UserMessage.VERIFICATION_PHONE_SUCCESS:
                // The default shop is requested from the current field values before this screen
                // finishes.
                RegMarket();
                Intent mainIntent = new Intent( RegisterActivity.this, MainActivity.class );
                startActivity( mainIntent );
                finish();
                break;
            case UserMessage.VERIFICATION_PHONE_ERROE:
                showToast( R.string.register_error );
                break;
            case UserMessage.NEED_SMS_VERIFICATION:
                dismissDialog(progressDialog);
                // The server's account goes with the typed password and phone, because
                // VerificationActivity resends them with the code.
                UserAuthResult user = (UserAuthResult)message.obj;
                Intent intent=new Intent(getApplication(),VerificationActivity.class);
                intent.putExtra(VerificationActivity.ACCOUNT,user.account);
                intent.putExtra(VerificationActivity.PASSWORD,et_psw.getEditableText().toString());
                intent.putExtra(VerificationActivity.PHONE,et_phone.getEditableText().toString());
                startActivity(intent);
                break;
            case UserMessage.REQUEST_YONCODE_SUCCESS:
                UserAuthResult result = (UserAuthResult)message.obj;
                // A "0" hides the code row and a "1" shows it; any other value leaves the row as
                // it is but is still stored.
                PlatformConfig.setValue( "code", result.is_verify );
                if (result.is_verify.equals( "0" )){
                    ll_code.setVisibility( View.GONE );
                }else if(result.is_verify.equals( "1" )){
                    ll_code.setVisibility( View.VISIBLE );
                }
                break;
            case UserMessage.REGISTER_ERROR:
                dismissDialog(progressDialog);
                UserAuthResult rt = (UserAuthResult)message.obj;
                // Only -3 gets the SMS-specific message; -1 and every other code fall back to the
                // generic register error.
                if (rt.code ==-1){
                    showToast( R.string.register_error );
                }else if (rt.code==-3){
                    showToast( R.string.register_smserror );
                }else {
                    showToast( R.string.register_error );
                }
                break;
            case UserMessage.REQUEST_CODENEW_SUCCESS:
                dismissDialog(progressDialog);
                SignItem coderesult = (SignItem)message.obj;
                // A code of 1 shows a fixed success toast; any other code shows the server's own
                // msg.
                if (coderesult.code ==1){
                    showToast( "发送成功" );
                }else{
                    showToast(coderesult.msg);
                }

                break;
            case UserMessage.REQUEST_CODENEW_ERROR:
                dismissDialog(progressDialog);
                break;
            case UserMessage.REGISTER_USER_EXIST:
                dismissDialog(progressDialog);
                showToast( R.string.register_login_error );
                break;
            case UserMessage.REGISTER_SUCCESS:
                dismissDialog(progressDialog);
                UserAuthResult uar = (UserAuthResult) message.obj;
                // Only code 1 counts as success. It posts contacts first, then stores token, phone
                // and password so later launches can log in, then opens MainActivity.
                if (uar.code == 1) {
                    contactLogic.PostLine();
                    // 保存用户登录
                    PlatformConfig.setValue("token", uar.token);
                    PlatformConfig.setValue("user_phoneno",phone);
                    PlatformConfig.setValue("user_password",psw);

                    Intent it = new Intent(
                            RegisterActivity.this,
                            MainActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    showToast(uar.msg);
                }
                break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.user_register_btn:
                checkSubmitRegister();//单击注册按钮
                break;
            case R.id.tv_getcode:
                checkSubmitCode();
                break;
		default:
			break;
		}
	}
    /*获取验证码*/
    private void checkSubmitCode() {
        // A local copy that leaves the phone field untouched; only checkSubmitRegister sets that
        // field.
        String phone = et_phone.getText().toString();
        if (!PhoneUtil.isMobileNumber(phone)) {
            showToast(R.string.phone_illegal);
            // An invalid number returns before the timer is built, so no countdown starts and the
            // label stays clickable.
            return;
        } else {
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.code(phone, "");
        }
        // A 60 s countdown with 1 s ticks. It starts once the request is sent, whatever the server
        // answers.
        timer = new TimeCount(60000,1000);
        timer.start();
    }
	/**
	 * 注册提交
	 */
    private void checkSubmitRegister() {
        // 获得输入的用户名和密码
        phone = et_phone.getEditableText().toString();
        // Stored in fields rather than locals because REGISTER_SUCCESS saves these exact values
        // later.
        psw = et_psw.getEditableText().toString();
        String code = tv_code.getEditableText().toString();
        // 判断用户名和密码是否合法
        if (checkUser4Pwd(phone, psw, code)) {
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.register(phone,psw, code);
        }
    }

    private void verificationPhone(String account, String password, String phone, String validatecode) {
        mUserLogic.validate(account, password, phone, validatecode);
    }
	/**
	 * 检测输入的密码是否合法
	 */
	private boolean checkUser4Pwd(String phone, String psw, String code) {
		// Checks run in order and only the first failure is shown: phone format, then a non-empty
		// password, then the code. The code is required only when the stored "code" flag is "1".
		boolean result = false;
		if (!PhoneUtil.isMobileNumber(phone)) {
			showToast(R.string.phone_illegal);
		} else if (StringUtil.isNullOrEmpty(psw)) {
			showToast(R.string.psw_illegal);
		} else if (PlatformConfig.getString("code").equals( "1" ) && StringUtil.isNullOrEmpty( code )) {
            showToast( R.string.code_null );
        }else {
			result = true;
		}
		return result;
	}
    /**
     * 执行默认店铺注册
     */
    private void RegMarket() {
        // Reads the fields again instead of the saved phone and psw, because this path can run
        // without checkSubmitRegister.
        String phone = et_phone.getEditableText().toString();
        String psw = et_psw.getEditableText().toString();
        mMarketLogic.requestRegShop( phone, psw, "" );
    }

}
