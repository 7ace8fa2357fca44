/*
 * An ImageView that draws one font glyph through a lazily created TextIconDrawable, with an
 * optional separate glyph and color for the pressed state. Layout attributes or the setters fill
 * the normal and pressed fields. initDrawable builds and installs the drawable once, and
 * refreshDrawableState copies the fitting glyph and color into it on each state change.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

import app.text.fonts.TextIconDrawable;

public class IconFontImageView extends ImageView {
    public Context context;
    public TextIconDrawable drawable;
    public int iconFontColor = Color.BLACK;
    public String iconFont;
    /**
     * Zero means unset, so the pressed state then falls back to iconFontColor.
     */
    public int pressedIconFontColor = 0;
    public String pressedIconFont;

    /* Switches the glyph and its color between the pressed and the normal state. */
    @Override
    public void refreshDrawableState() {
        int tempColor;
        String tempIconFont;
        super.refreshDrawableState();
        if (isPressed()) {
            // An unset pressed color or an empty pressed glyph falls back separately; with
            // pressedIconFontColor 0 and iconFontColor red, a press shows red in the pressed
            // glyph.
            tempColor = this.pressedIconFontColor != 0 ? this.pressedIconFontColor : this.iconFontColor;
            tempIconFont = TextUtils.isEmpty(this.pressedIconFont) ? this.iconFont : this.pressedIconFont;
        } else {
            tempColor = this.iconFontColor;
            tempIconFont = this.iconFont;
        }
        // The drawable stays null until a font path, glyph or color is given, so state changes do
        // nothing before that.
        if (this.drawable != null) {
            this.drawable.setText(tempIconFont);
            this.drawable.setTextColor(tempColor);
        }
    }

    public IconFontImageView(Context context2) {
        // A null AttributeSet makes initAttributes skip attribute reading, so the defaults hold
        // and no drawable is created.
        this(context2, (AttributeSet) null);
    }

    public IconFontImageView(Context context2, AttributeSet attrs) {
        super(context2, attrs, 0);
        initAttributes(context2, attrs, 0);
    }

    public IconFontImageView(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        initAttributes(context2, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context2, AttributeSet attrs, int defStyle) {
        this.context = context2;
        if (attrs != null) {
            // defStyle is used as the default style attribute, with no default style resource.
            TypedArray typedArray = context2.obtainStyledAttributes(attrs, R.styleable.IconFontImageView, defStyle, 0);
            String fontPath = typedArray.getString(R.styleable.IconFontImageView_fontPath);
            this.iconFont = typedArray.getString(R.styleable.IconFontImageView_iconFont);
            this.pressedIconFont = typedArray.getString(R.styleable.IconFontImageView_pressedIconFont);
            this.iconFontColor = typedArray.getColor(R.styleable.IconFontImageView_iconFontColor, Color.BLACK);
            this.pressedIconFontColor = typedArray.getColor(R.styleable.IconFontImageView_pressedIconFontColor, 0);
            // The drawable is only created when a font path or glyph is given; a color attribute
            // alone leaves the view a plain ImageView.
            if (!TextUtils.isEmpty(fontPath) || !TextUtils.isEmpty(this.iconFont)) {
                initDrawable(context2);
                this.drawable.setFontPath(fontPath);
                this.drawable.setText(this.iconFont);
                this.drawable.setTextColor(this.iconFontColor);
            }
            typedArray.recycle();
        }
    }

    public void setFontPath(String fontPath) {
        // This relies on the context field that initAttributes stores in every constructor.
        initDrawable(this.context);
        this.drawable.setFontPath(fontPath);
    }

    public void setFontPath(int fontPath) {
        // Only negative ids are rejected; any other id goes to getString.
        if (fontPath < 0) {
            return;
        }
        setFontPath(getContext().getResources().getString(fontPath));
    }

    private void setIconFont(String iconFont2) {
        if (!TextUtils.isEmpty(iconFont2)) {
            this.iconFont = iconFont2;
            initDrawable(this.context);
            this.drawable.setText(this.iconFont);
        }
    }

    public void setIconFontRes(int resid) {
        if (resid < 0) {
            return;
        }
        setIconFont(getContext().getResources().getString(resid));
    }

    public void setIconFontColor(int color) {
        // A color of 0 is ignored and the previous color stays, so transparent cannot be set here.
        if (color != 0) {
            this.iconFontColor = color;
            initDrawable(this.context);
            this.drawable.setTextColor(this.iconFontColor);
        }
    }

    public void setIconFontColorRes(int resid) {
        if (resid < 0) {
            return;
        }
        setIconFontColor(NovelUtils.getColor(resid));
    }

    /**
     * The pressed setters only store values; they create no drawable and take effect on the next
     * refreshDrawableState.
     */
    private void setPressedIconFont(String pressedIconFont2) {
        if (!TextUtils.isEmpty(pressedIconFont2)) {
            this.pressedIconFont = pressedIconFont2;
        }
    }

    public void setPressedIconFontRes(int resid) {
        if (resid < 0) {
            return;
        }
        setPressedIconFont(getContext().getResources().getString(resid));
    }

    public void setPressedIconFontColor(int color) {
        if (color != 0) {
            this.pressedIconFontColor = color;
        }
    }

    public void setPressedIconFontColorRes(int resid) {
        if (resid < 0) {
            return;
        }
        setPressedIconFontColor(NovelUtils.getColor(resid));
    }

    public final void initDrawable(Context context2) {
        if (this.drawable == null) {
            this.drawable = new TextIconDrawable(context2);
            // CENTER draws the glyph drawable at its own size without scaling it to the view.
            setScaleType(ScaleType.CENTER);
            setImageDrawable(this.drawable);
        }
    }
}
