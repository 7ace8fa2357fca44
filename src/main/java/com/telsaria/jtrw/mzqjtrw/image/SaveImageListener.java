/*
 * Reports the outcome of a bitmap save in two ways: to the user, as a toast posted to the
 * activity's UI thread, and to the page script, through the controller's invokeJs with the
 * callback's key.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class SaveImageListener implements OnSaveImageListener {
    public final BitmapSaveCallbackWithContext callback;
    public final Context context;

    public SaveImageListener(BitmapSaveCallbackWithContext callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSaveFailure(String msg) {
        // Failure shows the message and reports it while the page has its activity; once the
        // page is gone (its activity cleared) neither is done.
        if (ImageSaveController.getActivity(callback.controller) != null)
            ImageSaveController.getActivity(callback.controller).runOnUiThread(new ToastMessageTask(this, msg));
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // script.
        callback.controller.invokeJs(callback.key, msg + "");
    }

    @Override
    public void onSaveSuccess(String filePath) {
        String logText = "saveImageForUrl-" + filePath;
        // Success is dropped entirely once the activity is gone or finishing: no toast is shown
        // and no script call is made.
        if (ImageSaveController.getActivity(callback.controller) == null || ImageSaveController.getActivity(callback.controller).isFinishing())
            return;

        ImageSaveController.getActivity(callback.controller).runOnUiThread(new SavedToastTask(this));
        // The script receives "1" for success, while a failure passes the message text instead.
        callback.controller.invokeJs(callback.key, "1");
    }

}
