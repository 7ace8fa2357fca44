/*
 * Builds and shows a non-cancelable dialog with an optional top icon, title, description, checkbox
 * row, up to two buttons and a close icon, all set up through the nested Builder. Builder.build
 * creates the fragment, links itself to it and copies its listener, and show then adds the
 * fragment through the activity's fragment manager. When the view is created, the layout is
 * inflated, its views are bound and themed, builder values override the theme, and click handlers
 * are attached. The builder's suppressor is disabled while the view is created and enabled again
 * on dismiss. Button and close clicks report to the listener and dismiss the dialog, while
 * checkbox clicks only toggle.
 */
package novel.sdk.feature.tts.ui.dialog.global;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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

import app.novel.callback.DialogCallback;
import app.novel.config.SdkProvider;
import app.novel.reader.bottom.BannerImageLoader;
import app.novel.tts2.TtsDialogSuppressor;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * T is the type of the builder's data, which is handed to the callback's onResult.
 */
public class TtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Set through setBuilder; when null, onCreateView keeps the layout's defaults and only
     * attaches click handlers.
     */
    public Builder<T> builder;
    public DialogCallback<T> listener;

    public RelativeCardView rootLayout;
    public ImageView topIcon;
    public TextView titleView;
    public AlignTextView descView;
    public TextView button1;
    public TextView button2;
    public View line1;
    public View line2;
    public ImageView closeView;
    public View checkboxLayout;
    public TextView checkboxTips;
    public View checkbox;
    public View spaceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is not used.
        View dialogView = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        bindViews(dialogView);
        // The theme is applied first so that any builder color other than -1, set below, replaces
        // the theme color.
        applyTheme();

        if (builder != null) {
            if (listener != null) {
                // onResult fires each time the view is created, before any content is filled in,
                // and receives builder.data as it stands, which may be null.
                listener.onResult(builder.data);
            }
            if (builder.callback != null) {
                // Paired with enable() in onDismiss, so the suppressor stays disabled only while
                // this dialog is up.
                builder.callback.disable();
            }

            if (topIcon != null && builder.iconName != null) {
                // In night mode "_night" is appended to the icon name, so an icon named x loads
                // x_night. With no icon name the icon keeps its layout visibility.
                if (SdkProvider.isNightMode()) {
                    new BannerImageLoader().loadShelfImage(topIcon.getContext(), topIcon.getResources(), topIcon, builder.iconName + "_night");
                } else {
                    new BannerImageLoader().loadShelfImage(topIcon.getContext(), topIcon.getResources(), topIcon, builder.iconName);
                }
                topIcon.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {
                titleView.setText(builder.title);
                // -1 is the marker for "not set", so the themed title color stays.
                if (builder.titleColor != -1) {
                    titleView.setTextColor(builder.titleColor);
                }
            }
            if (descView != null) {
                descView.setAlignment(builder.alignment);
                descView.setText(builder.description);
                if (builder.descColor != -1) {
                    descView.setTextColor(builder.descColor);
                }
            }
            if (checkboxLayout != null) {
                // A null or empty checkboxText hides the whole row. Otherwise the row is shown
                // only when the tips view exists.
                if (TextUtils.isEmpty(builder.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (checkboxTips != null) {
                    checkboxTips.setText(builder.checkboxText);
                    checkboxLayout.setVisibility(View.VISIBLE);
                    // The initial selected state comes from builder.nightMode.
                    checkbox.setSelected(builder.nightMode);
                    if (builder.checkboxColor != -1) {
                        checkboxTips.setTextColor(builder.checkboxColor);
                    }
                }
            }
            // Number of visible buttons decides which divider lines are shown
            int btn = 0;
            // Each button with non-empty text is shown and counted, and a button with empty text
            // is hidden.
            if (button1 != null) {
                if (!TextUtils.isEmpty(builder.button1Text)) {
                    button1.setText(builder.button1Text);
                    if (builder.button1Color != -1) {
                        button1.setTextColor(builder.button1Color);
                    }
                    button1.setVisibility(View.VISIBLE);
                    btn += 1;
                } else {
                    button1.setVisibility(View.GONE);
                }
            }
            if (button2 != null) {
                if (!TextUtils.isEmpty(builder.button2Text)) {
                    button2.setText(builder.button2Text);
                    if (builder.button2Color != -1) {
                        button2.setTextColor(builder.button2Color);
                    }
                    button2.setVisibility(View.VISIBLE);
                    btn += 1;
                } else {
                    button2.setVisibility(View.GONE);
                }
            }
            // With one button, the space view and line1 are shown and line2 is hidden. With two
            // buttons, the lines and space view keep their layout visibility.
            if (btn == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (btn == 0) {
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }
            if (closeView != null) {
                // showClose defaults to true, so the close icon is shown unless the builder turns
                // it off.
                closeView.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
            }
        }

        // Handlers are attached even without a builder, because onClick tells the views apart by
        // identity.
        if (button1 != null) {
            button1.setOnClickListener(this);
        }
        if (button2 != null) {
            button2.setOnClickListener(this);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // Back presses and outside touches do not dismiss, so only the close and button paths end
        // the dialog.
        setCancelable(false);
        return dialogView;
    }

    /**
     * Must run before applyTheme and the builder setup, since both read these fields. An id
     * missing from the layout leaves its field null.
     */
    public final void bindViews(View dialogView) {
        rootLayout = (RelativeCardView) dialogView.findViewById(R.id.root_layout);
        topIcon = (ImageView) dialogView.findViewById(R.id.iv_top_icon);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        descView = (AlignTextView) dialogView.findViewById(R.id.tv_desc);
        button1 = (TextView) dialogView.findViewById(R.id.tv_btn_1);
        button2 = (TextView) dialogView.findViewById(R.id.tv_btn_2);
        line1 = dialogView.findViewById(R.id.v_line_1);
        line2 = dialogView.findViewById(R.id.v_line_2);
        closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
        checkboxLayout = dialogView.findViewById(R.id.checkbox_layout);
        checkbox = dialogView.findViewById(R.id.checkbox);
        checkboxTips = (TextView) dialogView.findViewById(R.id.checkbox_tips);
        spaceView = dialogView.findViewById(R.id.space_view);
    }

    /**
     * Colors are read from resources through NovelUtils. The checkbox selector is chosen from
     * SdkProvider.isNightMode at the time this runs.
     */
    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }

        if (checkboxTips != null) {
            checkboxTips.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        int lineColor = NovelUtils.getColor(R.color.GC34);
        if (line1 != null) {
            line1.setBackgroundColor(lineColor);
        }
        if (line2 != null) {
            line2.setBackgroundColor(lineColor);
        }
        if (checkbox != null) {
            Drawable checkBoxDrawable;
            if (SdkProvider.isNightMode()) {
                checkBoxDrawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            } else {
                checkBoxDrawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }
            checkbox.setBackground(checkBoxDrawable);
        }
        if (closeView != null) {
            closeView.setImageDrawable(NovelUtils.getDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public void onClick(View v) {
        // Close maps to onCancel, button1 to onConfirm and button2 to onNeutral, and all three
        // then fall through to dismiss().
        if (v == closeView) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == button1) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v == button2) {
            if (listener != null) {
                listener.onNeutral();
            }
        } else if (v == checkboxLayout) {
            // Toggling the checkbox keeps the dialog open
            checkbox.setSelected(!checkbox.isSelected());
            // Reports the state after the toggle, so a checkbox that was unselected reports true.
            if (listener != null) {
                listener.onChecked(checkbox.isSelected());
            }
            return;
        } else {
            // Clicks on any other view are ignored and do not dismiss.
            return;
        }
        // dismiss() leads to onDismiss, so a close click gives onCancel followed by onDismiss.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area, and the transparent window background leaves only the inflated
        // card's own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whichever path caused it.
        if (listener != null) {
            listener.onDismiss();
        }
        if (builder != null && builder.callback != null) {
            // Releases the suppressor that onCreateView disabled.
            builder.callback.enable();
        }
    }

    /**
     * Uses raw types, so the generic types of the fragment and builder are not checked against
     * each other.
     */
    public static void setBuilder(TtsDialogFragment fragment, Builder builder) {
        fragment.builder = builder;
    }


    /**
     * Set the fields, then call build(), then show(activity). Calling show before build does
     * nothing, because dialog is still null.
     */
    public static final class Builder<T> {
        /**
         * -1 in any color field means the themed color is kept.
         */
        public int titleColor = -1;
        public int descColor = -1;
        public int button1Color = -1;
        public int button2Color = -1;
        public int checkboxColor = -1;
        public boolean showClose = true;
        public AlignTextView.Align alignment = AlignTextView.Align.ALIGN_LEFT;
        public TtsDialogFragment<T> dialog;
        public String iconName;
        public String title;
        public String description;
        public String button1Text;
        public String button2Text;
        public boolean nightMode;
        public String checkboxText;
        public T data;
        public DialogCallback<T> listener;
        public TtsDialogSuppressor callback;

        /**
         * Each call creates a new fragment. The listener is copied at this point, so later changes
         * to the builder's listener do not reach the fragment. Other fields are read through the
         * builder when the view is created, so changes made before showing still apply.
         */
        public Builder<T> build() {
            dialog = new TtsDialogFragment<>();
            setBuilder(dialog, this);
            dialog.listener = listener;
            return this;
        }

        /**
         * The builder's class name is used as the fragment tag. Any exception thrown by show is
         * printed and swallowed, and the builder is returned either way.
         */
        public Builder<T> show(Activity activity) {
            if (dialog != null && activity != null) {
                try {
                    dialog.show(activity.getFragmentManager(), getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }
    }
}
