/*
 * A BoxAlertDialog that shows a single-choice list in place of a message body. When the dialog is
 * created, it builds and styles a ListView, hands it to the builder, and stores the clicked row's
 * ChoiceItem as the selection. If no positive button is visible, a click also closes the dialog at
 * once; otherwise the selection waits for that button. The nested Builder only swaps in this
 * dialog type, so the inherited builder steps produce a SingleChoiceDialog.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import novel.sdk.ui.common.widget.custom.core.textinput.dialog.ChoiceItem;
import novel.sdk.ui.common.widget.custom.core.textinput.dialog.ChoiceListAdapter;

public class SingleChoiceDialog extends BoxAlertDialog {
    public int selectedIndex;
    public ChoiceItem selectedItem;

    public ListView listView;
    /**
     * Starts empty and is exposed through getItems.
     */
    public ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>();;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list must be built before the builder receives it; both steps run when the dialog is
        // first created.
        setupListView();
        builder.setListView(listView);
    }

    public final void setupListView() {
        // An existing list is reused, so a repeated call restyles the same view instead of making
        // a new one.
        if (listView == null) {
            listView = new ListView(getContext());
        }
        listView.setAdapter(new ChoiceListAdapter(this, null));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Resources res = getContext().getResources();

        int margin = res.getDimensionPixelSize(R.dimen.single_choice_dialog_left_margin);
        int bottomMargin = res.getDimensionPixelSize(R.dimen.single_choice_dialog_bottom_margin);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.bottomMargin = bottomMargin;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        listView.setLayoutParams(lp);
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        // The transparent selector and the null divider keep row presses and gaps invisible; the
        // divider height of 1 leaves a one-pixel gap between rows.
        listView.setSelector(new ColorDrawable(res.getColor(android.R.color.transparent)));
        listView.setDividerHeight(1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row view's tag must hold a ChoiceItem, or the cast throws. The selection is
                // stored before any dismiss, so later reads see it.
                setSelectedItem(SingleChoiceDialog.this, (ChoiceItem) view.getTag());
                // When a positive button is shown, the dialog stays open and the selection waits
                // for that button.
                if (!builder.isPositiveButtonVisible()) {
                    dismiss();
                    onItemChosen(SingleChoiceDialog.this);
                }
            }
        });
    }

    public static int getSelectedIndex(SingleChoiceDialog dialog) {
        return dialog.selectedIndex;
    }

    // Called after a choice closes the dialog; does nothing.
    public static void onItemChosen(SingleChoiceDialog dialog) {
    }

    public static ChoiceItem setSelectedItem(SingleChoiceDialog dialog, ChoiceItem item) {
        dialog.selectedItem = item;
        return item;
    }

    public static ListView getListView(SingleChoiceDialog dialog) {
        return dialog.listView;
    }

    public static ArrayList getItems(SingleChoiceDialog dialog) {
        return dialog.items;
    }

    @Override
    public void show() {
        // Restyles the single button before the base show runs; a null button is skipped.
        TextView positiveBtn = builder.getSingleButton();
        if (positiveBtn != null) {
            positiveBtn.setBackgroundResource(R.drawable.novel_styles_alertdialog_button_day_bg_all_selector);
        }
        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            // Makes the inherited builder steps create a SingleChoiceDialog.
            return new SingleChoiceDialog(context);
        }

        @Override
        public BoxAlertDialog show2(boolean z) {
            return super.show2(z);
        }
    }
}
