/*
 * Replaces the row check box's button drawable with a novel reader selector after the parent binds
 * the row. If the view has no check box, nothing changes. Any exception while loading the drawable
 * is printed and not thrown, so the row still binds.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.searchbox.story.widget.setting.CheckBoxPreference;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelCheckBoxPreference extends CheckBoxPreference {

    public NovelCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        try {
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            if (checkBox != null) {
                checkBox.setButtonDrawable(NovelUtils.getDrawable(R
                        .drawable.novel_reader_set_preference_checkbox_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
