/*
 * Menu listener whose dismiss callback has an empty body, so dismissing the menu causes no reader
 * work.
 */
package app.reader.action;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderMenuListener implements BMenuView.MenuListener {
   public final FBReader reader;

   public ReaderMenuListener(FBReader reader) {
      this.reader = reader;
   }

   public void onMenuDismiss() {
   }
}
