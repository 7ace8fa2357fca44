package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The novel's image button: it dims while pressed or disabled, so that a plain icon shows its
 * state.
 */
public class NovelSelectorImageButton extends ImageView {

    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.3f;

    public NovelSelectorImageButton(Context context) {
        this(context, null);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(!isEnabled() ? DISABLED_ALPHA : isPressed() ? PRESSED_ALPHA : 1f);
    }
}
