/*
 * Handles a tap on a chapter row in an expandable catalog list. It stores the tapped group and
 * child as the adapter's selection and redraws the list. When the adapter has a marker, it finds
 * the chapter's index. If there is no network it shows a toast; otherwise it passes the index to
 * the menu's click listener and dismisses the menu.
 */
package app.reader.menu2;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.cache.ChapterInfo3;
import app.imageloader.AppUtils2;
import app.reader.litereader.adapter.MenuActionListener;
import app.reader.menu.ReaderHelper;

public class ChapterChildClickListener implements ExpandableListView.OnChildClickListener {
  public final ChapterListAdapter3 adapter;
  public ChapterChildClickListener(ChapterListAdapter3 adapter) {
      this.adapter = adapter;
  }
  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
      // Both selection fields are set before the redraw, so the highlighted row matches the tap.
      ChapterListAdapter3.setSelectedGroup(adapter, groupPosition);
      ChapterListAdapter3.setSelectedChild(adapter, childPosition);
      adapter.notifyDataSetChanged();
      if (ChapterListAdapter3.getMarker(adapter) != null) {
          ChapterInfo3 child = adapter.getChild(groupPosition, childPosition);
          if (child != null) {
              ReaderMarker marker = ChapterListAdapter3.getMarker(adapter);
              int index = ChapterListAdapter3.getChapterIndex(adapter, child);
              // The marker must be a CatalogMarker, because this cast is unchecked.
              NADefaultMenuView.CatalogMarker menuCallback = (NADefaultMenuView.CatalogMarker) marker;
              if (!AppUtils2.isNetworkAvailable(NADefaultMenuView.getContext(menuCallback.menuView))) {
                  ReaderHelper.showWifiToast(NADefaultMenuView.getContext(menuCallback.menuView));
              } else {
                  NADefaultMenuView.OnMenuItemClickListener listener = menuCallback.menuView.listener;
                  if (listener != null) {
                      ((MenuActionListener) listener).onMenuItemClick(index);
                  }
                  // Dismissal happens even when no listener is set, but only when the network is
                  // available.
                  menuCallback.menuView.dismiss();
              }
          }
      }

      // Returning false leaves the click unhandled, so the list still runs its default child-click
      // handling.
      return false;
  }
}
