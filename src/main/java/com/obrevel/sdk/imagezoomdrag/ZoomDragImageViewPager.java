package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obrevel.sdk.R;

/**
 * The pager of the image detail screen. A page that was zoomed goes back to its fitted size when
 * another page is selected.
 */
public class ZoomDragImageViewPager extends ViewPager {

    public ZoomDragImageViewPager(Context context) {
        super(context);
    }

    public ZoomDragImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View image = getChildAt(i).findViewById(R.id.content_iv);
            if (image instanceof ZoomDragImageIV && ((ZoomDragImageIV) image).attacher != null) {
                ((ZoomDragImageIV) image).resetMatrix();
                image.invalidate();
            }
        }
    }
}
