/*
 * Stand-in for the host's dialog widget (outside code that can't be had): a plain dialog with a
 * title, a message or content view and a row of buttons, shown over the top screen. A button tap
 * goes to its listener, then the dialog closes.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import base.app.activity.util.ActivityStack;

public class BdDialog extends Dialog {
    private TextView messageView;

    public BdDialog(Context context) {
        super(context);
    }

    public static TextView getMessageView(BdDialog dialog) {
        return dialog.messageView;
    }

    public android.content.res.Resources getResources() {
        return getContext().getResources();
    }

    /** Night mode changed: the window takes the background of the mode now in force. */
    public void updateDialogBackground() {
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(
                app.novel.config.SdkProvider.isNightMode() ? 0xFF191919 : 0xFFFFFFFF));
    }

    /** Night mode changed: the message takes the text colour of the mode now in force. */
    public void updateDialogViews() {
        if (messageView != null) {
            messageView.setTextColor(app.novel.config.SdkProvider.isNightMode() ? 0xFF666666 : 0xFF333333);
        }
    }

    /** Hears a tap on a dialog button. */
    public interface OnButtonClickListener {
        void a(View view);
    }

    /** One button: its text, its text colour (a colour resource, 0 for the default) and listener. */
    public static class ButtonItem {
        public final CharSequence text;
        public final int textColorRes;
        public final OnButtonClickListener listener;

        public ButtonItem(CharSequence text, int textColorRes, OnButtonClickListener listener) {
            this.text = text;
            this.textColorRes = textColorRes;
            this.listener = listener;
        }
    }

    public static class Builder {
        public CharSequence title;
        public CharSequence message;
        public View contentView;
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder addButton(ButtonItem item) {
            if (item != null) {
                buttons.add(item);
            }
            return this;
        }

        /** Shows the dialog over the top screen; null when no screen is open. */
        public BdDialog show() {
            Activity activity = ActivityStack.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final BdDialog dialog = new BdDialog(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                dialog.messageView = new TextView(activity);
                dialog.messageView.setText(message);
                root.addView(dialog.messageView);
            }
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView);
            }
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (final ButtonItem item : buttons) {
                TextView button = new TextView(activity);
                button.setText(item.text);
                button.setGravity(Gravity.CENTER);
                button.setPadding(pad, pad, pad, pad);
                if (item.textColorRes != 0) {
                    button.setTextColor(activity.getResources().getColor(item.textColorRes));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.listener != null) {
                            item.listener.a(v);
                        }
                        dialog.dismiss();
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
