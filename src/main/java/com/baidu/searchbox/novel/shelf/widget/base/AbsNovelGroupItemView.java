package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.shelfgroup.ui.ShelfGroup;
import app.novel.shelfgroup.ui.ShelfItem;

/**
 * A group on the shelf: its name and how many books it holds; a click opens the group.
 */
public abstract class AbsNovelGroupItemView extends NovelBaseShelfItemView {
    public final TextView nameView;
    public final TextView countView;

    public AbsNovelGroupItemView(Context context, boolean vertical) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        body.setPadding(pad, pad, pad, pad);
        body.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        nameView = new TextView(context);
        nameView.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        countView = new TextView(context);
        countView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        countView.setPadding(pad, 0, pad, 0);
        body.addView(nameView);
        body.addView(countView);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (vertical ? 120 * density : 64 * density)));
    }

    public void resetGroupView() {
        nameView.setText("");
        countView.setText("");
    }

    @Override
    public void refreshView() {
        ShelfItem item = shelfItem;
        if (!(item instanceof ShelfGroup)) {
            resetGroupView();
            return;
        }
        ShelfGroup group = (ShelfGroup) item;
        nameView.setText(group.groupName);
        countView.setText(String.valueOf(group.books == null ? 0 : group.books.size()));
    }
}
