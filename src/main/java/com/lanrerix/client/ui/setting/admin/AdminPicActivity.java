/*
 * Lets an admin pick an advertisement image from the album or camera, set a link URL, an open type
 * and, for one location, a name, then send it through IUserLogic. The intent decides the mode: a
 * non-empty "url" extra shows the existing image and makes submit call updateAdvertisement,
 * otherwise it calls uplodAdvertisement. The "location" extra chooses the title and hint text and
 * how the two radio buttons map to openType. imgFilePath and imgChoosed are set by the picker flow
 * (getPictureIntent, then onActivityResult) and read by submit. handleStateMessage closes the
 * progress dialog and shows the outcome.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;

/**
 * 图片上传
 */
public class AdminPicActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView iv_pic;
    private EditText shop_name;
    private EditText et_url;
    private RadioGroup rg_open;
    private TextView app_title_center;
    private TextView upload_ad_hint;
    private LinearLayout show_name_title;
    private ProgressDialog proDialog;
    /**
     * Both are read from the inputs only when submit runs.
     */
    private String url, shop_item;
    /**
     * Set only by onCheckedChanged and 0 until a radio button is checked; submit refuses to send
     * while it is 0.
     */
    private int openType;
    /**
     * Image URL of an existing advertisement. When it is non-empty, submit updates rather than
     * uploads.
     */
    private String imgurl;
    private DataHander testHander;
    private Dialog progressDialog;
    /**
     * Taken from the intent and -1 when the extra is absent; values 1 to 6 and 8 pick a title and
     * hint, and 7 enables the name field and the 4/5 open types.
     */
    private int location;
    /**
     * advertid and iconid are passed only to the update call.
     */
    private String adverted, advertid, iconid;
    private IUserLogic mUserLogic;
    /**
     * These values serve both as getPictureIntent's source type and as the request codes that
     * onActivityResult matches.
     */
    private final int TYPE_ALBUM = 1;
    private final int TYPE_CAMERA = 2;
    /**
     * Local image to send: the camera's target file or the album image's resolved path. It stays
     * null when the screen only shows an existing remote image.
     */
    private String imgFilePath = null;
    /**
     * True once any image is shown, whether remote or picked; submit refuses to send otherwise.
     */
    private boolean imgChoosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_pic);
        initView();
    }

    private void initView() {
        iv_pic = (ImageView) findViewById(R.id.up_image);
        et_url = (EditText) findViewById(R.id.openurl);
        rg_open = (RadioGroup) findViewById(R.id.rg_open);
        findViewById(R.id.btn).setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        // The listener is registered before the rg_open.check calls below, so those calls also set
        // openType.
        rg_open.setOnCheckedChangeListener(this);
        findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.left_ll).setOnClickListener(this);

        // 底部提示信息
        upload_ad_hint = (TextView) findViewById(R.id.upload_ad_hint);
        // 位置广告还是APP广告
        location = this.getIntent().getIntExtra("location", -1);
        // 广告id
        adverted = this.getIntent().getStringExtra("id");
        // 广告id
        advertid = this.getIntent().getStringExtra("advertid");
        // app广告id
        iconid = this.getIntent().getStringExtra("iconid");
        // 标题
        app_title_center = (TextView) findViewById(R.id.center);
        app_title_center.setVisibility(View.VISIBLE);
        // Locations 7 and unknown values leave the title text and hint unchanged.
        if (location == 1) {
            app_title_center.setText(getString(R.string.pic_type_logo));
            upload_ad_hint.setText(R.string.homepage_ad_hint);
        } else if (location == 2) {
            app_title_center.setText(getString(R.string.pic_txl_logo));
            upload_ad_hint.setText(R.string.contact_ad_hint);
        } else if (location == 3) {
            app_title_center.setText(getString(R.string.pic_cz_logo));
            upload_ad_hint.setText(R.string.accout_recharge_ad_hint);
        } else if (location == 4) {
            app_title_center.setText(getString(R.string.pic_hyzq_logo));
            upload_ad_hint.setText(R.string.vip_ad_hint);
        } else if (location == 5) {
            app_title_center.setText(getString(R.string.pic_more_logo));
            upload_ad_hint.setText(R.string.call_note_ad_hint);
        } else if (location == 6) {
            app_title_center.setText(getString(R.string.pic_call_logo));
            upload_ad_hint.setText(R.string.calling_ad_hint);
        } else if (location == 8) {
            app_title_center.setText(getString(R.string.pic_hyzq_app_logo));
            upload_ad_hint.setText(R.string.active_ad_hint);
        }

        imgurl = this.getIntent().getStringExtra("url");
        // A remote image counts as chosen, so an update can be sent without picking a new file;
        // imgFilePath then stays null.
        if (null != imgurl && imgurl.length() > 0) {
            ImageLoaderManager.getIntance().display(this, imgurl, iv_pic);
            imgChoosed = true;
        }
        shop_name = (EditText) findViewById(R.id.shop_name);
        show_name_title = (LinearLayout) findViewById(R.id.show_name_title);

        String url1 = this.getIntent().getStringExtra("url1");
        et_url.setText(url1);
        int opentype = this.getIntent().getIntExtra("opentype", -1);
        // The initial radio choice comes from the "opentype" extra, e.g. location 3 with no extra
        // (-1) checks add_opentype_02, which sets openType to 3.
        if (location == 7) {
            show_name_title.setVisibility(View.VISIBLE);
            String name = this.getIntent().getStringExtra("name");
            shop_name.setText(name);
            if (opentype == 4) {
                rg_open.check(R.id.add_opentype_01);
            } else {
                rg_open.check(R.id.add_opentype_02);
            }
        } else {
            show_name_title.setVisibility(View.GONE);
            if (opentype == 2) {
                rg_open.check(R.id.add_opentype_01);
            } else {
                rg_open.check(R.id.add_opentype_02);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_image:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ad_img_choose);
                builder.setItems(R.array.ad_img_choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of the dialog opens the album picker; every other item opens the
                        // camera.
                        if (which == 0) {
                            startActivityForResult(getPictureIntent(TYPE_ALBUM), TYPE_ALBUM);
                        } else {
                            startActivityForResult(getPictureIntent(TYPE_CAMERA), TYPE_CAMERA);
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.btn:
                submit();
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    private Intent getPictureIntent(int type) {
        Intent intent = new Intent();
        if (type == TYPE_ALBUM) {
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else if (type == TYPE_CAMERA) {
            // The path is stored before the camera starts, because the camera result carries no
            // data and onActivityResult decodes the image from this file.
            imgFilePath = ClientConfig.Path.ClientCacheAdDir + System.currentTimeMillis() + "vkad.jpg";
            File file = new File(imgFilePath);
            // Creates the cache directory so the camera app has somewhere to write the file.
            file.getParentFile().mkdirs();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgFilePath)));
        }
        return intent;
    }

    /**
     * Resolves a MediaStore content URI to a file path by reading the DATA column of the first
     * row. Returns null when the query gives no cursor.
     */
    private String getFilePathFromContentUri(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is used whenever it carries a URI. The camera result is used only on
        // RESULT_OK, since the image sits in the file prepared earlier.
        if (requestCode == TYPE_ALBUM) {
            if (data != null && data.getData() != null) {
                imgFilePath = getFilePathFromContentUri(data.getData());
                iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath));
                imgChoosed = true;
            }
        } else if (requestCode == TYPE_CAMERA && resultCode == Activity.RESULT_OK) {
            iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath));
            imgChoosed = true;
        }
    }

    /**
     * Checks run in order: an image is shown, the local file is at most 507000 bytes, and location
     * and openType are non-zero. A 600000-byte file stops at the second check. A remote-only image
     * has no imgFilePath, so it skips the size check.
     */
    private void submit() {
        if (!imgChoosed) {
            showToast(R.string.img_tip);
            return;
        }

        if (!StringUtil.isNullOrEmpty(imgFilePath) && FileUtil.getFileLength(imgFilePath) > 507000) {
            showToast(R.string.img_large_tip);
            return;
        }

        if (location == 0 || openType == 0) {
            showToast(R.string.location_type_tip);
            return;
        }
        url = et_url.getEditableText().toString();
        // The name field is only visible for location 7; elsewhere its text is usually empty and
        // is sent as "".
        shop_item = shop_name.getText().toString().trim();
        if (shop_item == null || shop_item.length() <= 0) {
            shop_item = "";
        }

        // Update mode also sends advertid and iconid so the server can find the existing entry; a
        // new upload sends neither.
        if (null != imgurl && imgurl.length() > 0) { // 更新
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.updateAdvertisement(imgFilePath, shop_item, url, ClientConfig.AdminAccount, ClientConfig.AdminPassword, openType, location, advertid, iconid);
        } else { // 提交
            mUserLogic.uplodAdvertisement(imgFilePath, shop_item, url, ClientConfig.AdminAccount, ClientConfig.AdminPassword, openType, location);
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);

        switch (message.what) {
            case UserMessage.UPDATE_AD_SUCCESS:// 更新成功

                dismissDialog(progressDialog);
                showToast(R.string.pic_update_success);
                break;
            case UserMessage.UPDATE_AD_ERROR:// 更新失败
                dismissDialog(progressDialog);
                showToast(R.string.pic_update_fail);
                break;
            case UserMessage.UPLOAD_AD_SUCCESS: // 上传成功
                dismissDialog(progressDialog);
                showToast(R.string.pic_up_success);
                break;
            case UserMessage.UPLOAD_AD_ERROR:// 上传失败
                dismissDialog(progressDialog);
                showToast(R.string.pic_up_error);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.add_opentype_01:
                if (location == 7) {
                    openType = 4;
                } else {
                    openType = 2;
                }
                break;
            case R.id.add_opentype_02:
                if (location == 7) {
                    openType = 5;
                } else {
                    openType = 3;
                }
                break;
        }
    }

}
