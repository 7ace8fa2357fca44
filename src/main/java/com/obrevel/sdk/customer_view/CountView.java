/*
 * Shows a float with two decimals and can animate it upward from zero. animateNumber drives
 * setNumber through an ObjectAnimator on the "number" property, so each frame stores the value and
 * rewrites the text.
 */
package com.obrevel.sdk.customer_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {

    public float value = 0;
    public int animationDuration = 500;
    public CountView( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    // Also used by the "number" property animation via reflection.
    public void setNumber (float number) {
        value = number;
        // For example, 3.14159 shows as "3.14". The default locale decides the decimal separator.
        setText(String.format("%.2f", number));
    }

    public void animateNumber (float number) {
        // The animation always starts from 0, not from the value currently shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0, number);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
    public float getValue(){
        return  value;
    }
}
