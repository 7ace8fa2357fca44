/*
 * Fixes an image view's height to a ratio read from XML attributes: height divided by designWidth,
 * times the measured width. If the attributes are absent, the defaults 525 and 720 are used. Both
 * constructors load the attributes before any measure pass can use them.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrevel.sdk.R;

/**
 * 说明：自适应不同屏幕
 */
public class AutofitImageView extends ImageView {
    public int height;
    public int designWidth;


    public AutofitImageView(Context context,  AttributeSet attr) {
        super(context, attr);
        readAttributes(context, attr);
    }

    public void readAttributes(Context context,  AttributeSet attr) {

        TypedArray t = context.obtainStyledAttributes(attr, R.styleable.myns);
        height = (int) t.getDimension(R.styleable.myns_height, 525);
        designWidth = (int) t.getDimension(R.styleable.myns_designWidth, 720);

        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with the defaults and a measured width of 1080, the height is 1080 * 525 / 720
        // = 787 after integer division. designWidth must be nonzero for this division.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * height / designWidth);
    }

    public AutofitImageView(Context context,  AttributeSet attr, int arg) {
        super(context, attr, arg);
        readAttributes(context, attr);
    }

}
