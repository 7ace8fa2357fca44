/*
 * On a click, sends the edit text's trimmed contents through the dialog's send request, passing
 * false as the second argument.
 */
package app.novel.danmu.input;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final DanmuInputDialog holder;

    public SubmitClickListener(DanmuInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Ignores the click while the send view is disabled or no send request is set.
        if (DanmuInputDialog.getSendTextView(holder).isEnabled() && DanmuInputDialog.getSendRequest(holder) != null) {
            DanmuInputDialog.getSendRequest(holder).send(DanmuInputDialog.getEditText(holder).getText().toString().trim(),false);
        }
    }
}
