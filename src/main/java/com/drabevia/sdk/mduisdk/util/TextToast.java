/*
 * Shows a centered, long-duration toast with a custom layout that holds a text line and a tip
 * image. Each show method first makes the text visible and hides the tip image through
 * updateVisibility, then fills in the text and calls show. If the constructor throws, the
 * exception is printed, no custom view is set, and the text fields stay null, so the setters do
 * nothing.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

public class TextToast extends Toast {
    private View rootView;
    private TextView textView;
    private ImageView tipView;

    public TextToast(Context context) {
        super(context);
        try {
            setGravity(Gravity.CENTER, 0, 0);
            setDuration(Toast.LENGTH_LONG);
            if (LayoutInflater.from(context) != null) {
                rootView = inflateView(context);
                setView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateView(Context context) {
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_toast_ll, null);
        textView = (TextView) view.findViewById(R.id.tv_toast_text);
        tipView = (ImageView) view.findViewById(R.id.tv_toast_tip);
        return view;
    }

    private void applyVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * The first argument sets tipView's visibility and the second sets textView's.
     */
    private void updateVisibility(int assist, int text, int tipAssist) {
        applyVisibility(textView, text);
        applyVisibility(tipView, assist);
    }

    private void setTextVisible(TextView view, String text) {
        if (view == null || text == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }

    /**
     * Passing the SpannableStringBuilder itself keeps its styling spans on the displayed text.
     */
    private void setSpannableVisible(TextView view, SpannableStringBuilder spannableStringBuilder) {
        if (view == null || spannableStringBuilder == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(spannableStringBuilder);
    }

    public void showText(String text) {
        updateVisibility(View.GONE, View.VISIBLE, View.GONE);
        setTextVisible(textView, text);
        show();
    }

    public void showSpannable(SpannableStringBuilder spannableStringBuilder) {
        updateVisibility(View.GONE, View.VISIBLE, View.GONE);
        setSpannableVisible(textView, spannableStringBuilder);
        show();
    }

    /**
     * Only switches the duration to LENGTH_SHORT; it calls neither cancel nor show.
     */
    public void hideNow() {
        setDuration(Toast.LENGTH_SHORT);
    }
}
