/*
 * A ScrollView for dialog messages that sizes itself to its first child, within an optional
 * maxHeight cap and the screen space left after the dialog's title, button bar and message
 * margins. onMeasure does all the work: it starts from the parent's spec sizes, narrows height and
 * width step by step, then applies the screen limit from computeMaxHeight before setting the
 * result.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.novelaarmerge.R;

public class BoxScrollView extends ScrollView {
    /**
     * A value of zero or less leaves the height uncapped, because onMeasure applies it only when
     * it is positive.
     */
    public int maxHeight = -1;

    public BoxScrollView(Context context) {
        super(context);
    }

    public BoxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read only in onMeasure, so a new value applies at the next measure pass; it is compared with
     * MeasureSpec sizes, so it is in pixels.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    // Screen height (width in landscape) minus the dialog's message margins, title and button bar.
    private int computeMaxHeight(){
        Resources resources = getContext().getResources();
        int height = resources.getDisplayMetrics().heightPixels;
        if (Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation){
            height = resources.getDisplayMetrics().widthPixels;
        }
        resources = getContext().getResources();
        int messageMargin = resources.getDimensionPixelSize(R.dimen.dialog_message_margin_bottom) * 2;
        int titleHeight = resources.getDimensionPixelSize(R.dimen.dialog_title_height);
        int buttonHeight = resources.getDimensionPixelSize(R.dimen.dialog_btns_height);
	height = height - messageMargin - titleHeight - buttonHeight;
        return height;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        if(maxHeight > 0){
            measureHeight = Math.min(measureHeight, maxHeight);
        }
        // The children are measured again with the parent's unchanged specs, so the child sizes
        // are not limited by the caps above.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // This needs at least one child, because getChildAt(0) returns null when there is none and
        // this line would then throw. A child size of 0 leaves the current bound as it is.
        int actualHeight = getChildAt(0).getMeasuredHeight();
        int actualWith = getChildAt(0).getMeasuredWidth();
        if(actualHeight > 0){
            measureHeight = Math.min(actualHeight, measureHeight);
        }
        if(actualWith > 0){
            measureWidth = Math.min(actualWith, measureWidth);
        }

        // Example: a spec height of 1200, a maxHeight of 800 and a child height of 500 give 500;
        // if computeMaxHeight returned 400, the result would be 400.
        measureHeight = computeMaxHeight() < measureHeight ? computeMaxHeight() : measureHeight;

        setMeasuredDimension(measureWidth, measureHeight);
    }

}
