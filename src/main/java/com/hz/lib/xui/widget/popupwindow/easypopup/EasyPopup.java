package com.hz.lib.xui.widget.popupwindow.easypopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built in steps, as the invite screens use it for their explanations: its content
 * view, width and height, whether it takes focus and closes on an outside touch, whether the
 * screen behind it dims; then it is built and shown below an anchor at an offset. The member
 * names are the ones the callers use.
 */
public class EasyPopup {

    private final Context context;
    private final PopupWindow popup = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutside;
    private boolean dimBehind;

    public EasyPopup(Context context) {
        this.context = context;
    }

    /** The content view. */
    public EasyPopup setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /** The width in pixels. */
    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    /** The height in pixels. */
    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    /** Takes focus, and an outside touch closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    /** Dims the screen behind it while it shows. */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.dimBehind = enable;
        return this;
    }

    /** Builds the window from the steps above. */
    public EasyPopup createPopup() {
        popup.setContentView(contentView);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(() -> dim(1f));
        return this;
    }

    /** Shows it below the anchor, moved by the offsets. */
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (popup.getContentView() == null) {
            createPopup();
        }
        popup.showAsDropDown(anchor, xOffset, yOffset);
        if (dimBehind) {
            dim(0.7f);
        }
    }

    private void dim(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
