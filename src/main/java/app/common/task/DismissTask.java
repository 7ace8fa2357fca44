/*
 * Closes whatever dialog SdkUtils.alertDialog holds and then clears that slot, so it pairs with
 * DialogShowTask.
 */
package app.common.task;

import android.app.AlertDialog;

import app2.sdk.core.env.SdkUtils;

/**
 * Dismiss任务
 */
public class DismissTask implements Runnable {
    public void run() {
        AlertDialog dialog = SdkUtils.alertDialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
                // The slot is cleared only after dismiss() succeeds; if dismiss() throws, the
                // reference stays set.
                SdkUtils.alertDialog = null;
            } catch (Exception ignored) {
            }

        }
    }
}
