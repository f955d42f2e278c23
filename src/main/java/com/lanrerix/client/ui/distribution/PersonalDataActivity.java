package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.MemberTextActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;

/**
 * 个人资料: the member's head, nickname and signature (QueryUserInfo). A picture from the gallery
 * is cut round in HeadActivity and uploaded (UploadImage); nickname and signature are edited in
 * MemberTextActivity and saved (UpdateUser).
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

	private static final int PICK_IMAGE = 1;
	private static final int CLIP_IMAGE = 2;
	private static final int EDIT_TEXT = 3;

	private CircleImageView iv_head;
	private TextView tv_nickname, tv_signature, tv_phone;
	private IUserLogic mUserLogic;
	private UserInfoResult info;
	private String headPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.personal_data);
		iv_head = (CircleImageView) findViewById(R.id.head);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(PlatformConfig.getString("user_phoneno"));
		tv_nickname.setText(PlatformConfig.getString("from_user2"));
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);
		findViewById(R.id.rl_signature).setOnClickListener(this);
		if (PlatformConfig.getString("user_image_url") != null) {
			ImageLoaderManager.getIntance().display(this, PlatformConfig.getString("user_image_url"), iv_head);
		}
		headPath = new File(getCacheDir(), "head.jpg").getAbsolutePath();
		mUserLogic.QueryUserInfo();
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
		case UserMessage.QUERYINFO_SUCCESS:// 用户资料
			info = (UserInfoResult) msg.obj;
			tv_nickname.setText(info.nick);
			tv_signature.setText(info.sing);
			ImageLoaderManager.getIntance().display(this, info.head, iv_head);
			break;
		case UserMessage.UPDATE_IMAGE_SUCCESS:// 头像上传
			UserImage image = (UserImage) msg.obj;
			if (info != null) {
				info.head = image.file;
			}
			ImageLoaderManager.getIntance().display(this, image.file, iv_head);
			showToast(R.string.head_saved);
			break;
		case UserMessage.UPDATE_SUCCESS:// 资料修改
			showToast(R.string.data_saved);
			mUserLogic.QueryUserInfo();
			break;
		case UserMessage.QUERYINFO_ERROR:
		case 268435487:
		case UserMessage.UPDATE_AD_ERROR:
			showToast("请求数据异常，请稍候重试");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.rl_head:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		case R.id.rl_nickname:
			Intent name = new Intent(this, MemberTextActivity.class);
			name.putExtra("text_type", 1);
			name.putExtra("name", tv_nickname.getText().toString());
			startActivityForResult(name, EDIT_TEXT);
			break;
		case R.id.rl_signature:
			Intent sign = new Intent(this, MemberTextActivity.class);
			sign.putExtra("text_type", 2);
			sign.putExtra("signature", tv_signature.getText().toString());
			startActivityForResult(sign, EDIT_TEXT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Intent clip = new Intent(this, HeadActivity.class);
			clip.putExtra("extra_path", pathOf(data.getData()));
			clip.putExtra("save_path", headPath);
			startActivityForResult(clip, CLIP_IMAGE);
		} else if (requestCode == CLIP_IMAGE && resultCode == RESULT_OK) {
			mUserLogic.UploadImage(headPath);
		} else if (requestCode == EDIT_TEXT && data != null && (resultCode == 4 || resultCode == 5)) {
			UserInfoModel model = new UserInfoModel();
			if (info != null) {
				model.setNick(info.nick);
				model.setSing(info.sing);
				model.setHead(info.head);
				model.setSex(info.sex);
				model.setRegion(info.region);
				model.setBirthday(info.birthday);
			}
			if (resultCode == 4) {
				model.setNick(data.getStringExtra("content"));
				tv_nickname.setText(model.getNick());
			} else {
				model.setSing(data.getStringExtra("content"));
				tv_signature.setText(model.getSing());
			}
			mUserLogic.UpdateUser(model);
		}
	}

	private String pathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}
}
