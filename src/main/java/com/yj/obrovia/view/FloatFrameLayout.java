package com.yj.obrovia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A floating round button with a name and a red dot for news ({@link #setNumVisible}). */
public class FloatFrameLayout extends FrameLayout {
    private final TextView name;
    private final View dot;

    public FloatFrameLayout(Context context) {
        this(context, null);
    }

    public FloatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#FF2D7CF6"));
        setBackground(bg);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        addView(dot, new LayoutParams((int) (8 * d), (int) (8 * d), Gravity.TOP | Gravity.END));
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setNumVisible(boolean visible) {
        dot.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNumVisible() {
        return dot.getVisibility() == VISIBLE;
    }
}
