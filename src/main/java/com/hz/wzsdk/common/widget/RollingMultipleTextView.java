package com.hz.wzsdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A MultipleTextView whose number part counts up to a new value (runWithAnimation), shown with a
 * fixed count of decimals (setUnit).
 */
public class RollingMultipleTextView extends MultipleTextView {

    private int numberIndex = 1;
    private int decimals;
    private ValueAnimator animator;

    public RollingMultipleTextView(Context context) {
        super(context);
    }

    public RollingMultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Which part holds the number: 0 prefix, 1 content, 2 suffix.
     */
    public void setNumberIndex(int index) {
        numberIndex = index;
    }

    /**
     * Decimals shown.
     */
    public void setUnit(int decimals) {
        this.decimals = Math.max(0, decimals);
    }

    private String format(double value) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Counts the number part from its current value up (or down) to the target in 800 ms.
     */
    public void runWithAnimation(String target) {
        final TextView view = getView(numberIndex);
        double to;
        try {
            to = Double.parseDouble(target.trim());
        } catch (Exception e) {
            view.setText(target);
            return;
        }
        double from;
        try {
            from = Double.parseDouble(view.getText().toString().trim());
        } catch (Exception e) {
            from = 0;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat((float) from, (float) to);
        animator.setDuration(800);
        final double end = to;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float v = (float) a.getAnimatedValue();
                view.setText(a.getAnimatedFraction() >= 1f ? format(end) : format(v));
            }
        });
        animator.start();
    }
}
