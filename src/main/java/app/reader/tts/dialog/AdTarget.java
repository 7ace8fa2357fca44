/*
 * Shows a modal, non-cancelable dialog fragment whose icon, title, description, optional checkbox
 * row and up to two buttons are filled from a Builder. A caller sets the Builder's public fields,
 * calls build to create the fragment and attach the builder and listener, and then calls show.
 * When the view is created, theme colors are applied first and builder values then override them;
 * the listener receives the builder's data, and the builder's suppressor is disabled until
 * onDismiss enables it again. Clicks on the close view or either button notify the DialogCallback
 * and dismiss the dialog, while the checkbox only toggles.
 */
package app.reader.tts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.reader.bottom.BannerImageLoader;
import app.provider.util.StringUtils2;
import app.novel.callback.DialogCallback;
import app.novel.tts2.TtsDialogSuppressor;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;

public class AdTarget<T> extends DialogFragment
    implements View.OnClickListener {
    public RelativeCardView rootLayout;
    public ImageView topIconView;
    public TextView titleView;
    public AlignTextView descView;
    public TextView button1View;
    public TextView button2View;
    public ImageView closeView;
    public View line1View;
    public View line2View;

    public View checkboxLayout;
    public View checkboxView;
    public TextView checkboxTipView;
    public View spaceView;

    /**
     * Set through setBuilder from Builder.build. When it is null, onCreateView skips all content
     * binding and only wires the click listeners.
     */
    public Builder<T> builder;
    /**
     * Receives onResult, the click events and onDismiss. Every call site checks it for null, so a
     * dialog without a listener still shows and closes.
     */
    public DialogCallback<T> listener;

    /**
     * Public fields hold the dialog content. Empty or null texts hide the matching button or
     * checkbox row, and a color of -1 keeps the theme color.
     */
    public static final class Builder<T> {

        public AdTarget<T> dialog;
        public String iconName;
        public String title;
        public String description;
        public String button1Text;
        public String button2Text;
        public String checkboxText;
        public boolean closeVisible = true;
        public DialogCallback<T> listener;
        public boolean checked;
        /**
         * -1 is the unset marker tested in onCreateView. As an ARGB int it equals opaque white, so
         * that exact color cannot be requested through these fields.
         */
        public int titleColor = -1;
        public int descriptionColor = -1;
        public int button1Color = -1;
        public int button2Color = -1;
        public int checkboxTipColor = -1;
        public T data;
        public TtsDialogSuppressor clickForwarder;
        public AlignTextView.Align alignment = AlignTextView.Align.ALIGN_LEFT;

        /**
         * Creates a fresh fragment on each call and returns the builder rather than the dialog, so
         * calls chain as build().show(activity). The listener reference is copied at this moment,
         * so assigning listener afterwards does not reach the dialog unless build runs again.
         */
        public Builder<T> build() {
            dialog = new AdTarget<>();
            setBuilder(dialog, this);
            dialog.listener = listener;
            return this;
        }

        /**
         * Does nothing until build has created the dialog, or when activity is null. Any exception
         * thrown while showing is printed and swallowed, so the caller gets no signal that the
         * dialog did not appear.
         */
        public Builder<T> show(Activity activity) {
            if (dialog == null || activity == null) {
                return this;
            }
            try {
                dialog.show(activity.getFragmentManager(),
                    getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    public static void setBuilder(AdTarget dialog, AdTarget.Builder builder) {
        dialog.builder = builder;
    }

    /**
     * Applies the palette from NovelUtils to each bound view that exists. onCreateView calls it
     * before the builder colors are applied, so explicit builder colors win.
     */
    public final void applyThemeColors() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }

        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }

        if (descView != null) {
            descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }

        if (checkboxTipView != null) {
            checkboxTipView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        // One color is shared by both divider lines.
        int lineColor = NovelUtils.getColor(R.color.GC34);

        if (line1View != null) {
            line1View.setBackgroundColor(lineColor);
        }
        if (line2View != null) {
            line2View.setBackgroundColor(lineColor);
        }

        if (checkboxView != null) {
            // When SdkProvider.isNightMode() is true, the checkbox uses the "_night" selector;
            // otherwise it uses the plain one.
            int checkboxResId = SdkProvider.isNightMode()
                ? R.drawable.novel_tts_multi_roles_checkbox_selector_night
                : R.drawable.novel_tts_multi_roles_checkbox_selector;
            checkboxView.setBackground(NovelUtils.getDrawable(checkboxResId));
        }

        if (closeView != null) {
            closeView.setImageDrawable(NovelUtils.getDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        // Views must be bound before theming and content binding, because both steps read the
        // fields set here.
        bindViews(view);
        applyThemeColors();
        if (builder != null) {
            // The listener sees the builder's data each time the view is created, not once per
            // build.
            if (listener != null) {
                listener.onResult(builder.data);
            }

            TtsDialogSuppressor clickForwarder = builder.clickForwarder;
            if (clickForwarder != null) {
                // Stays disabled while the dialog is on screen; onDismiss re-enables it.
                clickForwarder.disable();
            }

            // The icon is loaded and made visible only when a name is given; otherwise the view
            // keeps its layout visibility. In night mode the loader gets the name paired with the
            // "_night" suffix.
            if (topIconView != null && builder.iconName != null) {
                if (SdkProvider.isNightMode()) {
                    new BannerImageLoader().loadShelfImage(
                        topIconView.getContext(), topIconView.getResources(), topIconView, StringUtils2.appendPair(new StringBuilder(), builder.iconName, "_night"));
                } else {
                    new BannerImageLoader().loadShelfImage(
                        topIconView.getContext(), topIconView.getResources(), topIconView, builder.iconName);
                }
                topIconView.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(builder.title);

                if (builder.titleColor != -1)
                    titleView.setTextColor(builder.titleColor);
            }

            if (descView != null) {
                descView.setAlignment(builder.alignment);
                descView.setText(builder.description);

                if (builder.descriptionColor != -1)
                    descView.setTextColor(builder.descriptionColor);
            }

            if (checkboxLayout != null) {
                // A null or empty checkbox text hides the whole row. Otherwise the builder's
                // checked state is restored into the selector.
                if (TextUtils.isEmpty(builder.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (checkboxTipView != null) {
                    checkboxTipView.setText(builder.checkboxText);
                    checkboxLayout.setVisibility(View.VISIBLE);
                    checkboxView.setSelected(builder.checked);

                    if (builder.checkboxTipColor != -1)
                        checkboxTipView.setTextColor(builder.checkboxTipColor);
                }
            }

            // Counts the visible buttons to choose the divider layout. With one button the space
            // view and first line show and the second line hides. With none, both lines hide. With
            // two, the lines keep the layout's own visibility.
            int buttonCount = 0;
            if (button1View != null) {
                if (!TextUtils.isEmpty(builder.button1Text)) {
                    button1View.setText(builder.button1Text);
                    buttonCount++;

                    if (builder.button1Color != -1)
                        button1View.setTextColor(builder.button1Color);

                    button1View.setVisibility(View.VISIBLE);
                } else {
                    button1View.setVisibility(View.GONE);
                }
            }
            if (button2View != null) {
                if (TextUtils.isEmpty(builder.button2Text)) {
                    button2View.setVisibility(View.GONE);
                } else {
                    button2View.setText(builder.button2Text);
                    buttonCount++;

                    if (builder.button2Color != -1)
                        button2View.setTextColor(builder.button2Color);

                    button2View.setVisibility(View.VISIBLE);
                }
            }
            // Divider lines depend on how many buttons are shown
            if (buttonCount == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (line1View != null) {
                    line1View.setVisibility(View.VISIBLE);
                }
                if (line2View != null) {
                    line2View.setVisibility(View.GONE);
                }
            } else if (buttonCount == 0) {
                if (line1View != null) {
                    line1View.setVisibility(View.GONE);
                }
                if (line2View != null) {
                    line2View.setVisibility(View.GONE);
                }
            }

            if (closeView != null) {
                // closeVisible defaults to true, so the close view shows unless the caller turns
                // it off.
                closeView.setVisibility(builder.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Listeners are attached even without a builder, so clicks still reach onClick.
        if (button1View != null) {
            button1View.setOnClickListener(this);
        }
        if (button2View != null) {
            button2View.setOnClickListener(this);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // Back presses and outside touches cannot close the dialog. Only the close view and the
        // buttons dismiss it.
        setCancelable(false);
        return view;
    }

    /**
     * Looks up each child by id in the inflated layout. A missing id leaves that field null, which
     * the null checks elsewhere tolerate.
     */
    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        topIconView = view.findViewById(R.id.iv_top_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        button1View = view.findViewById(R.id.tv_btn_1);
        button2View = view.findViewById(R.id.tv_btn_2);
        line1View = view.findViewById(R.id.v_line_1);
        line2View = view.findViewById(R.id.v_line_2);
        closeView = view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkboxView = view.findViewById(R.id.checkbox);
        checkboxTipView = view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    @Override
    public void onClick(View v) {
        // Close maps to onCancel, the first button to onConfirm and the second to onNeutral. All
        // three fall through to dismiss.
        if (v == closeView) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == button1View) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v == button2View) {
            if (listener != null) {
                listener.onNeutral();
            }
        } else if (v == checkboxLayout) {
            // Toggles the selector in place and reports the new state, then returns early so the
            // dialog stays open. The builder's checked field is not updated.
            checkboxView.setSelected(!checkboxView.isSelected());
            if (listener != null) {
                listener.onChecked(checkboxView.isSelected());
            }
            return;
        } else {
            return;
        }

        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hide the title
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the title removed and a transparent window background, only the inflated card is
        // visible.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first, then notifies the listener and re-enables the suppressor disabled in
        // onCreateView. This keeps the disable and enable calls paired for each shown dialog.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        TtsDialogSuppressor clickForwarder;
        if (builder != null && (clickForwarder = builder.clickForwarder) != null) {
            clickForwarder.enable();
        }
    }
}
