/*
 * Shows a picture in a RoundView and saves it as the user's avatar. onCreate calls init, which
 * sets up the title bar and keeps the output path from the "save_path" extra. setupView then
 * decodes the "extra_path" image, scaled down for the screen and rotated upright. Save writes the
 * view's content to the output path, returns RESULT_OK and closes; back closes without a result.
 */
package com.lanrerix.client.ui.membership;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.RoundView;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 
 * @abstract 个人头像页面
 */
public class HeadActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout right_ll;
	private RoundView roundView;
	/**
	 * Destination file for the saved image, read from the launching intent; clipImage passes it to
	 * RoundView.saveFile.
	 */
	private String savePath;

	private void init() {
		setContentView(R.layout.activity_head);
		right_ll = (LinearLayout) findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		TextView right = (TextView) findViewById(R.id.right);
		right.setText(R.string.save);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		ImageView right_image = (ImageView) findViewById(R.id.right_image);
		right_image.setVisibility(View.GONE);
		ImageView right_share = (ImageView) findViewById(R.id.right_share);
		right_share.setVisibility(View.GONE);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);

		left.setOnClickListener(this);
		roundView = (RoundView) this.findViewById(R.id.img);
		savePath = getIntent().getStringExtra("save_path");
		setupView();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			clipImage();
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	private void setupView() {
		String srcPath = this.getIntent().getStringExtra("extra_path");
		Bitmap src = null;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first pass reads only the image size into op.outWidth and op.outHeight, without
		// allocating pixels.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, op);

		op.inJustDecodeBounds = false;
		// Integer ratio of image size to screen size on each axis; the larger ratio becomes the
		// sample size, at least 1. A 4000x3000 image on a 1080x1920 screen gives w=3 and h=1, so
		// inSampleSize=3.
		int w = op.outWidth / DensityUtil.getDisplayWidth(HeadActivity.this);
		int h = op.outHeight / DensityUtil.getDisplayHeight(HeadActivity.this);
		int destWidth = w > h ? w : h;
		op.inSampleSize = destWidth < 1 ? 1 : destWidth;
		src = BitmapFactory.decodeFile(srcPath, op);

		int degree = ImageUtil.readPictureDegree(srcPath);
		if (degree % 360 != 0) {
			src = ImageUtil.rotaingImageView(degree, src);
		}

		roundView.setBitmap(src);
	}

	private void clipImage() {
		roundView.saveFile(savePath);
	}

}
