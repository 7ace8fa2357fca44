/*
 * Forwards a save outcome to the page script under the callback's key. A failure message is sent
 * as is; a success sends "1" after the progress indicator is dismissed.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class SaveImageResultListener implements OnSaveImageListener {

    public final BitmapSaveCallback callback;
    public SaveImageResultListener(BitmapSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSaveFailure(String msg) {
        callback.controller.invokeJs(callback.key, msg);
    }

    @Override
    public void onSaveSuccess(String filePath) {
        String logText = "saveImageForUrl-" + filePath;
        // Success is ignored when the activity is gone or finishing, whereas a failure is sent
        // without that check.
        if (ImageSaveController.getActivity(callback.controller) == null || ImageSaveController.getActivity(callback.controller).isFinishing()) return;
        ImageSaveController.dismissProgress(callback.controller);
        callback.controller.invokeJs(callback.key, "1");
    }
}
