/*
 * Declares the contract for a badge tied to a target view: its content (number, text or drawable),
 * colour, style, shadow, radius, placement and offsets, text and badge measurement, and a drag
 * gesture whose progress goes to a DragListener. bindTarget and every setter return a Badge, so
 * configuration calls can be written as one chain.
 */
package com.hz.lib.xui.widget.textview.badge;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Badge
 */

public interface Badge {

    Badge bindTarget(View view);

    View getTargetView();

    Badge setOffset(float offset, boolean ifDpToPx);

    Badge setOffsetX(float offsetX, boolean ifDpToPx);

    PointF getOffset();

    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setBadgeText(String badgeText);

    String getBadgeText();

    Badge setBadgeDrawable(Drawable badgeDrawable, boolean autoMirrorForRtl);

    Drawable getBadgeDrawable();

    Badge setBadgeColor(int badgeColor);

    int getBadgeColor();

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeRadius(int badgeRadius);

    Badge setBadgeStyle(int badgeStyle);

    int getBadgeStyle();

    Badge setIconDrawable(Drawable iconDrawable);

    Badge setAnimated(boolean animated);

    boolean isAnimated();

    Badge setPosition(int position, float fixMargin, boolean fixOffset);

    Badge setMargin(float fixMargin, boolean ifDpToPx);

    float measureBadgeWidth(boolean ifDpToPx);

    float measureTextWidth(boolean ifDpToPx);

    float measureTextHeight(boolean ifDpToPx);


    Badge setDragListener(DragListener dragListener);

    boolean isBadgeShown();

    boolean isDismissible();

    void hide(boolean animate);

    Badge setDragOffset(final float offsetX, final float offsetY, boolean ifDpToPx);

    int getDragState();

    float getDragDistance(boolean ifDpToPx);



    /**
     * Receives each drag state change together with the badge and its target view; the state codes
     * are the distinct values 1 to 5 declared below.
     */
    interface DragListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_END = 3;
        int STATE_CANCEL = 4;
        int STATE_RESTORE = 5;

        void onDragStateChanged(int state, Badge badge, View targetView);
    }
}
