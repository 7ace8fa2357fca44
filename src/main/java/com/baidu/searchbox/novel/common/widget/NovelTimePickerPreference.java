/*
 * Recolors the title and subtitle of a time picker preference row to follow night mode each time
 * the row is bound.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelTimePickerPreference extends TimePickerPreference {

    public NovelTimePickerPreference(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @SuppressLint("PrivateResource")
    public void updateTextColors() {
        // Both lookups go through hasBooks, skipped when it is null; any exception is printed
        // instead of thrown, so a failed recolor does not interrupt binding.
        try {
            if (hasBooks != null) {
                TextView title = (TextView) hasBooks.findViewById(R.id.title);
                if (title != null) {
                    // GC1 in night mode, GC5 otherwise; the subtitle uses the same pair.
                    title.setTextColor(
                            NovelUtils
                                    .getColor(isNightMode() ? R.color.GC1 : R.color.GC5));
                }
                TextView subTitle = (TextView) hasBooks.findViewById(R.id.subtitle);
                if (subTitle != null) {
                    subTitle.setTextColor(
                            NovelUtils
                                    .getColor(isNightMode() ? R.color.GC1 : R.color.GC5));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindView(View view) {
        // Colors are applied after the superclass binding, so each rebind also picks up a change
        // in night mode.
        super.onBindView(view);
        updateTextColors();
    }
}
