/*
 * Shows a three-button alert dialog from a fixed layout. The constructor stores the texts, colors
 * and click handlers and sets the content view. show() then fills the views, hides buttons whose
 * label is null or empty together with the divider after them, attaches a click listener to each
 * button, sizes the window and applies colors before the base class displays it. applyColors reads
 * every color and drawable from the application context. dismiss() logs rather than throws any
 * failure from the base class.
 */
package app.novel.adauth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R;

import ad.fetch.AdDialogClickHandler;
import app.novel.detail.NovelLog;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;

public final class AlertDialog2 extends BaseDialog {

    public String title;
    public String message;
    public AdDialogClickHandler<? super Dialog, ? super View> positiveListener;
    public AdDialogClickHandler<? super Dialog, ? super View> negativeListener;
    public AdDialogClickHandler<? super Dialog, ? super View> neutralListener;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    /**
     * Button text colors, read only inside applyColors, so a change made after construction shows
     * up on the next show() call.
     */
    public int positiveColor;
    public int neutralColor;
    public int negativeColor;

    public AlertDialog2(
            Context context,
            String title,
            String message,
            String positiveText,
            int positiveColor,
            String neutralText,
            int neutralColor,
            String negativeText,
            int negativeColor,
            AdDialogClickHandler<? super Dialog, ? super View> positiveListener,
            AdDialogClickHandler<? super Dialog, ? super View> neutralListener,
            AdDialogClickHandler<? super Dialog, ? super View> negativeListener) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;
        this.positiveListener = positiveListener;
        this.neutralListener = neutralListener;
        this.negativeListener = negativeListener;
        // The layout is set here so that show() and applyColors can find the title, message,
        // button and divider views by id.
        setContentView(R.layout.novel_alert_dialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        TextView title = (TextView) findViewById(R.id.dialog_title);
        TextView message = (TextView) findViewById(R.id.dialog_message);
        TextView positiveButton = (TextView) findViewById(R.id.positive_button);
        TextView neutralButton = (TextView) findViewById(R.id.neutral_button);
        TextView negativeButton = (TextView) findViewById(R.id.negative_button);

        title.setText(this.title);
        message.setText(this.message);

        setButtonText(positiveButton, this.positiveText);
        // The divider copies the positive button's visibility, so it must run after setButtonText;
        // run earlier, it would copy the button's old state. divider3 follows the positive button
        // and divider4 the neutral one, while the negative button has no divider tied to it.
        findViewById(R.id.divider3).setVisibility(positiveButton.getVisibility());
        setButtonText(neutralButton, this.neutralText);
        findViewById(R.id.divider4).setVisibility(neutralButton.getVisibility());
        setButtonText(negativeButton, this.negativeText);

        // Each button gets a fresh listener that wraps this dialog, so every show() call replaces
        // the listeners from any earlier call.
        positiveButton.setOnClickListener(new BonusDialogClickListener(this));
        neutralButton.setOnClickListener(new DelegatingClickListener(this));
        negativeButton.setOnClickListener(new DialogClickForwarder(this));

        Resources resource = getContext().getResources();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getContext();
        // Leaves a 36dp margin on each side. For example, a 1080px screen where 36dp resolves to
        // 108px gives 1080 - 2 * 108 = 864px.
        params.width = ScreenUtils2.getScreenWidth() - 2 * resource.getDimensionPixelSize(R.dimen.novel_dimens_36dp);
        getWindow().setAttributes(params);

        // Colors are applied after the window is sized and before super.show(), so the dialog
        // appears already styled.
        applyColors();

        super.show();
    }

    /**
     * A null or empty label hides the button with GONE so it takes no space; show() then mirrors
     * that visibility onto the neighbouring divider.
     */
    public final void setButtonText(TextView textView, String buttonText) {
        if (buttonText == null || buttonText.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(buttonText);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is logged through NovelLog and not rethrown, so
        // callers never see a failure from closing.
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    @SuppressLint("PrivateResource")
    public final void applyColors() {
        // Resources come from the application context returned by UbcUtils, not from the dialog's
        // own context.
        Context context = UbcUtils.getAppContext();
        Resources res = context.getResources();
        Drawable window_bg = res.getDrawable(R.drawable.novel_styles_dialog_bg_white);
        int title_color = res.getColor(R.color.dialog_title_text_color);
        int btn_text_color = res.getColor(R.color.dialog_btn_text_color);
        // Positive and neutral buttons fall back to this color, while the negative button falls
        // back to btn_text_color.
        int ora_color = res.getColor(R.color.novel_color_EE6420_download);
        int msg_color = res.getColor(R.color.box_dialog_message_text_color);
        int divider_color = res.getColor(R.color.novel_dialog_gray);
        Drawable positive_bg = res.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_right_selector);
        Drawable negtive_bg = res.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_left_selector);

        findViewById(R.id.dialog_root).setBackground(window_bg);
        ((TextView) findViewById(R.id.dialog_title)).setTextColor(title_color);
        ((TextView) findViewById(R.id.dialog_message)).setTextColor(msg_color);
        // A button color of -1 (Color.WHITE) falls back to the default color.
        ((TextView) findViewById(R.id.positive_button))
                .setTextColor(this.positiveColor == Color.WHITE ? ora_color : this.positiveColor);
        ((TextView) findViewById(R.id.neutral_button))
                .setTextColor(this.neutralColor == Color.WHITE ? ora_color : this.neutralColor);
        ((TextView) findViewById(R.id.negative_button))
                .setTextColor(this.negativeColor == Color.WHITE ? btn_text_color : this.negativeColor);
        ((TextView) findViewById(R.id.positive_button)).setBackground(positive_bg);
        ((TextView) findViewById(R.id.negative_button)).setBackground(negtive_bg);

        // All three dividers get the gray color whether or not show() has hidden them; their
        // visibility is left unchanged.
        findViewById(R.id.divider2).setBackgroundColor(divider_color);
        findViewById(R.id.divider3).setBackgroundColor(divider_color);
        findViewById(R.id.divider4).setBackgroundColor(divider_color);
    }
}
