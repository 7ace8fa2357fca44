/*
 * Builds and shows a full-window alert dialog whose title, message, content panel and up to three
 * buttons live in one inflated layout, reached through a BoxDialogViews wrapper over the window's
 * decor view. The Builder creates the dialog first, so the layout exists before any setter touches
 * it. Setters either change views at once or store flags and listeners in the wrapper, and
 * create() copies those onto the dialog, reapplies theme colours and runs an optional customizer.
 * The dialog keeps a back reference to its builder, which the night-mode refresh methods use to
 * recolour the same views.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import novel.sdk.ui.common.widget.custom.core.textinput.dialog.BoxDialogViews;
import novel.sdk.ui.common.widget.custom.core.textinput.dialog.DialogCustomizer;

/**
 * Holds no view references of its own; every view is reached through builder, so without one the
 * refresh methods and the message lookup do nothing.
 */
public class BoxAlertDialog extends BaseDialog {

    /**
     * Set by the Builder constructor and again in create(); null until then.
     */
    public Builder builder;

    public BoxAlertDialog(Context context, int style) {
        super(context, style);
        initLayout();
    }

    /**
     * Called from the constructor, so the layout is inflated before a Builder wraps the decor
     * view; the window is stretched to full width and height.
     */
    public void initLayout() {
        setContentView(R.layout.novel_customs_custom_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Hook run by the button click handlers with BUTTON_POSITIVE or BUTTON_NEGATIVE before the
     * dialog is dismissed and the caller's listener runs; it does nothing here.
     */
    public void onButtonClick(int which) {

    }

    /** The message view its builder filled; null while no builder has. */
    public static TextView getAlertMessageView(BoxAlertDialog dialog) {
        return dialog.builder == null ? null : dialog.builder.params.messageView;
    }

    /** Night mode changed: the panel takes its background again. */
    public void updateAlertBackground() {
        if (builder != null) {
            builder.params.dialogPanel.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        }
    }

    /** Night mode changed: the texts, dividers and buttons take their colours again. */
    public void updateDialogViews() {
        if (builder != null) {
            builder.applyThemeColors();
        }
    }

    public static class Builder {

        public final BoxAlertDialog dialog;

        public final BoxDialogViews params;

        /**
         * Pixel height given to the button panel whenever its layout params are rebuilt, read once
         * from a dimension resource.
         */
        public int buttonsHeight;

        /**
         * When true, createAndShow() turns the window into a system alert before showing it.
         */
        public boolean systemAlert = false;

        public Context context;

        /**
         * Called from the constructor before the context field is assigned, so an override must
         * use its parameter, not this.context, which is still null then.
         */
        public BoxAlertDialog createDialog(Context context) {
            return new BoxAlertDialog(context, R.style.NoTitleDialog);
        }

        /**
         * Order matters: the dialog and its layout must exist before BoxDialogViews wraps the
         * decor view, and the back reference is set at once so refresh calls work even before
         * create().
         */
        public Builder(Context context) {
            dialog = createDialog(context);
            dialog.builder = this;
            params = new BoxDialogViews((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            buttonsHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }

        /**
         * Runs on every create() and night-mode refresh and resets every colour and background; a
         * positive colour stored by setButtonTextColor survives because -1 in selectedIndex means
         * none was set, and negativeTextColor follows the same rule.
         */
        public final void applyThemeColors() {
            int gc1 = R.color.GC1;
            int buttonColor = NovelUtils.getColor(gc1);
            int cancelColor = NovelUtils.getColor(gc1);
            int title_color = NovelUtils.getColor(gc1);
            int message_color = NovelUtils.getColor(R.color.GC3);
            int divider_color = NovelUtils.getColor(R.color.novel_color_e6e6e6);
            params.dialogPanel.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            params.titleView.setTextColor(title_color);
            params.messageView.setTextColor(message_color);
            params.positiveButton.setTextColor(params.selectedIndex != -1 ? params.selectedIndex : buttonColor);
            params.negativeButton.setTextColor(params.negativeTextColor == -1 ? cancelColor : params.negativeTextColor);
            params.neutralButton.setTextColor(cancelColor);

            params.messageDivider.setBackgroundColor(divider_color);
            params.firstDivider.setBackgroundColor(divider_color);
            params.secondDivider.setBackgroundColor(divider_color);
            params.positiveButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_right_corner_bg_selector));
            params.negativeButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_left_corner_bg_selector));
            params.neutralButton.setBackgroundColor(NovelUtils.getColor(R.color.novel_styles_custom_dialog_btn_bg_selector));
            // When exactly one button is visible it gets the fully rounded background in place of
            // the one-sided corner drawables set above.
            TextView singleButton = getSingleButton();
            if (singleButton != null) {
                singleButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_corner_bg_selector));
            }
        }

        /**
         * Replaces whatever the content panel held and anchors the button panel below the custom
         * panel; updateMessageLayout sets the other anchor, so whichever runs last decides where
         * the buttons sit.
         */
        public Builder setCustomView(View view) {
            params.contentPanel.removeAllViews();
            params.contentPanel.addView(view);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight
            );
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            params.buttonPanel.setLayoutParams(layoutParams);
            return this;
        }


        /** The list fills the content panel, as a custom view does. */
        public Builder setListView(ListView listView) {
            return setCustomView(listView);
        }

        /**
         * GONE rather than INVISIBLE, so the hidden title takes no space.
         */
        public Builder setTitlePanelHidden(boolean hidden) {
            params.titlePanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Only stored; create() applies it to the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public boolean isPositiveButtonVisible(){
            if (params.positiveButton != null && params.positiveButton.getVisibility() == View.VISIBLE) {
                return true;
            }
            return false;
        }


        /**
         * Stored for create(); a listener set after create() does not reach the dialog unless
         * create() runs again.
         */
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            params.dismissListener = onDismissListener;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * Changes only the enabled state; visibility and the click handler stay as
         * setPositiveButton left them.
         */
        public void setPositiveButtonEnabled(boolean enabled) {
            params.positiveButton.setEnabled(enabled);
        }

        public void setPositiveButtonText(String text) {
            params.positiveButton.setText(text);
        }

        public Builder setButtonTextColorRes(int colorRes) {
            return setButtonTextColor(NovelUtils.getColor(colorRes));
        }

        /**
         * The colour is kept in selectedIndex as well as applied, so applyThemeColors in create()
         * does not reset it to GC1.
         */
        public Builder setButtonTextColor(int color) {
            params.selectedIndex = color;
            params.positiveButton.setTextColor(color);
            return this;
        }

        /**
         * Builds through create() and then shows; if show() throws BadTokenException, as Android
         * does when the window token is no longer valid, it is caught and the unshown dialog is
         * still returned.
         */
        public BoxAlertDialog createAndShow() {
            BoxAlertDialog dialog = create();
            // Set before show(), when the window is added.
            if (systemAlert) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
            return dialog;
        }

        /**
         * @deprecated use {@link #createAndShow} instead.
         */
        @Deprecated
        public BoxAlertDialog show2(boolean systemAlert) {
            // The flag stays set on the builder for later createAndShow() calls.
            this.systemAlert = systemAlert;
            return createAndShow();
        }

        /**
         * Shows the message container, fills the message from a string resource and anchors the
         * button panel below the message.
         */
        public Builder setMessage(int textId) {

            if(params.messageContainer.getVisibility() != View.VISIBLE ){
                params.messageContainer.setVisibility(View.VISIBLE);
            }

            params.messageView.setText(context.getText(textId));
            updateMessageLayout();
            return this;
        }

        /**
         * This fills the title view, not the message; a String argument resolves to the String
         * overload below, so this one is reached only for other CharSequence types such as spanned
         * text. Null or empty text hides the title panel.
         */
        public Builder setMessage(CharSequence text) {
            if (!TextUtils.isEmpty(text)) {
                params.titleView.setText(text);
            } else {
                setTitlePanelHidden(true);
            }
            return this;
        }

        /**
         * The container is shown even for null text, but the text and the button anchor change
         * only when text is non-null.
         */
        public Builder setMessage(final String text) {

            if(params.messageContainer.getVisibility() != View.VISIBLE ){
                params.messageContainer.setVisibility(View.VISIBLE);
            }

            if (text != null) {
                params.messageView.setText(text);
                updateMessageLayout();
            }
            return this;
        }

        /**
         * Copies every stored setting onto the dialog, so values stored by setters after create()
         * need another create() to apply.
         */
        public BoxAlertDialog create() {
            dialog.setCancelable(params.cancelable);
            // A cancelable dialog still ignores touches outside it, so only the back key cancels
            // it; a non-cancelable one ignores both.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            dialog.setOnShowListener(params.showListener);
            // The key listener is set only when one was given.
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            // Colours go on before the customizer so its changes are not overwritten.
            applyThemeColors();
            DialogCustomizer customizer = params.customizer;
            if (customizer != null) {
                customizer.customize(dialog, params);
            }
            dialog.builder = this;
            return dialog;
        }

        /**
         * Anchors the button panel under the message content at buttonsHeight, replacing an anchor
         * set by setCustomView.
         */
        public final void updateMessageLayout() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight
            );
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            params.buttonPanel.setLayoutParams(layoutParams);
        }

        public Builder setTitle(int textId) {
            params.titleView.setText(context.getText(textId));
            return this;
        }

        /**
         * Returns the only visible button, or null when none or several are visible.
         */
        public TextView getSingleButton() {
            TextView btn = null;
            int sum = 0;
            if (params.positiveButton != null
                    && params.positiveButton.getVisibility() == View.VISIBLE) {
                sum++;
                btn = params.positiveButton;
            }
            if (params.negativeButton != null
                    && params.negativeButton.getVisibility() == View.VISIBLE) {
                sum++;
                btn = params.negativeButton;
            }
            if (params.neutralButton != null
                    && params.neutralButton.getVisibility() == View.VISIBLE) {
                sum++;
                btn = params.neutralButton;
            }
            // Example: positive and neutral visible gives sum 2, so null is returned even though
            // btn holds the neutral button.
            if (sum == 1) {
                return btn;
            }
            return null;
        }


        /**
         * Empty or null text hides the button and returns early, keeping the earlier label and
         * click handler; the first divider shows only while both positive and negative buttons are
         * visible.
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {

            if(TextUtils.isEmpty(text)){
                params.positiveButton.setVisibility(View.GONE);
                if(params.negativeButton.getVisibility() == View.VISIBLE){
                    params.firstDivider.setVisibility(View.GONE);
                }
                return this;
            } else {
                params.positiveButton.setVisibility(View.VISIBLE);
                if(params.negativeButton.getVisibility() == View.VISIBLE){
                    params.firstDivider.setVisibility(View.VISIBLE);
                }
            }
            params.positiveButton.setText(text);
            params.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On click the hook runs first, then dismiss(), then the caller's listener, so
                    // the listener runs after dismiss() has been called.
                    dialog.onButtonClick(BUTTON_POSITIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, BUTTON_POSITIVE);
                    }
                }
            });

            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * Mirrors setPositiveButton for the negative button, sharing the same first divider.
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {

            if(TextUtils.isEmpty(text)){
                params.negativeButton.setVisibility(View.GONE);
                if(params.positiveButton.getVisibility() == View.VISIBLE){
                    params.firstDivider.setVisibility(View.GONE);
                }
                return this;
            } else {
                params.negativeButton.setVisibility(View.VISIBLE);
                if(params.positiveButton.getVisibility() == View.VISIBLE){
                    params.firstDivider.setVisibility(View.VISIBLE);
                }
            }
            params.negativeButton.setText(text);
            params.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(BUTTON_NEGATIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, BUTTON_NEGATIVE);
                    }
                }
            });
            return this;
        }
    }
}
