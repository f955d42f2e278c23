package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Head picture cutter: shows a bitmap under a circle in the middle of the view; the picture can
 * be dragged under the circle, and saveFile writes what lies inside the circle as a round PNG.
 */
public class RoundView extends View {

	private Bitmap bitmap;
	private float offsetX, offsetY;
	private float scale = 1f;
	private float lastX, lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundView(Context context) {
		super(context);
	}

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		offsetX = 0;
		offsetY = 0;
		invalidate();
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) * 0.4f;
	}

	/** Picture scale that lets it cover the circle, and its top-left corner in the view. */
	private void layoutBitmap() {
		float d = radius() * 2;
		scale = Math.max(d / bitmap.getWidth(), d / bitmap.getHeight());
		scale = Math.max(scale, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
	}

	private RectF bitmapRect() {
		layoutBitmap();
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		float left = (getWidth() - w) / 2f + offsetX;
		float top = (getHeight() - h) / 2f + offsetY;
		return new RectF(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, bitmapRect(), paint);
		Path outside = new Path();
		outside.setFillType(Path.FillType.EVEN_ODD);
		outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		outside.addCircle(getWidth() / 2f, getHeight() / 2f, radius(), Path.Direction.CW);
		maskPaint.setColor(0x99000000);
		maskPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(outside, maskPaint);
		maskPaint.setColor(Color.WHITE);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setStrokeWidth(2);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), maskPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * The part of the picture inside the circle, as a round PNG at path.
	 */
	public void saveFile(String path) {
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		float r = radius();
		int size = Math.max(1, (int) (r * 2));
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		RectF rect = bitmapRect();
		rect.offset(-(getWidth() / 2f - r), -(getHeight() / 2f - r));
		canvas.drawBitmap(bitmap, null, rect, p);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			out.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
