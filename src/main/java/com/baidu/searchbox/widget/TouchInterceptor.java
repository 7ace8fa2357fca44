package com.baidu.searchbox.widget;

import android.view.MotionEvent;

/** Lets a screen veto the slide-back pane's taking of a move (false keeps it in the screen). */
public interface TouchInterceptor {
    boolean intercept(MotionEvent ev);
}
