package com.hz.wzsdk.common.widget.shapeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a shape background (solid colour, stroke, corner radius) that the code changes
 * through getShapeDrawableBuilder() and applies with intoBackground().
 */
public class ShapeTextView extends AppCompatTextView {

    public static class ShapeDrawableBuilder {
        private final ShapeTextView view;
        private int solidColor;
        private int strokeColor;
        private int strokeWidth;
        private float radius;

        ShapeDrawableBuilder(ShapeTextView view) {
            this.view = view;
            this.radius = 4 * view.getResources().getDisplayMetrics().density;
        }

        public ShapeDrawableBuilder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public ShapeDrawableBuilder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public ShapeDrawableBuilder setStrokeWidth(int px) {
            strokeWidth = px;
            return this;
        }

        public ShapeDrawableBuilder setRadius(float px) {
            radius = px;
            return this;
        }

        public GradientDrawable buildBackgroundDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(solidColor);
            drawable.setCornerRadius(radius);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            return drawable;
        }

        public void intoBackground() {
            view.setBackground(buildBackgroundDrawable());
        }
    }

    private ShapeDrawableBuilder builder;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        if (builder == null) {
            builder = new ShapeDrawableBuilder(this);
        }
        return builder;
    }
}
