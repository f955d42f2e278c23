package com.lanrerix.client.ui.distribution;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 我的二维码: the member's recommend link as a QR code, with the link below it.
 */
public class CodeActivty extends BaseActivity implements View.OnClickListener {

	/** The recommend link, set by the screen that opens this one. */
	public static String shopurl;

	private static final int QR_SIZE = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codeactivity);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.my_qrcode);
		TextView tv_url = (TextView) findViewById(R.id.tv_url);
		ImageView iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		if (StringUtil.isEmpty(shopurl)) {
			tv_url.setText(R.string.no_qrcode);
			return;
		}
		tv_url.setText(shopurl);
		try {
			iv_qrcode.setImageBitmap(createQRCode(shopurl));
		} catch (WriterException e) {
			tv_url.setText(R.string.no_qrcode);
		}
	}

	private static Bitmap createQRCode(String text) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		int[] pixels = new int[QR_SIZE * QR_SIZE];
		for (int y = 0; y < QR_SIZE; y++) {
			for (int x = 0; x < QR_SIZE; x++) {
				pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
