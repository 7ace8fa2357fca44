package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.shelfgroup.ui.GroupTagClickListener;
import app.novel.shelfgroup.ui.ShelfGroupParcel;

/**
 * The shelf's groups as tags, one per group (its name); a tap on a tag selects that group.
 */
public class NovelGroupFlowLayout extends LinearLayout {
    public View selectedTag;
    public ShelfGroupParcel selectedGroup;

    public NovelGroupFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addGroup(ShelfGroupParcel group) {
        TextView tag = new TextView(getContext());
        tag.setText(group.groupName);
        tag.setOnClickListener(new GroupTagClickListener(this, group));
        addView(tag);
    }

    public static void onGroupClick(NovelGroupFlowLayout layout, View tag, ShelfGroupParcel group) {
        if (layout.selectedTag != null) {
            layout.selectedTag.setSelected(false);
        }
        tag.setSelected(true);
        layout.selectedTag = tag;
        layout.selectedGroup = group;
    }
}
