/*
 * Holds the shared style, paint and selection state of a tick seek bar drawn for a host View, and
 * leaves sizing, attribute reading and drawing to subclasses. All fields are public, so the host
 * and subclasses read and write them directly. restoreState copies saved values back from a Bundle
 * and keeps each current value whose key is absent.
 */
package ui.tickseekbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

/**
 * 基类，方便扩展类型
 */
public abstract class TickSeekBarBase {
    public  View hostView;
    /**
     * The default tick count of 4 equals the length of the default label array below.
     */
    public  int tickCount=4;
    public String[] textArray= new String[]{"小","中","大","特大"};
    public float barBgHeight;
    public int barBgColor;
    public int barLineColor;
    public int textSize;
    public int textColor;
    public int thumbColorNormal;
    public int thumbColorPressed;
    public boolean showShadow;
    public int shadowColor;
    public Paint tickPaint;
    public int currentIndex;
    public Paint linePaint;
    public Paint barPaint;
    public Paint thumbPaint;

    public abstract float getiThumbRadiuss();

    public abstract int getThumbColor();
    public void restoreState(Bundle state) {
        // Each getter is given the field's current value as its fallback, so a Bundle without that
        // key leaves the field unchanged.
        tickCount = state.getInt("tick_count", tickCount);
        String[] stringArray = state.getStringArray("text_array");
        // getStringArray returns null for a missing key, so the labels are replaced only when an
        // array was saved.
        if (stringArray != null) {
            textArray = stringArray;
        }
        barBgHeight = state.getFloat("bar_bg_height", barBgHeight);
        barBgColor = state.getInt("bar_bg_color", barBgColor);
        barLineColor = state.getInt("bar_line_color", barLineColor);
        textSize = state.getInt("text_size", textSize);
        textColor = state.getInt("text_color", textColor);
        thumbColorNormal = state.getInt("thumb_color_normal", thumbColorNormal);
        thumbColorPressed = state.getInt("thumb_color_pressed", thumbColorPressed);
        showShadow = state.getBoolean("show_shadow", showShadow);
        shadowColor = state.getInt("shadow_color", shadowColor);
        currentIndex = state.getInt("current_index", currentIndex);
    }
    /**
     * The index is stored as given, without clamping against tickCount.
     */
    public   void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public abstract float getThumbWidth();
    public abstract float computerThumbOffset(float thumbOffsetMax, float textLeak, float thumbWidth);
    public abstract float getBarWidth();
    public  abstract int getTickCount();

    public abstract void drawBar(float thumbOffset, float progressWidth, boolean isShadow, Canvas canvas);

    public abstract float getBarHeight();
    public abstract void readAttributes(TypedArray attrArray);
    public abstract void drawBarBackground(Canvas canvas);
    public abstract float getLineWidth();
    public abstract void drawTickText(int i, Canvas canvas);

}
