/*
 * Routes reader menu clicks by menu id to ReaderMenuActions, carrying the book title captured when
 * the menu was built.
 */
package app.novel.detail;

import android.content.Context;

import app.reader.BookInfo;
import app.reader.PluginObject;
import app.reader.menu.MenuItemData;

public class MenuItemClickHandler implements PluginObject {

  public final ReaderMenuActions menuActions;

  public final String bookTitle;

  public MenuItemClickHandler(ReaderMenuActions menuActions, String bookTitle) {
    this.menuActions = menuActions;
    this.bookTitle = bookTitle;
  }

  public void handleMenuAction(MenuItemData data, Context context, BookInfo bookInfo) {
    if (data == null || context == null || bookInfo == null) {
      return;
    }
    // Ids 3 and 4 open comments, 6 runs the reward entry with the stored title, and 5 checks the
    // network with a fixed source tag; any other id is ignored.
    switch (data.menuId) {
      case 3:
      case 4:
        menuActions.openComment(data, context, bookInfo);
        break;
      case 6:
        menuActions.markRewardEnter(bookTitle);
        break;
      case 5:
        menuActions.checkNetworkAndGuide("memberReaderTopIcon");
        break;
    }
  }
}
