/*
 * On click, forwards to the builder's dismiss listener, passing the builder's dialog; the code
 * here never closes the dialog itself.
 */
package app.novel.widget.choice;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx;

public class DialogDismissListener implements View.OnClickListener {
    public final BoxAlertDialogEx.BuilderEx builder;

    public DialogDismissListener(BoxAlertDialogEx.BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // If no dismiss listener is set, the click does nothing.
        if (BoxAlertDialogEx.BuilderEx.getDismissListener(builder) != null) {
            BoxAlertDialogEx.BuilderEx.getDismissListener(builder)
                    .onDismiss(BoxAlertDialogEx.BuilderEx.getDialog(builder));
        }
    }
}
