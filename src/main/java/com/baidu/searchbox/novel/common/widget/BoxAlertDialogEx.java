package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.widget.choice.DialogDismissListener;
import app.ui.widget.setting.preference.display.ScreenUtils2;

/**
 * The alert dialog with a close icon; its builder is {@link BuilderEx}.
 */
public class BoxAlertDialogEx {

    /**
     * Builder that adds a close icon to the dialog's top-right corner whenever a dismiss listener has
     * been set.
     */
    public static class BuilderEx extends BoxAlertDialog.Builder {
        public DialogInterface.OnDismissListener dismissListener;
        public Context context;
        public BuilderEx(Context context) {
            super(context);
            this.context = context;
        }

        // Accessor for the close button's click listener.
        public static DialogInterface.OnDismissListener getDismissListener(BuilderEx builder) {
            return builder.dismissListener;
        }

        // Accessor for the close button's click listener.
        public static BoxAlertDialog getDialog(BuilderEx builder) {
            return builder.dialog;
        }

        @Override
        public BoxAlertDialog show2(boolean isDayTheme) {
            BoxAlertDialog alertDialog = this.create();
            if (dismissListener != null) {
                addCloseButton(isDayTheme);
            }
            // If show() throws BadTokenException because the window token is no longer valid, the
            // error is swallowed and the dialog is still returned, possibly not showing.
            try {
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                if (UbcUtils.DEBUG) {
                    e.printStackTrace();
                }
            }
            return alertDialog;
        }

        public final void addCloseButton(final boolean isDayTheme) {
            try {
                // The icon is a 15dp square placed 18dp below the top and 15dp in from the right edge
                // of the content layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils2.dipToPx(15.0F),
                        ScreenUtils2.dipToPx(15.0F));
                params.setMargins(0,ScreenUtils2.dipToPx(18.0F),ScreenUtils2.dipToPx(15.0F),0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(isDayTheme ? R.drawable.novel_shelf_ad_close_day :
                        R.drawable.novel_shelf_ad_close_night);
                this.params.dialogPanel.addView(imageView, params);
                imageView.setOnClickListener(new DialogDismissListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the base Builder type, so calls chained after this one lose the BuilderEx methods.
         */
        public BoxAlertDialog.Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }
    }
}
