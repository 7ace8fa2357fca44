/*
 * A full-window dialog for a reward-video ad prompt, built through its nested Builder. The Builder
 * constructor creates the dialog, which inflates its layout, and then wraps the window's decor
 * view in a DialogViewHolder so that the setters can write text, visibility and click handlers
 * straight into the views. create copies the holder's cancel flag and listeners onto the dialog
 * and applies colors and the background. show calls create, so every setter must run before show.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

import novel.sdk.ui.common.widget.custom.core.textinput.dialog.DialogViewHolder;

public class RewardVideoAdAlertDialog extends BaseDialog {

    public RewardVideoAdAlertDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set in the constructor, so the decor view already holds the views when the
        // Builder wraps it.
        initLayout();
    }

    public void initLayout() {
        setContentView(R.layout.novel_reward_video_ad_dialog_layout);
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Called from the Builder's constructor and from create; its body is empty, so both calls have
     * no effect.
     */
    public void applyBuilder(Builder builder) {
    }

public static class Builder {

        // When set, the dialog window is shown as a system alert.
        public boolean cancelable = false;
        public final DialogViewHolder views;
        public final RewardVideoAdAlertDialog dialog;
        public Context context;

        public Builder(Context context) {
            // The dialog must exist before views is built, because the holder wraps this dialog's
            // decor view.
            dialog = createDialog(context);
            dialog.applyBuilder(Builder.this);
            views = new DialogViewHolder((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }

        public RewardVideoAdAlertDialog create() {
            // This reads the holder's cancelable flag, not the Builder's own cancelable field that
            // show uses. When it is set, a tap outside still does not cancel the dialog; only Back
            // does.
            dialog.setCancelable(views.cancelable);
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);
            // A null key listener is skipped, so any key listener already on the dialog is kept.
            if (views.keyListener != null) {
                dialog.setOnKeyListener(views.keyListener);
            }

            applyStyle();

            dialog.applyBuilder(this);
            return dialog;
        }


        public Builder setTitle(String title) {
            // Shows the message area if it is hidden; the title text goes into messageView, and a
            // null title keeps the existing text.
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }

            if (title != null) {
                views.messageView.setText(title);
            }
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if(views != null) {
                // The text and click handler are placed on the holder's negativeButton, and a
                // click reports BUTTON_POSITIVE to the listener.
                views.negativeButton.setVisibility(View.VISIBLE);
                views.negativeButton.setText(text);
                // The close icon calls performClick on that button, so closing also dismisses the
                // dialog and calls the listener.
                views.closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = RewardVideoAdAlertDialog.Builder.this.views.negativeButton;
                        if (textView != null) {
                            textView.performClick();
                        }
                    }
                });
                views.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog before calling the listener; with a null listener
                        // the click only dismisses.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            return this;
        }


        public final void applyStyle() {
            // The message text gets the GC3 color and the root view gets a rounded-corner
            // background.
            int messageTextColor = NovelUtils.getColor(R.color.GC3);
            views.dialogRoot.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            views.messageView.setTextColor(messageTextColor);
        }

        public RewardVideoAdAlertDialog show() {
            RewardVideoAdAlertDialog alertDialog = create();
            if (cancelable) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                // A BadTokenException, thrown when the window cannot be added, is swallowed, and
                // the dialog is returned without being shown.
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
            return alertDialog;
        }


        public RewardVideoAdAlertDialog createDialog(Context context) {
            // Subclasses can override this to change the dialog type; the dialog is created with
            // the NoTitleDialog style.
            return new RewardVideoAdAlertDialog(context, R.style.NoTitleDialog);
        }
    }
}
