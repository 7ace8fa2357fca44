/*
 * Handles a click on one choice row. It notifies the item's listener with the item's position and
 * records the item as the view's selected one. It then clears the selected flag on every other
 * item and calls release on that item's listener. Finally it marks the clicked item and its child
 * view as selected.
 */
package app.novel.widget.choice;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;
import reader.setting.preference.SingleChoiceItem;

public class ChoiceItemClickListener implements View.OnClickListener {
    public final NovelSingleChoiceView view;
    public final SingleChoiceItem item;

    public ChoiceItemClickListener(final NovelSingleChoiceView view, final SingleChoiceItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.listener.onItemSelected(item.position);
        NovelSingleChoiceView.setSelectedItem(view, item);
        // Deselect every other item so only the clicked one stays selected.
        for (int i = 0; i < NovelSingleChoiceView.getItems(view).size(); i++) {
            // Items are matched by position, so any item sharing the clicked position is left
            // untouched.
            if (NovelSingleChoiceView.getItems(view).get(i).position != item.position) {
                NovelSingleChoiceView.getItems(view).get(i).selected = false;
                NovelSingleChoiceView.getItems(view).get(i).listener.release();
            }
        }
        item.selected = true;
        NovelSingleChoiceView.containerOf(view).getChildAt(item.position).setSelected(true);
        NovelSingleChoiceView.deselectOthersOf(view, item.position);
    }
}
