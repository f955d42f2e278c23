/*
 * Lets the user request a forgotten password by phone number. onCreate wires the back area and the
 * confirm button. onClick checks the typed number's length and passes it to the user logic. The
 * answer arrives later as a message to handleStateMessage, which turns the reply code into either
 * a toast or an InfoDialog built by showdlg. mUserLogic is set in initLogics and must be in place
 * before the confirm button is pressed.
 */
package com.lanrerix.client.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix.shop5_sm8834.R;

public class FindPswActivity extends BaseActivity implements View.OnClickListener
{
    public TextView msisdn;

    /**
     * Holds the trimmed number from the last confirm press and stays null until the button is
     * first pressed.
     */
    public String misidn_text = null;

    private IUserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsw);
        
        View leftLL=findViewById(R.id.left_ll);
        leftLL.setVisibility(View.VISIBLE);
		leftLL.setOnClickListener(this);      
		TextView commonTitle=(TextView)findViewById(R.id.center);
		
		msisdn=(TextView)findViewById(R.id.user_find_phone);
		
		commonTitle.setText(R.string.findpsw);
		commonTitle.setVisibility(View.VISIBLE); 
		
		Button sure_btn=(Button)findViewById(R.id.user_sure_btn);
		sure_btn.setOnClickListener(this);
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
            case R.id.user_sure_btn:
            	 this.misidn_text=msisdn.getText().toString().trim();
                 // Only the length is checked, after trimming. For example, "1380013800" (10
                 // characters) is rejected with a toast, while any 11 or more characters are sent
                 // on, whether or not they are digits.
                 if(this.misidn_text.length() < 11){
                     showToast(R.string.phone_illegal);
                 }else {
                     mUserLogic.findpassword(this.misidn_text);
                 }
                break;

            case R.id.left_ll:
                finish();
                break;

        }
    }
    public void showdlg(String text){
        InfoDialog dia=new InfoDialog(this);
        String res = getString(R.string.phone_psw);
        // The text is substituted into the format placeholders of the phone_psw string resource.
        String content = String.format(res,text);
        dia.setContent(content);
        dia.show();
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch(message.what){
            // password lookup answered
            case 268435487:
                UserPswInfo result = (UserPswInfo)message.obj;
                // A null payload is reported the same way as a FINDPSW_ERROR message. Otherwise
                // code 1 shows send_success, code 0 passes msg to showdlg, and any other code
                // shows msg as a toast.
                if(result != null){
                    if(result.code==1){
                        showToast(R.string.send_success);
                    }else if(result.code==0){
                        showdlg(result.msg);
                    }
                    else
                        showToast(result.msg);
                }else{
                    showToast(R.string.phone_erroe);
                }
                break;
            // password lookup failed
            case UserMessage.FINDPSW_ERROR:
                showToast(R.string.phone_erroe);
                break;
        }
    }
}
