/*
 * Shows text with a fixed line height equal to the text size, trimming the font's own vertical
 * spacing. Pixel sizes for 3dp and 1dp are read once when the class loads and set each line's top
 * and bottom. setTextNoPadding puts one line-height span over the whole text and sets it.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;

public class NovelNoPaddingTextView extends AppCompatTextView {

    public static final int dp3Px;
    public static final int dp1Px;

    static {
        int dimensionPixelSize;
        // If resources can't be read, the offset is 0, and top and bottom fall back toward ascent
        // and descent.
        try {
            dimensionPixelSize = UbcUtils.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.novel_dimens_3dp);
        } catch (Exception e) {
            e.printStackTrace();
            dimensionPixelSize = 0;
        }
        dp3Px = dimensionPixelSize;
        int pixelSize = 0;
        try {
            pixelSize = UbcUtils.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.novel_dimens_1dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dp1Px = pixelSize;
    }

    public NovelNoPaddingTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextNoPadding(CharSequence text) {
        if(text == null) {
            return;
        }
        // The text size is truncated to whole pixels and becomes the target line height; 42.7px
        // gives 42.
        int textSize = (int)getTextSize();
        SpannableStringBuilder spannableStringBuilder;
        FixedLineHeightSpan fixedLineHeightSpan;
        // A SpannableStringBuilder passed in gets the span added in place, so the caller's object
        // is changed; other text is copied first.
        if (text instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) text;
            fixedLineHeightSpan = new FixedLineHeightSpan(textSize);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(text);
            fixedLineHeightSpan = new FixedLineHeightSpan(textSize);
        }
        spannableStringBuilder.setSpan(fixedLineHeightSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableStringBuilder);
    }

    private class FixedLineHeightSpan implements LineHeightSpan {

        public final int lineHeight;

        public FixedLineHeightSpan(int lineHeight) {
            this.lineHeight = lineHeight;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                 Paint.FontMetricsInt fm) {
            Paint.FontMetricsInt originMetrics = fm;                         //原来的行间距
            int originHeight = originMetrics.descent - originMetrics.ascent; //原来的行高
            // Avoids dividing by zero in the ratio below.
            if (originHeight <= 0) {
                return;
            }
            //计算行高的变化率
            float ratio = lineHeight * 1.0F / originHeight;
            //依据变化率 计算行间距
            originMetrics.descent = Math.round(originMetrics.descent * ratio);
            // Ascent is taken from the rounded descent, so descent minus ascent is exactly
            // lineHeight. Example: ascent -40 and descent 10 give 50; lineHeight 42 gives a ratio
            // of 0.84, descent 8 and ascent -34.
            originMetrics.ascent = originMetrics.descent - lineHeight;
            //根据原始情况 分配测量值 有部分尾数的丢失 暂不处理误差
            originMetrics.top = originMetrics.ascent - dp3Px - dp1Px;
            // Top sits 3dp+1dp above the ascent and bottom sits 3dp-1dp below the descent. With
            // 3px and 1px and the numbers above, top is -38 and bottom is 10.
            originMetrics.bottom = originMetrics.descent + dp3Px - dp1Px;
        }
    }
}
