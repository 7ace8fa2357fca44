package com.yj.obrovia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard shows or hides (the visible height of the window changes by over 200 px). */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int h = r.height();
            if (visibleHeight == 0) {
                visibleHeight = h;
                return;
            }
            if (listener == null || visibleHeight == h) return;
            if (visibleHeight - h > 200) {
                listener.keyBoardShow(visibleHeight - h);
                visibleHeight = h;
            } else if (h - visibleHeight > 200) {
                listener.keyBoardHide(h - visibleHeight);
                visibleHeight = h;
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
