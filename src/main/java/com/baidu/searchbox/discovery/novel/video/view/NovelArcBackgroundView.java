package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.novel.sdk.business.ad.video.view.ArcBackgroundPreDrawListener;

/**
 * The video ad's background with an arched lower edge. Its arc height is a preset height, a
 * ratio of the view's height (-1 for none) or a tenth of it, settled before the first draw
 * (ArcBackgroundPreDrawListener).
 */
public class NovelArcBackgroundView extends View {
    public int presetArcHeight;
    public float arcHeightRatio = -1.0f;
    public int arcHeight;
    public int animDuration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public NovelArcBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff824a"));
        getViewTreeObserver().addOnPreDrawListener(new ArcBackgroundPreDrawListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arcHeight);
        path.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    public static int getPresetArcHeight(NovelArcBackgroundView view) {
        return view.presetArcHeight;
    }

    public static float getArcHeightRatio(NovelArcBackgroundView view) {
        return view.arcHeightRatio;
    }

    public static int getArcHeight(NovelArcBackgroundView view) {
        return view.arcHeight;
    }

    public static void setArcHeight(NovelArcBackgroundView view, int arcHeight) {
        view.arcHeight = arcHeight;
    }

    public static int getAnimDuration(NovelArcBackgroundView view) {
        return view.animDuration;
    }

    public static void setAnimDuration(NovelArcBackgroundView view, int animDuration) {
        view.animDuration = animDuration;
    }
}
