/*
 * Runnable posted to the UI thread that shows a save-failure message as a toast, using the
 * listener's context.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.AppUtils2;

public class ToastMessageTask implements Runnable {

    public final SaveImageListener listener;

    public final String message;

    public ToastMessageTask(SaveImageListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // Prefixing "" makes a null message show as "null" rather than failing.
        AppUtils2.showMessage(listener.context, "" + message);
    }
}
