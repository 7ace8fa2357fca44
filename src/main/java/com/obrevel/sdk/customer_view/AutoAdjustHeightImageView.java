/*
 * Sizes an image view so its height follows the bitmap's aspect ratio at the view's measured
 * width. Each measure pass and each new drawable re-read the bitmap's pixel size into bitmapWidth
 * and bitmapHeight. onMeasure then derives the height from those sizes, and setImageDrawable also
 * rewrites the layout params once a width is known. Any layout params set on this view are handed
 * on to syncedView when one is attached, so both views share one size.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 说明：自适应不同屏幕
 */
public class AutoAdjustHeightImageView extends ImageView {
    /**
     * A zero in either size means no usable bitmap and turns off the ratio-based height.
     */
    public int bitmapWidth;  /*是Bitmap的宽*/
    public int bitmapHeight;  /*是Bitmap的高*/
    public View syncedView;
    public AutoAdjustHeightImageView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }
    /**
     * With no drawable, the method returns without touching the fields, so the sizes from the
     * previous call are kept.
     */
    private void updateBitmapSize(){
        try {
            Drawable drawable = getDrawable();
            if (drawable == null){
                return;
            }
            // Only a BitmapDrawable gives a size. Any other drawable throws here, the exception is
            // caught, and the bitmap sizes are cleared so the default measurement is used.
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
        } catch (Exception e) {
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
        }

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateBitmapSize();
        if(bitmapWidth != 0 && bitmapHeight!=0){
            /*Bitmap的分辨率[宽/高]*/
            int imgWidthPx = getMeasuredWidth();
            // Example: a measured width of 720 and a 1000x500 bitmap give 720 * 500 / 1000 = 360;
            // integer division drops any fraction.
            int imgHeightPx = imgWidthPx * bitmapHeight / (this.bitmapWidth);
            setMeasuredDimension(imgWidthPx, imgHeightPx);
        }
    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateBitmapSize();
        if(bitmapWidth == 0 || bitmapHeight==0){
            return;
        }
        ViewGroup.LayoutParams par = getLayoutParams();
        if(par == null){
            return;
        }
        // Before the first measure pass this is 0, so the method returns and onMeasure applies the
        // ratio later.
        int curWidth = getMeasuredWidth();   /*得到控件的宽*/
        if(curWidth <= 0){
            return;/*这个时候，还获取不到宽*/
        }
        par.width = curWidth;
        par.height = bitmapHeight * par.width / (this.bitmapWidth);
        setLayoutParams(par);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The same params object is passed on, so the synced view gets the same width and height.
        if (syncedView!= null){
            syncedView.setLayoutParams(params);
        }
    }
}
