/*
 * Shows the distributor's grade page. On create and on every resume it asks IUserLogic for grade
 * info. handleStateMessage takes the REQUEST_GRADE_SUCCESS reply, fills the header image, name and
 * TipViewPager, and keeps the page URL and current grade. Those stored values drive onClick, which
 * opens the QR code, upgrade, member, account and cash screens, passing some values through static
 * fields of the target classes. The share entry opens a two-item dialog, and the choice builds a
 * webpage message that ShareMessage sends through the WX SDK to a chat or to the timeline.
 */
package com.lanrerix.client.ui.distribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.GradeInfoAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView distributionhead;

    private IUserLogic mUserLogic;
    private TextView name;
    private GradeInfoAdapter gradeinfoadapter;
    /**
     * URL of the user's own page from the last successful grade response. It is null until then
     * and is handed to CodeActivty on a QR click.
     */
    private String myOwnUrl;
    private File file;
    /**
     * Backing list given to GradeInfoAdapter in onCreate. initdata refills this same instance, so
     * the adapter never needs a new list.
     */
    public ArrayList<Gradinfo> gradinfoLists=new ArrayList<Gradinfo>();
    private TipViewPager vip_viewpager;
    /**
     * Grade code from the last successful response. The starting value "0" makes the cash entry
     * refuse until a reply with another code arrives.
     */
    private String currentgrade="0";
    // IWXAPI 是第三方app和微信通信的openapi接口

    private IWXAPI api;

    // 分享缩略图的边长

    private static final int THUMB_SIZE = 100;
    /**
     * Holds the same value as myOwnUrl and is used as the webpage URL of the shared message.
     */
    private String share_url;
    /**
     * Built once when the activity object is constructed, so this instance does not pick up a
     * phone number changed in PlatformConfig later.
     */
    private String sharetitle = "来自好友" + PlatformConfig.getString("user_phoneno")
            + " 的分享";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        // The API handle is created and registered with the app id here, before any share can be
        // sent from the dialog.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        file = FileUtil.createFile(this, "yypic");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.distribution);
        center.setVisibility(View.VISIBLE);
        distributionhead = (ImageView) findViewById(R.id.distributionhead);
        name = (TextView) findViewById(R.id.name);

        findViewById(R.id.iv_qrcode).setOnClickListener(this);
        findViewById(R.id.rl_distribution_share).setOnClickListener(this);
        findViewById(R.id.rl_distribution_member).setOnClickListener(this);
        findViewById(R.id.rl_distribution_cash).setOnClickListener(this);
        findViewById(R.id.rl_distribution_account).setOnClickListener(this);
        findViewById(R.id.upgrade).setOnClickListener(this);
        vip_viewpager = (TipViewPager) findViewById(R.id.vip_viewpager);
        // Adapter and pager are wired before the first request, so initdata only has to refill the
        // list and notify.
        gradeinfoadapter = new GradeInfoAdapter(this, gradinfoLists);
        vip_viewpager.setAdapter(gradeinfoadapter);

        // mUserLogic is assigned only in initLogics, so this call depends on initLogics having run
        // before this point. The reply arrives later in handleStateMessage.
        mUserLogic.gradeinfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate too, so a fresh launch issues two grade
        // requests. Later resumes refresh the grade when the user comes back from the other
        // screens.
        mUserLogic.gradeinfo();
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
        case UserMessage.REQUEST_GRADE_SUCCESS:
            // The reply object travels in msg.obj, and only code 1 counts as success.
            GradeinfoResult gradeinfo = (GradeinfoResult) msg.obj;
            if (gradeinfo != null && gradeinfo.code == 1) {
                myOwnUrl=gradeinfo.myOwnUrl;
                share_url = gradeinfo.myOwnUrl;
                currentgrade=gradeinfo.gradecode;
                // The grade is also copied into the static field DistributorMember.currentgrade.
                DistributorMember.currentgrade= gradeinfo.gradecode;
                // A null gradinfoList is skipped here and by the check below.
                if (gradeinfo.gradinfoList != null)
                for (Gradinfo gradinfo1:gradeinfo.gradinfoList){
                    // Picks the entry whose code matches the current grade for the header. With
                    // gradecode "2" and entries "1", "2", "3", the thumb and name of entry "2" are
                    // shown. If several entries match, the last one wins; if none match, the
                    // header keeps its earlier content.
                    if (gradinfo1.code.equals(gradeinfo.gradecode)){
                        ImageLoaderManager.getIntance().display(this, gradinfo1.thumb, distributionhead, R.drawable.u360, R.drawable.u360);
                        name.setText(gradinfo1.name);
                    }
                }
                if (gradeinfo.gradinfoList!=null){
                    initdata(gradeinfo.gradinfoList);
                }
            } else if (gradeinfo != null) {
                // This branch shows the message of a failed response. A null result shows nothing.
                showToast(gradeinfo.msg);
            }
            break;
        }
    }

    //刷新数据
    private void initdata(ArrayList<Gradinfo> gradinfoList){
        // Clearing and refilling in place keeps the list the adapter was built with.
        // notifyDataSetChanged on the pager then redraws its pages.
        gradinfoLists.clear();
        gradinfoLists.addAll(gradinfoList);
        vip_viewpager.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_qrcode:
            // The URL is passed through CodeActivty's static field, not an Intent extra, so it
            // must be set before startActivity. It is null if no grade reply has succeeded yet.
            CodeActivty.shopurl = myOwnUrl;
            startActivity(new Intent(this, CodeActivty.class));
            break;
        case R.id.upgrade:
            // 升级版本
            startActivity(new Intent(this, BeDistributor.class));
            break;
        case R.id.rl_distribution_share:
            //分享
           ShowShareDialog();
            break;
        case R.id.rl_distribution_member:
            //会员中心
            startActivity(new Intent(this , DistributorMember.class));
            break;
        case R.id.rl_distribution_account:
            startActivity(new Intent(this , DistributorAccount.class));
            break;
        case R.id.rl_distribution_cash:
            // 提现
            if (currentgrade.equals("0")){
                showToast("等级不够，请升级开通该特权");
            }else {
                startActivity(new Intent(this, DistributorCash.class));
            }
            break;
        case R.id.left_ll:
            this.finish();
            break;
        default:
            break;
        }
    }
    /**
     * 显示分享的dialog
     */
    private void ShowShareDialog() {
        // pic and str are parallel arrays. Index 0 is the chat share and index 1 the timeline
        // share, matching the positions handled in onItemClick below.
        int[] pic = { R.drawable.share_wechat,
                R.drawable.share_wechatmoments};
        String[] str = { "微信好友", "朋友圈"};
        final List<Map<String, Object>> gvlist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < pic.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pic", pic[i]);
            map.put("str", str[i]);
            gvlist.add(map);
        }
        View view = getLayoutInflater().inflate(R.layout.sharedialog, null);
        final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView gv = (GridView) view.findViewById(R.id.gv_share);
        final TextView tv_share = (TextView) view.findViewById(R.id.tv_quxiao);
        // SimpleAdapter maps each map's "pic" and "str" keys onto grid_iv and grid_tv in the
        // home_grid layout.
        SimpleAdapter adapter = new SimpleAdapter(this, gvlist,
                R.layout.home_grid, new String[] { "pic", "str" }, new int[] {
                R.id.grid_iv, R.id.grid_tv });
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each choice sends the message first and then closes the dialog. Position 0 sends
                // with flag false and position 1 with flag true.
                switch (position) {
                    case 0:
                        //微信好友
                        ShareMessage(false);
                        dialog.dismiss();
                        break;
                    case 1:
                        //朋友圈
                        ShareMessage(true);
                        dialog.dismiss();
                        break;
                }

            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the full display height with full width, and
        // onWindowAttributesChanged applies these attributes before show.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * 分享消息
     *
     * @param flag
     *            true 表示朋友圈 false 表示好友
     */

    private void ShareMessage(boolean flag) {

        // Builds a webpage message that points at share_url, which only a successful grade
        // response sets. The share title serves as both title and description.
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = share_url;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = sharetitle;

        msg.description = sharetitle;

        // The launcher icon is decoded and scaled to a THUMB_SIZE square, 100 by 100 pixels. The
        // full-size source is then recycled because only the scaled copy is used afterwards.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),

                R.drawable.ic_launcher);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,

                THUMB_SIZE, true);

        thumb.recycle();

        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        // The transaction string tags the request, and scene picks the target: flag true gives
        // WXSceneTimeline, false gives WXSceneSession.
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("webpage");

        req.message = msg;

        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);

    }

    /**
     * Appends the current time in milliseconds to the type, giving "webpage" followed by the clock
     * value. A null type yields the number alone.
     */
    private String buildTransaction(final String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis())

                : type + System.currentTimeMillis();

    }
}
