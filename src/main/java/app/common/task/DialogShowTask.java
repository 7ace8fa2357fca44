/*
 * Builds a waiting dialog for the given context, records it in the shared SdkUtils.alertDialog
 * slot for DismissTask, then shows it.
 */
package app.common.task;

import android.app.AlertDialog;
import android.content.Context;

import app2.sdk.core.env.SdkUtils;

public class DialogShowTask implements Runnable {
    public final Context context;

    public DialogShowTask(Context context) {
        this.context = context;

    }

    public void run() {
        // Stored in SdkUtils.alertDialog so DismissTask can close it later.
        AlertDialog dialog = SdkUtils.alertDialog = new WaitingDialog2(context, null);
        // If show() throws, the exception is dropped, but the dialog stays recorded in
        // SdkUtils.alertDialog.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
