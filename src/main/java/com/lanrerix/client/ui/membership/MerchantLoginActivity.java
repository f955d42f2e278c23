/*
 * Merchant centre menu: each of the nine rows, plus the back arrow, is wired to onClick, which
 * opens the matching screen. Several targets take their mode from static fields, so onClick writes
 * those fields just before startActivity. The weid for account management comes from
 * business_weid, which MemberFragment stores from the user reply. The pickup-code row opens a
 * dialog whose submit sends the entered code to OrderDetailActivity.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.LadingCodeDialog;
import com.lanrerix.client.ui.distribution.DistributorAccount;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.client.ui.membership.shoporder.MyOrderActivity;
import com.lanrerix.client.ui.membership.shoporder.OrderDetailActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class MerchantLoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The rows are kept only to attach the click listener in initViews.
     */
    private RelativeLayout rl_shangjia_shenghe,rl_shangjia_accountmanagement,rl_shangjia_chongzhi,rl_shangjia_jinbiback,
    rl_shangjia_shoppingorder,rl_shangjia_exchangeorder,rl_shangjia_takedeliveryofgoodscode,rl_shangjia_mywallet,rl_shangjia_withdrawcash;
    /**
     * Held in a field so the submit callback can dismiss it. The callback's parameter of the same
     * name hides it, hence the MerchantLoginActivity.this prefix.
     */
    private LadingCodeDialog ladingcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantlogin);
        initViews();
    }

    private void initViews() {
        TextView title=(TextView)findViewById(R.id.center);
        title.setVisibility(View.VISIBLE);
        title.setText("商家中心");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        rl_shangjia_shenghe = (RelativeLayout) findViewById(R.id.rl_shangjia_shenghe);
        rl_shangjia_accountmanagement = (RelativeLayout) findViewById(R.id.rl_shangjia_accountmanagement);
        rl_shangjia_chongzhi = (RelativeLayout) findViewById(R.id.rl_shangjia_chongzhi);
        rl_shangjia_jinbiback = (RelativeLayout) findViewById(R.id.rl_shangjia_jinbiback);
        rl_shangjia_shoppingorder = (RelativeLayout) findViewById(R.id.rl_shangjia_shoppingorder);
        rl_shangjia_exchangeorder = (RelativeLayout) findViewById(R.id.rl_shangjia_exchangeorder);
        rl_shangjia_takedeliveryofgoodscode = (RelativeLayout) findViewById(R.id.rl_shangjia_takedeliveryofgoodscode);
        rl_shangjia_mywallet = (RelativeLayout) findViewById(R.id.rl_shangjia_mywallet);
        rl_shangjia_withdrawcash = (RelativeLayout) findViewById(R.id.rl_shangjia_withdrawcash);

        rl_shangjia_shoppingorder.setOnClickListener(this);
        rl_shangjia_exchangeorder.setOnClickListener(this);
        rl_shangjia_takedeliveryofgoodscode.setOnClickListener(this);
        rl_shangjia_mywallet.setOnClickListener(this);
        rl_shangjia_withdrawcash.setOnClickListener(this);

        rl_shangjia_shenghe.setOnClickListener(this);
        rl_shangjia_accountmanagement.setOnClickListener(this);
        rl_shangjia_chongzhi.setOnClickListener(this);
        rl_shangjia_jinbiback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_shangjia_shenghe:
                startActivity(new Intent(this,CashPayOrderActivity.class));
                break;
            case R.id.rl_shangjia_shoppingorder:{
                // Shopping and exchange orders share MyOrderActivity, both with category "all";
                // only shop_type differs, "0" here and "1" for exchange orders.
                MyOrderActivity.category="all";
                MyOrderActivity.shop_type="0";
                startActivity(new Intent(this,MyOrderActivity.class));
            }

            break;
            case R.id.rl_shangjia_exchangeorder:{
                MyOrderActivity.category="all";
                MyOrderActivity.shop_type="1";
                startActivity(new Intent(this,MyOrderActivity.class));
            }

            break;
            case R.id.rl_shangjia_takedeliveryofgoodscode:
                showLadingDialog();
                break;
            case R.id.rl_shangjia_accountmanagement:{

                // DistributorAccount is given the wechats_account action, account type "2" and the
                // business weid stored by MemberFragment, all before it starts.
                DistributorAccount.apiact="wechats_account";
                DistributorAccount.acctype="2";
                DistributorAccount.weid= PlatformConfig.getString("business_weid");
                startActivity(new Intent(this,DistributorAccount.class));
            }

            break;
            case R.id.rl_shangjia_mywallet:
                startActivity(new Intent(this,MyWalletActivity.class));
            break;
            case R.id.rl_shangjia_chongzhi:
                startActivity(new Intent(this, WodaChargeActivity.class));
                break;
            case R.id.rl_shangjia_jinbiback:{
                // HuaBiBackActivity serves two rows: type "wechats_takecash" here and "wallet" for
                // the withdraw-cash row.
                HuaBiBackActivity.type="wechats_takecash";
                startActivity(new Intent(this, HuaBiBackActivity.class));
            }

                break;
            case R.id.rl_shangjia_withdrawcash:{
                HuaBiBackActivity.type="wallet";
                startActivity(new Intent(this, HuaBiBackActivity.class));
            }
            break;
            case R.id.left_ll:
                finish();
                break;
        }
    }
    /**
     * A new dialog is built on every tap. A non-empty code becomes OrderDetailActivity.orderid
     * with apitype "shangjia", then the detail screen opens and the dialog closes. An empty code
     * shows a toast and leaves the dialog open for another try.
     */
    private void showLadingDialog() {
        ladingcode = new LadingCodeDialog(this, new LadingCodeDialog.DialogCallBack() {
            @Override
            public void submit(String ladingcode) {
                if (!StringUtil.isEmpty(ladingcode)) {
                    OrderDetailActivity.orderid=ladingcode;
                    OrderDetailActivity.apitype="shangjia";
                    startActivity(new Intent(MerchantLoginActivity.this, OrderDetailActivity.class));
                    MerchantLoginActivity.this.ladingcode.dismiss();
                } else {
                    showToast("请输入提货码");
                }
            }

            @Override
            public void cancel() {

            }

        });
        ladingcode.show();
    }
}
