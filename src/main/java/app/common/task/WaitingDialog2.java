/*
 * AlertDialog that inflates a waiting layout at construction and attaches it as content each time
 * it is shown.
 */
package app.common.task;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.R;

public class WaitingDialog2 extends AlertDialog {

    public View view;

    public WaitingDialog2(Context context, DialogShowTask task) {
        super(context);
        this.view = View.inflate(context, R.layout.obrevel_common_waiting_dialog, null);
    }

    public void show() {
        super.show();
        // This runs after super.show(), so the inflated view replaces the content AlertDialog
        // installs while showing.
        setContentView(view);
    }
}
