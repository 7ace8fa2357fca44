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
        // Stored in SdkUtils.waitingDialog so DismissTask can close it later.
        AlertDialog dialog = SdkUtils.waitingDialog = new WaitingDialog2(context, null);
        // Failures from show() are swallowed.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
