package com.yj.obrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The download bar of a game task; setState keeps the task state it shows (102: not downloading). */
public class CustomProgressBar extends ProgressBar {
    private int state;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
