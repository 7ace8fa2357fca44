package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A toolbar icon (back, comment) that a red tip can sit on. While its image is not clickable,
 * taps on it do nothing.
 */
public class RedTipImageView extends FrameLayout {

    private final ImageView icon;

    public RedTipImageView(Context context) {
        super(context);
        icon = new SelectorImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setDuplicateParentStateEnabled(true);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setIconAlpha(float alpha) {
        icon.setAlpha(alpha);
    }

    public void setImageClickable(boolean clickable) {
        setClickable(clickable);
    }
}
