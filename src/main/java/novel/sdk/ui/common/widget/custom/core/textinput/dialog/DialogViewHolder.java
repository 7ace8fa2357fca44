/*
 * Finds the views of a simpler alert dialog layout by resource id: the root panel, the message
 * text and its container, a negative button and a close icon. It keeps them in public fields
 * together with the dialog's listeners and cancelable flag. The parent passed in must come from a
 * layout that defines these ids with matching view types, or the fields end up null or the casts
 * throw.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.dialog;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class DialogViewHolder  {

    public RelativeLayout dialogRoot;

    public TextView messageView;

    public LinearLayout messageContent;

    public TextView negativeButton;

    public ImageView closeIcon;


    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;

    public Boolean cancelable = Boolean.TRUE;

    public DialogViewHolder(ViewGroup parent) {
        RelativeLayout titlePanel = (RelativeLayout) parent.findViewById(R.id.title_panel);
        messageView = (TextView) parent.findViewById(R.id.dialog_message);
        messageContent = (LinearLayout) parent.findViewById(R.id.dialog_message_content);
        negativeButton = (TextView) parent.findViewById(R.id.negative_button);
        closeIcon = (ImageView) parent.findViewById(R.id.dialog_close_icon);
        dialogRoot = (RelativeLayout) parent.findViewById(R.id.searchbox_alert_dialog);
        parent.findViewById(R.id.dialog_customPanel);
    }
}
