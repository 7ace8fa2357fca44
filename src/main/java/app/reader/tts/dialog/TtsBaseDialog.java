/*
 * A dialog fragment inflates a fixed TTS dialog layout, colours it from the day or night palette,
 * then fills the icon, title, description, an optional checkbox row and up to two buttons from a
 * DialogParams object. The params must be attached with setParams before the view is created,
 * because onCreateView reads them only once. The order in onCreateView is bindViews, then
 * applyTheme, then params, so any param colour other than -1 overrides the theme colour. The
 * buttons and close icon dismiss the dialog, and the checkbox row toggles its selection. Dismissal
 * is reported to a controller reached through params.listener.
 */
package app.reader.tts.dialog;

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

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.tts2.DialogBuilderBase;
import app.novel.callback.ValueCallback2;
import app.novel.reader.tts.presenter.ControllerHolder;

/**
 * T only types DialogParams and the callback parameter; nothing else in the class depends on it.
 */
public class TtsBaseDialog<T> extends DialogFragment implements View.OnClickListener {

    public ImageView topIconView;
    public TextView titleView;
    public AlignTextView descView;
    public View line1View;
    public TextView button1View;
    public View line2View;
    public TextView button2View;
    public ImageView closeView;
    public RelativeCardView rootView;
    /**
     * When params is null, onCreateView skips all content filling: the views keep their theme
     * colours and layout defaults, but click listeners are still attached.
     */
    public DialogParams<T> params;
    public View checkBoxLayoutView;
    public View checkBoxView;
    public TextView checkBoxTipsView;
    public View spaceView;

