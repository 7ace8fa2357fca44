package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that shows a download's progress: a filling bar behind a description and the percent.
 */
public class PorgressButton extends FrameLayout {

    private final ProgressBar bar;
    private final TextView descText;
    private final TextView progressText;

    public PorgressButton(Context context) {
        this(context, null);
    }

    public PorgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{
                new ColorDrawable(Color.parseColor("#FFE0B2")),
                new ClipDrawable(new ColorDrawable(Color.parseColor("#FF7043")), Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layers);
        bar.setMax(100);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setGravity(Gravity.CENTER);
        descText = new TextView(context);
        descText.setTextColor(Color.WHITE);
        progressText = new TextView(context);
        progressText.setTextColor(Color.WHITE);
        progressText.setPadding((int) (6 * getResources().getDisplayMetrics().density), 0, 0, 0);
        texts.addView(descText);
        texts.addView(progressText);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDescText(CharSequence text) {
        descText.setText(text);
    }

    public void setProgressText(CharSequence text) {
        progressText.setText(text);
    }

    public void setMaxProgress(int max) {
        bar.setMax(max);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
