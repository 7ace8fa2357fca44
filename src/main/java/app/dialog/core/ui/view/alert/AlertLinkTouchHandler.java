/*
 * Recolours link text in a BoxAlertDialog's message view when a touch lands outside a link.
 * Pressing down sets the solid BC59 colour, and any other action restores the
 * link_text_bg_selector state list. The Resources come from the constructor, not from the dialog.
 */
package app.dialog.core.ui.view.alert;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;
import app.ui.view.LinkTouchCallback;

public class AlertLinkTouchHandler implements LinkTouchCallback {

    public final BoxAlertDialog dialog;
    public final Resources resources;

    public AlertLinkTouchHandler(BoxAlertDialog dialog, Resources resources) {
        this.dialog = dialog;
        this.resources = resources;
    }

    @Override
    public void onLinkTouched(TextView linkView, MotionEvent event) {
        // no-op aside from the interface contract
    }

    @Override
    public void onNonLinkTouched(TextView textView, MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_DOWN sets the solid colour. MOVE, UP and CANCEL all go to the else branch,
        // so the state list comes back as soon as the finger moves.
        if (action == MotionEvent.ACTION_DOWN) {
            // The message view is fetched once for the null check and again for the call, and a
            // dialog without one keeps its colours.
            if (BoxAlertDialog.getAlertMessageView(dialog) != null) {
                BoxAlertDialog.getAlertMessageView(dialog).setLinkTextColor(
                        resources.getColor(R.color.BC59));
            }
        } else {
            if (BoxAlertDialog.getAlertMessageView(dialog) != null) {
                BoxAlertDialog.getAlertMessageView(dialog).setLinkTextColor(
                        resources.getColorStateList(R.color.link_text_bg_selector));
            }
        }
    }
}