    /**
     * Static setter that takes raw types; calling it after onCreateView has no visible effect,
     * since params are copied into the views only during view creation.
     */
    public static void setParams(TtsBaseDialog dialog, DialogParams params) {
        dialog.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // a container; the fragment's dialog window hosts the result.
        View view = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        bindViews(view);
        // The theme is applied before params so that explicit param colours win, for example
        // titleColor set to red replaces the theme's title colour.
        applyTheme();

        if (params != null) {
            if (params.listener != null) {
                // configure runs before any param field is copied into a view.
                params.listener.configure();
            }
            if (topIconView != null && params.icon != null) {
                topIconView.setImageDrawable(params.icon);
                topIconView.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {
                titleView.setText(params.title);
                // -1 means "keep the theme colour"; because -1 is also opaque white as an ARGB
                // int, pure white cannot be requested through these fields.
                if (params.titleColor != -1) {
                    titleView.setTextColor(params.titleColor);
                }
            }
            if (descView != null) {
                descView.setAlignment(params.alignment);
                descView.setText(params.description);
                if (params.descColor != -1) {
                    descView.setTextColor(params.descColor);
                }
            }

            if (checkBoxLayoutView != null) {
                // A null or empty checkBoxText hides the whole row; the row is only shown and
                // filled when the tips view also exists.
                if (TextUtils.isEmpty(params.checkBoxText)) {
                    checkBoxLayoutView.setVisibility(View.GONE);
                } else if (checkBoxTipsView != null) {
                    checkBoxTipsView.setText(params.checkBoxText);
                    checkBoxLayoutView.setVisibility(View.VISIBLE);
                    checkBoxView.setSelected(params.checkBoxChecked);
                    if (params.checkBoxTextColor != -1) {
                        checkBoxTipsView.setTextColor(params.checkBoxTextColor);
                    }
                }
            }

            // Counts the buttons actually shown, to decide which dividers and spacer are visible.
            int visibleButtonCount = 0;
            if (button1View != null) {
                if (!TextUtils.isEmpty(params.button1Text)) {
                    button1View.setText(params.button1Text);
                    if (params.button1Color != -1) {
                        button1View.setTextColor(params.button1Color);
                    }
                    button1View.setVisibility(View.VISIBLE);
                    visibleButtonCount++;
                } else {
                    button1View.setVisibility(View.GONE);
                }
            }

            if (button2View != null) {
                if (!TextUtils.isEmpty(params.button2Text)) {
                    button2View.setText(params.button2Text);
                    if (params.button2Color != -1) {
                        button2View.setTextColor(params.button2Color);
                    }
                    button2View.setVisibility(View.VISIBLE);
                    visibleButtonCount++;
                } else {
                    button2View.setVisibility(View.GONE);
                }
            }
            // Example: only button1Text set gives a count of 1, so the spacer and line1 show and
            // line2 hides; with both texts set (count 2), the dividers keep their layout defaults.
            if (visibleButtonCount == 1)  {
                spaceView.setVisibility(View.VISIBLE);
                if (line1View != null) {
                    line1View.setVisibility(View.VISIBLE);
                }
                if (line2View != null) {
                    line2View.setVisibility(View.GONE);
                }
            } else if (visibleButtonCount == 0) {
                if (line1View != null) {
                    line1View.setVisibility(View.GONE);
                }
                if (line2View != null) {
                    line2View.setVisibility(View.GONE);
                }
            }
            if (closeView != null) {
                // showClose defaults to true, so the close icon appears unless the caller turns it
                // off.
                closeView.setVisibility(params.showClose ? View.VISIBLE : View.GONE);
            }
        }
        if (button1View != null) {
            button1View.setOnClickListener(this);
        }
        if (button2View != null) {
            button2View.setOnClickListener(this);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (checkBoxLayoutView != null) {
            checkBoxLayoutView.setOnClickListener(this);
        }
        // Back press and outside taps do not dismiss the dialog; only the click handler's
        // dismiss() or another caller closes it.
        setCancelable(false);
        return view;
    }

    /**
     * Needs bindViews to have run first; with unbound fields every null check fails and nothing is
     * themed.
     */
    public final void applyTheme() {
        if (rootView != null) {
            rootView.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }
        if (checkBoxTipsView != null) {
            checkBoxTipsView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        // Both dividers share one colour, read once.
        int colorGC34 = NovelUtils.getColor(R.color.GC34);
        if (line1View != null) {
            line1View.setBackgroundColor(colorGC34);
        }
        if (line2View != null) {
            line2View.setBackgroundColor(colorGC34);
        }
        if (checkBoxView != null) {
            Drawable drawable;
            // The checkbox uses a selector drawable, so its checked look follows setSelected;
            // night mode swaps in a different selector.
            if (SdkProvider.isNightMode()) {
                drawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            } else {
                drawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }
            checkBoxView.setBackground(drawable);
        }
        if (closeView != null) {
            Drawable drawable = NovelUtils.getDrawable(R.drawable.global_tts_dialog_close);
            closeView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal path; the listener is cast to ControllerHolder to reach the
        // controller that is told the dialog closed.
        if (params != null && params.listener != null) {
            ((ControllerHolder) params.listener).controller.onDialogDismissed();
        }
    }

    /**
     * Looks up each view by id; a view missing from the layout leaves its field null, which is why
     * most users of these fields check for null.
     */
    public final void bindViews(View view) {
        rootView = view.findViewById(R.id.root_layout);
        topIconView = view.findViewById(R.id.iv_top_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        button1View = view.findViewById(R.id.tv_btn_1);
        button2View = view.findViewById(R.id.tv_btn_2);
        line1View = view.findViewById(R.id.v_line_1);
        line2View = view.findViewById(R.id.v_line_2);
        closeView = view.findViewById(R.id.iv_close);
        checkBoxLayoutView = view.findViewById(R.id.checkbox_layout);
        checkBoxView = view.findViewById(R.id.checkbox);
        checkBoxTipsView = view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }


    @Override
    public void onClick(View view) {
        // The close icon and both buttons dismiss the dialog in the same way without telling which
        // one was pressed.
        if (view == closeView || view == button1View || view == button2View) {
            dismiss();
        } else if (view == checkBoxLayoutView) {
            // The checkbox state lives only in the view's selected flag, seeded from
            // checkBoxChecked in onCreateView.
            checkBoxView.setSelected(!checkBoxView.isSelected());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removing the title and making the window background transparent leaves only the rounded
        // card of rootView visible.
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable((getResources().getDrawable(android.R.color.transparent)));
        return d;
    }

    public void setCallback(ValueCallback2<T> callback) {
    }

    /**
     * A plain holder read once by onCreateView; colour fields at -1 keep theme colours, text is
     * left-aligned and the close icon is shown by default.
     */
    public static final class DialogParams<T> {

        public Drawable icon;
        public String title;
        public String description;
        public String button1Text;
        public String button2Text;

        public int titleColor = -1;
        public int descColor = -1;
        public int button1Color = -1;

        public int button2Color = -1;

        public boolean showClose = true;

        public DialogBuilderBase listener;

        public AlignTextView.Align alignment = AlignTextView.Align.ALIGN_LEFT;

        public TtsBaseDialog<T> dialog;

        public String checkBoxText;
        public boolean checkBoxChecked;
        public int checkBoxTextColor = -1;

    }
}
