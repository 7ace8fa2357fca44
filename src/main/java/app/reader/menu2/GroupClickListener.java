/*
 * Handles group clicks in the chapter catalog list. When the adapter has a marker, a group with no
 * children is passed to the catalog marker as the selection. The book id is then read from the
 * activity behind the menu's action listener and opened through the adapter. In every case the
 * group is toggled afterwards and the click is reported as handled.
 */
package app.reader.menu2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.litereader.adapter.MenuActivityListener;
import app.cache.PlainTextData;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final ChapterListAdapter3 adapter;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Without a marker, the click only toggles the group.
        if (ChapterListAdapter3.getMarker(adapter) != null) {
            // Only childless groups count as a selection; groups with children still reach the
            // book-id and toggle steps below.
            if (ChapterListAdapter3.childCountOf(adapter, groupPosition) <= 0) {
                PlainTextData group = adapter.getGroup(groupPosition);
                if (group != null) {
                    ((NADefaultMenuView.CatalogMarker) ChapterListAdapter3.getMarker(adapter)).onGroupSelected(group);
                }
            }
            NADefaultMenuView.MenuActionListener itemClickCallback = ((NADefaultMenuView.CatalogMarker) ChapterListAdapter3.getMarker(adapter)).menuView.actionListener;
            String bookId = null;
            if (itemClickCallback != null) {
                // The action listener is cast to MenuActivityListener to reach its activity; an
                // empty id leaves bookId null, so openBook is skipped.
                String candidate = LiteReaderActivity.getBookId(((MenuActivityListener) itemClickCallback).activity);
                if (!TextUtils.isEmpty(candidate)) {
                    bookId = candidate;
                }
            }
            if (!TextUtils.isEmpty(bookId)) {
                ChapterListAdapter3.openBook(adapter, bookId);
            }
        }
        ChapterListAdapter3.toggleGroup(adapter, parent, view, groupPosition, id);
        // Returning true marks the click as consumed, so the list's own expand and collapse is
        // skipped and only toggleGroup's handling applies.
        return true;
    }

	public GroupClickListener(ChapterListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
