/*
 * Does the same link-colour switching as AlertLinkTouchHandler, but for a BdDialog. It finds the
 * message view through BdDialog.getMessageView and reads colours from the dialog's own resources.
 */
package app.dialog.core.ui.view.alert;

import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.example.novelaarmerge.R;
import app.ui.view.LinkTouchCallback;

/**
 * 处理对话框内链接文本的触摸状态。
 *
 * <p>按下时将链接文字颜色切换为选中色，
 * 其他动作时恢复为 {@code ColorStateList}。
 */
public class DialogLinkTouchHandler implements LinkTouchCallback {

    public final BdDialog dialog;

    public DialogLinkTouchHandler(BdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Touches on a link itself change nothing, so only non-link touches recolour the text.
     */
    @Override
    public void onLinkTouched(TextView tv, MotionEvent event) {
    }

    @Override
    public void onNonLinkTouched(TextView tv, MotionEvent event) {
        // Every action other than ACTION_DOWN, MOVE included, puts back the selector state list.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A dialog whose message view is null keeps its colours.
            if (BdDialog.getMessageView(dialog) != null) {
                BdDialog.getMessageView(dialog).setLinkTextColor(
                        dialog.getResources().getColor(R.color.BC59));
            }
        } else {
            if (BdDialog.getMessageView(dialog) != null) {
                BdDialog.getMessageView(dialog).setLinkTextColor(
                        dialog.getResources().getColorStateList(R.color.link_text_bg_selector));
            }
        }
    }
}
