package app.reader.menu2;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView$4;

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
      // The selection is stored and redrawn before any navigation, so the highlight updates even
      // when offline or when no marker is set.
      ChapterListAdapter3.setSelectedGroup2(adapter, groupPosition);
      ChapterListAdapter3.setSelectedChild(adapter, childPosition);
      adapter.notifyDataSetChanged();
      if (ChapterListAdapter3.getReaderMarker(adapter) != null) {
          ChapterInfo3 child = adapter.getChild(groupPosition, childPosition);
          if (child != null) {
              ReaderMarker marker = ChapterListAdapter3.getReaderMarker(adapter);
              int index = ChapterListAdapter3.indexOfChildOf(adapter, child);
              // The marker must be the menu's callback; any other ReaderMarker type throws
              // ClassCastException here.
              NADefaultMenuView$4 menuCallback = (NADefaultMenuView$4) marker;
              // When offline, only a toast is shown and the menu stays open.
              if (!AppUtils2.isNetworkConnected(NADefaultMenuView.getMenuContext(menuCallback.this$0))) {
                  ReaderHelper.showNetworkErrorToast(NADefaultMenuView.getMenuContext(menuCallback.this$0));
              } else {
                  NADefaultMenuView.OnMenuItemListener listener = menuCallback.this$0.listener;
                  if (listener != null) {
                      ((MenuActionListener) listener).onItemSelected(index);
                  }
                  menuCallback.this$0.dismiss();
              }
          }
      }

      // Returning false leaves the click unconsumed by this listener.
      return false;
  }
}
