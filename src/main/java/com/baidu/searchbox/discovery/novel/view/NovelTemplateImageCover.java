package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * A book cover: the cover picture when it has one, else a card of the cover colour with the
 * book's name written on it.
 */
public class NovelTemplateImageCover extends NovelContainerImageView {
    public int coverColor = Color.GRAY;
    public String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NovelTemplateImageCover(Context context) {
        super(context);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverColor(int color) {
        coverColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawColor(coverColor);
        if (!TextUtils.isEmpty(text)) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(getWidth() / 7f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, getWidth() / 2f, getHeight() / 3f, textPaint);
        }
    }
}
