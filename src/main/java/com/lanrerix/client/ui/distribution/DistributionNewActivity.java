/*
 * Runs a member center screen that loads the member record through INewPlatFormLogic.requestMember
 * on create, on every resume and on pull-to-refresh. handleStateMessage ends the refresh spinner
 * first. On code 1 it fills the balances, names, VIP picture and grade pager, stores profile
 * fields in PlatformConfig, and keeps the share URL and current grade. On code -9 it opens
 * ChooseActivity once. onClick opens the related screens and passes settings through static fields
 * of the target activities, set just before each startActivity.
 */
package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.HomeMessage;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.GradeInfoAdapter;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class DistributionNewActivity extends BaseActivity implements View.OnClickListener{
    private INewPlatFormLogic  mNewPlatFormLogic;
    private TextView center, tv_jinbi, tv_tuijian, tv_duihuan, tv_niname, tv_is_gudong, tv_fenhong, tv_vipname,tv_username,phonenumber,tv_upgrade;
    private CircleImageView iv_head;
    private ImageView iv_vip_pic;
    private String shareurl;
    private TipViewPager vip_viewpager;
    private GradeInfoAdapter gradeinfoadapter;
    /**
     * Backing list given to GradeInfoAdapter; initdata refills this instance in place.
     */
    private ArrayList<Gradinfo> gradeinfoLists = new ArrayList<Gradinfo>();
    private PullToRefreshScrollView mPullRefreshScrollView;
    ArrayList<AdItem> adList;
    AdItem buy,fuli,score,coupon;
    LoadingUpdateDialog updateDialog;
    /**
     * Grade from the last successful member response. It is null until then and is handed to
     * BeDistributor on an upgrade click.
     */
    private String currentgrade;
    /**
     * Keeps ChooseActivity from opening more than once while responses keep returning code -9. The
     * next successful response resets it.
     */
    private boolean loginOpened;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdistribution);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText("会员中心");
        LinearLayout right_ll=(LinearLayout) findViewById(R.id.right_ll);
        right_ll.setVisibility(View.VISIBLE);
        ImageView right_image=(ImageView) findViewById(R.id.right_image);
        right_image.setImageResource(R.drawable.qrcode);
        right_image.setOnClickListener(this);
        ImageView right_share=(ImageView) findViewById(R.id.right_share);
        right_share.setVisibility(View.GONE);
        iv_head = (CircleImageView) findViewById(R.id.head);
        iv_head.setOnClickListener(this);
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
        tv_niname = (TextView) findViewById(R.id.tv_niname);
        tv_is_gudong = (TextView) findViewById(R.id.tv_is_gudong);
        tv_fenhong = (TextView) findViewById(R.id.tv_fenhong);
        tv_vipname = (TextView) findViewById(R.id.tv_vipname);
        iv_vip_pic = (ImageView) findViewById(R.id.iv_vip_pic);
        // The cached image URL shows a head picture before the network reply arrives. A non-empty
        // headimage from the response replaces it later.
        if (PlatformConfig.getString("user_image_url") != null) {
            ImageLoaderManager.getIntance().display(this, PlatformConfig.getString("user_image_url"), iv_head);
        }
        PlatformConfig.getString("user_phoneno");
        findViewById(R.id.ll_cash).setOnClickListener(this);
        findViewById(R.id.ll_myrecommendation).setOnClickListener(this);
        findViewById(R.id.ll_accountflow).setOnClickListener(this);
        findViewById(R.id.ll_accountsetting).setOnClickListener(this);
        findViewById(R.id.ll_vip_grade).setOnClickListener(this);
        tv_upgrade=(TextView) findViewById(R.id.tv_upgrade);
        tv_upgrade.setOnClickListener(this);
        findViewById(R.id.ll_mine_exchange).setOnClickListener(this);
        vip_viewpager = (TipViewPager) findViewById(R.id.vip_viewpager);
        gradeinfoadapter = new GradeInfoAdapter(this, gradeinfoLists);
        vip_viewpager.setAdapter(gradeinfoadapter);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Only a pull from the top starts a refresh, and each refresh sends the same member
        // request again.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mNewPlatFormLogic.requestMember();
            }
        });
        // mNewPlatFormLogic is set only in initLogics, so this call relies on initLogics having
        // run first. onResume also runs after onCreate, so a fresh start sends two requests.
        mNewPlatFormLogic.requestMember();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNewPlatFormLogic.requestMember();
    }
    @Override
    protected void initLogics() {
        super.initLogics();
        mNewPlatFormLogic=LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case HomeMessage.REQUEST_MEMBER_SUCCESS:
                // The refresh indicator is stopped before the code is checked, so it ends on
                // failures as well as on success.
                mPullRefreshScrollView.onRefreshComplete();
                MemberItem memberItem=(MemberItem) msg.obj;
                // Code 1 is success. Any other code leaves the shown values as they were.
                if (memberItem.code==1) {
                    loginOpened=false;
                    tv_jinbi.setText(memberItem.phone_fee);
                    tv_tuijian.setText(memberItem.recommended_fee);
                    tv_duihuan.setText(memberItem.exchange_fee);
                    shareurl=memberItem.shareurl;
                    tv_niname.setText(memberItem.from_user2);
                    tv_fenhong.setText(memberItem.gudong_balance);
                    tv_vipname.setText(memberItem.vip_name);
                    if (memberItem.gradeList!=null){
                        initdata(memberItem.gradeList);
                    }
                    ImageLoaderManager.getIntance().display(this, memberItem.vip_pic, iv_vip_pic, R.drawable.u360, R.drawable.u360);
                    currentgrade=memberItem.currentgrade;
                    // Only the value "1" gives the shareholder label its active background and
                    // text, turns the dividend text white and hides the upgrade button. Other
                    // values do not touch these views.
                    if(memberItem.is_gudong.equals("1")){
                        tv_is_gudong.setBackgroundResource(R.drawable.fenghong_active);
                        tv_is_gudong.setText("有效");
                        tv_fenhong.setTextColor(getResources().getColor(R.color.white));
                        tv_upgrade.setVisibility(View.GONE);
                    }
                    // Profile fields are written to PlatformConfig, so later reads of these keys
                    // get the values from this response.
                    PlatformConfig.setValue("from_user2",memberItem.from_user2);
                    PlatformConfig.setValue("sex",memberItem.sex);
                    PlatformConfig.setValue("birthday",memberItem.birthday);
                    PlatformConfig.setValue("headimage",memberItem.headimage);
                    PlatformConfig.setValue("weixin",memberItem.weixin);
                    if (!StringUtil.isEmpty(memberItem.headimage)){
                        ImageLoaderManager.getIntance().display(this, memberItem.headimage, iv_head, R.drawable.wo_touxiang, R.drawable.wo_touxiang);
                    }
                }else{
                    // Code -9 opens ChooseActivity only while loginOpened is false. If the replies
                    // to the onCreate and onResume requests both return -9, only the first opens
                    // it, because it sets the flag.
                    if (memberItem.code==-9 && !loginOpened){
                        loginOpened=true;
                        startActivity(new Intent(this, ChooseActivity.class));
                    }
                }
                break;
            default:
                break;

        }
    }

    //刷新数据
    private void initdata(ArrayList<Gradinfo> gradinfoList){
        // Clearing and adding into the same list keeps the adapter's reference valid, and the
        // pager is then told to redraw.
        gradeinfoLists.clear();
        gradeinfoLists.addAll(gradinfoList);
        vip_viewpager.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            // The grade row and the upgrade text both lead to BeDistributor, with currentgrade
            // passed through its static field before the start.
            case R.id.ll_vip_grade:
            case R.id.tv_upgrade:
                BeDistributor.currentgrade=currentgrade;
                startActivity(new Intent(this, BeDistributor.class));
                break;
            case R.id.head:
                startActivity(new Intent(this, PersonalDataActivity.class));
                break;
            case R.id.ll_cash:
                // The cash screen is set up through static fields: the api action
                // "get_fansaccount" and an empty weid are assigned before it starts.
                DistributorCash.apiact = "get_fansaccount";
                DistributorCash.weid = "";
                startActivity(new Intent(this, DistributorCash.class));
                break;
            case R.id.ll_myrecommendation:
                startActivity(new Intent(this, RecommendActivity.class));
                break;
            case R.id.ll_accountflow:
                // The details screen gets its mode through the static field type, set to "1"
                // before launch.
                GoldDetailsActivity.type="1";
                startActivity(new Intent(this, GoldDetailsActivity.class));
                break;
            case R.id.ll_accountsetting:
                // Account setup passes three values through DistributorAccount's static fields:
                // the api action, an empty weid and account type "1".
                DistributorAccount.apiact = "wechats_account_user";
                DistributorAccount.weid = "";
                DistributorAccount.acctype = "1";
                startActivity(new Intent(this, DistributorAccount.class));
                break;
            case R.id.right_image:
                // The QR screen receives shareurl through CodeActivty.shopurl. It is null until a
                // member response succeeds.
                CodeActivty.shopurl=shareurl;
                startActivity(new Intent(this, CodeActivty.class));
                break;
        }
    }
}
