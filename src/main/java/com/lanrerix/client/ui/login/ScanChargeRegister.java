/*
 * Binds a phone number to a scanned code for quick top-up inside a fragment. A tap with a valid
 * number registers the fragment's handler with MessageCenter and opens the scanner. The scan text
 * comes back as SCAN_RESULT, which removes the handler and sends the number and both
 * comma-separated parts to quickPay. Success opens MainActivity flagged as a registration and
 * closes the host activity; each failure kind shows the server's message.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;
import com.zbar.lib.CaptureActivity;

/**
 * 扫码自动充值
 *
 */
public class ScanChargeRegister extends BaseFragment implements
        View.OnClickListener {
    /**
     * 用户登陆Logic
     */
    private IUserLogic mUserLogic;
    private EditText et_phone;
    private ImageButton btn_scanning;
    private Dialog progressDialog;
    /**
     * Captured on every click and reused when the scan result arrives, so it holds the number that
     * was typed when the scan began.
     */
    private String phone;
    private QuickCZInfo mQuickCZInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_charge_register, null);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        btn_scanning = (ImageButton) view.findViewById(R.id.btn_scanning);
        btn_scanning.setOnClickListener(this);
        return view;
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case UserMessage.QUICK_RC_CZ_SUCCESS:
                dismissDialog(progressDialog);
                Intent it = new Intent(
                        getActivity(),
                        MainActivity.class);
                // The REGISTER extra tells MainActivity it was reached through this registration
                // path.
                it.putExtra("REGISTER", true);
                startActivity(it);
                getActivity().finish();
                break;
            case UserMessage.QUICK_RC_CZ_ERROR:
            case UserMessage.QUICK_RC_FAIL:
            case UserMessage.QUICK_CZ_FAIL:
                // All three failure kinds carry a QuickCZInfo, so one branch serves them and shows
                // its msg.
                mQuickCZInfo = (QuickCZInfo) message.obj;
                dismissDialog(progressDialog);
                showToast(mQuickCZInfo.msg);
                break;
            case TaskMessage.SCAN_RESULT:
                // Removed before the result is checked, so every scan, good or bad, undoes the
                // addHandler from its tap and the two calls stay paired.
                MessageCenter.getInstance().removeHandler(getHandler());
                String result = (String) message.obj;
                // The text must hold at least one comma. For example, "A,B" sends A and B, while
                // "AB" only shows an error toast.
                if (StringUtil.isNullOrEmpty(result) || !result.contains(",")) {
                    showToast(R.string.error);
                } else {
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                    // Splitting with a negative limit keeps empty fields, so "a," or "," still
                    // yields two elements.
                    mUserLogic.quickPay(phone, result.split(",", -1)[0], result.split(",", -1)[1]);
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
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so the latest typed number is stored even for taps that do
        // nothing else.
        phone = et_phone.getEditableText().toString();
        switch (v.getId()) {
            case R.id.btn_scanning:
                // With a valid number the scanner opens; its text comes back as SCAN_RESULT through the MessageCenter.
                if (!PhoneUtil.isMobileNumber(phone)) {
                    showToast(R.string.phone_illegal);
                } else {
                    MessageCenter.getInstance().addHandler(getHandler());
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
