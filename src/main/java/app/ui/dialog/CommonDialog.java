package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;

/**
 * The task SDK's plain dialog: a title, a text and a confirm button, optionally a cancel button.
 * The setters return the dialog so calls can be chained before show().
 */
public class CommonDialog extends AlertDialog {
    public final View view;
    public final TextView titleView;
    public final TextView subTitleView;
    /** The same view as subTitleView. */
    public final TextView subTitleText;
    /** A longer text under the subtitle. */
    public final TextView contentText;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public CommonDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.obrevel_common_dialog, null);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        subTitleText = subTitleView;
        contentText = view.findViewById(R.id.tv_content);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        setView(view);
        // without a listener the confirm button only closes the dialog
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CommonDialog setSubTitle(CharSequence text) {
        subTitleView.setText(text);
        return this;
    }

    /** An empty text keeps the button's own word. */
    public CommonDialog setConfirmButton(String text, View.OnClickListener listener) {
        if (text != null && text.length() > 0) {
            confirmButton.setText(text);
        }
        confirmButton.setOnClickListener(listener);
        return this;
    }

    public CommonDialog showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public CommonDialog setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        if (text != null && text.length() > 0) {
            cancelButton.setText(text);
        }
        cancelButton.setOnClickListener(listener);
        return this;
    }
}
