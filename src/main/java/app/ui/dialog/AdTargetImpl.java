package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;

/**
 * The task SDK's message dialog: an icon, a title, a text and one or two buttons.
 */
public class AdTargetImpl {

    /**
     * @param cancelable      whether back or an outside tap closes it
     * @param iconRes         icon above the title, 0 for none
     * @param title           title, with titleExtra appended
     * @param content         text under the title, with contentExtra appended
     * @param showClose       shows a close mark at the top, which runs closeListener
     * @param boldTitle       draws the title bold
     * @param confirmText     the main button; confirmListener runs after the dialog closes
     * @param showCancel      shows a second button with cancelText and cancelListener
     */
    public static AlertDialog showDialog(Activity activity, boolean cancelable, int iconRes, String title,
                                         String titleExtra, String content, String contentExtra,
                                         boolean showClose, boolean boldTitle, final View.OnClickListener closeListener,
                                         String confirmText, final View.OnClickListener confirmListener,
                                         boolean showCancel, String cancelText, final View.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = View.inflate(activity, R.layout.obrevel_common_message_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        ImageView icon = view.findViewById(R.id.iv_dialog_icon);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        titleView.setText(join(title, titleExtra));
        titleView.getPaint().setFakeBoldText(boldTitle);
        TextView contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText(join(content, contentExtra));
        bind(dialog, view.findViewById(R.id.iv_dialog_close), showClose, null, closeListener);
        bind(dialog, view.findViewById(R.id.btn_dialog_confirm), true, confirmText, confirmListener);
        bind(dialog, view.findViewById(R.id.btn_dialog_cancel), showCancel, cancelText, cancelListener);
        dialog.show();
        return dialog;
    }

    static String join(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    static void bind(final AlertDialog dialog, View button, boolean shown, String text, final View.OnClickListener listener) {
        if (!shown) {
            button.setVisibility(View.GONE);
            return;
        }
        if (text != null && button instanceof Button) {
            ((Button) button).setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
