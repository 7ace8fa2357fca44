/*
 * Runnable posted to the UI thread that shows a fixed saved-to-album toast using the listener's
 * context.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.AppUtils2;

public class SavedToastTask implements Runnable {
    public final SaveImageListener listener;

    public SavedToastTask(SaveImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils2.showMessage(listener.context, "图片已保存至相册");
    }
}
