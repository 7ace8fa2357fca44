package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout drawn as a card: a rounded background of the card colour, with an optional
 * overlay colour drawn over the children (night mode dims a card with it).
 */
public class RelativeCardView extends RelativeLayout {
    public final GradientDrawable cardBackground = new GradientDrawable();
    public int overlayColor;

    public RelativeCardView(Context context) {
        this(context, null);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardBackground.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(cardBackground);
        setWillNotDraw(false);
    }

    public void setCardBackgroundColor(int color) {
        cardBackground.setColor(color);
        invalidate();
    }

    public void setCardColor(int color) {
        setCardBackgroundColor(color);
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}
