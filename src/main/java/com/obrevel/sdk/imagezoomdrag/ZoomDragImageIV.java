/*
 * Image view that draws its bitmap itself through drawMatrix, so a touch handler can zoom and pan
 * by passing new matrices to setImageMatrix. setImageBitmap fits the bitmap to the view width,
 * centres it vertically when it is shorter than the view, and keeps that fit as baseMatrix, which
 * resetMatrix restores.
 */
package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.sdk.support.zoom.ZoomDragTouchHandler;

/**
 * 能放大
 *
 */
public class ZoomDragImageIV extends ImageView {
	

	public ZoomDragTouchHandler attacher;

	public Matrix drawMatrix = new Matrix();

	public Bitmap imageBitmap;
	public float baseScale;// 宽度匹配比例

	public Matrix baseMatrix = new Matrix();

	public ZoomDragImageIV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoomDragImageIV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomDragImageIV(Context context) {
		super(context);
	}

	public void resetMatrix() {
		this.drawMatrix = baseMatrix;
		attacher.resetZoom();
		invalidate();
	}

	/**
	 * 获得缩放后的 图层 高
	 */
	public float getScaledHeight() {
		if (imageBitmap == null) {
			return 0;
		}

		// Height of the width-fitted image, ignoring any zoom applied later.
		return imageBitmap.getHeight() * baseScale;
	}

	@Override
	public Matrix getImageMatrix() {
		return drawMatrix;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (imageBitmap != null) {
			canvas.drawBitmap(imageBitmap, drawMatrix, null);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			imageBitmap = bitmap;
			// Needs a laid-out view: before layout getWidth() is 0, so the scale is 0. For
			// example, a 1080-px view and a 540-px-wide bitmap give a scale of 2.0.
			baseScale = 1f * getWidth() / imageBitmap.getWidth();

			drawMatrix.reset();
			drawMatrix.setScale(baseScale, baseScale);

			// 图片高度不足时垂直居中
			float height = bitmap.getHeight() * baseScale;
			if (height < getHeight()) {
				// For example, a 600-px-tall bitmap at scale 2 is 1200 px tall; in an 1800-px view
				// that leaves 600 px spare, so it shifts down 300 px.
				float paddingTop = getHeight() - height;
				drawMatrix.postTranslate(0, paddingTop / 2);
			}

			baseMatrix.set(drawMatrix);
		}

		// Runs for null too; in that case imageBitmap keeps the previous bitmap.
		super.setImageBitmap(bitmap);
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		this.drawMatrix = matrix;
		invalidate();
	}

}
