package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

/** Clears an AdapterLinearLayout's pressed highlight when the finger lifts. */
public class ResetPressRunnable implements Runnable {
    public final AdapterLinearLayout layout;

    public ResetPressRunnable(AdapterLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        AdapterLinearLayout.resetPressed(layout);
    }
}
