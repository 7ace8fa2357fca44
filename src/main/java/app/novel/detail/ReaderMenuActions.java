/*
 * Builds the reader's menu and carries out its actions. buildMenu attaches a MenuItemClickHandler
 * and a ReaderMenuHandler that call back into this singleton, which then opens comment screens,
 * the login page, reward URLs or the activity stack reset. Each action checks the network first
 * and shows an error toast when it is down. All of them use the static application context stored
 * by getInstance, so getInstance must have been called with a context before a menu is built or an
 * action runs.
 */
package app.novel.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.toast.ToastHelper2;
import base.app.activity.util.ActivityStack;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ShelfItemInfo;
import app.reader.BookInfo;
import app.reader.PluginObject;
import app.reader.menu.MenuItemData;
import app.reader.menu.MenuItemPopupView;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import novel.sdk.core.util.NovelUtils;
import novel.sdk.core.util.page.launch.ActivityStarter;

public enum ReaderMenuActions {

  // Plain singleton
  sInstance;

  // -- Fields
  public static final boolean debug = UbcUtils.isDebug;
  /**
   * Set by the first getInstance call and not replaced afterwards; the application context is kept
   * rather than the caller's, so no activity is held.
   */
  public static Context appContext;

  public static ReaderMenuActions getInstance(Context context) {
    if (appContext == null) {
      appContext = context.getApplicationContext();
    }
    return sInstance;
  }


  public ReaderMenu buildMenu(BookInfo bookInfo) {
    ReaderMenu menu = new ReaderMenu(appContext);
    // Books of type 4 get a bare menu with no comment item, no click handler and no menu handler.
    if (bookInfo.type != 4) {
      //add comment
      MenuItemData itemComment = menu.addMenuItem(4,
              R.string.novel_comment,
              R.drawable.bdreader_actionbar_comment_icon_day,
              R.drawable.bdreader_actionbar_comment_icon_night);
      // Only a popup-style comment item receives the comment prompt message.
      if (itemComment instanceof MenuItemPopupView) {
        String tiebaFormat = appContext.getResources().getString(R.string.novel_tieba_comment);
        ((MenuItemPopupView) itemComment).setMessage(tiebaFormat);
      }

      //add plugin object
      String title = "";
      BookShelfManager bookShelfManager = BookShelfManager.getInstance();
      if (bookShelfManager != null) {
        // The title comes from the shelf's pending record only when that record's timestamp equals
        // this book's gid; otherwise it stays empty, and markRewardEnter will then do nothing for
        // this menu.
        long currBookGid = NovelUtils.toGid(bookInfo.bookId);
        ShelfItemInfo pendingItem = bookShelfManager.pendingRecord;
        if (pendingItem != null && pendingItem.timestamp == currBookGid) {
          title = pendingItem.title;
        }
      }
      PluginObject pluginObject = new MenuItemClickHandler(this, title);
      menu.setPluginObject(pluginObject);

      menu.setMenuHandler(new ReaderMenuHandler(this));
    }
    return menu;
  }

  public void checkNetworkAndGuide(String logSource) {
    if (!CursorCloser.isNetworkAvailable(appContext)) {
      Resources res = appContext.getResources();
      ToastHelper2.makeText(appContext, res.getString(R.string.novel_net_error)).show();
      return;
    }

    // Reached only with the network up; the log source argument plays no part in this path.
    ActivityStack.clearStack();
  }

  public final void openComment(MenuItemData data, Context context, BookInfo bookInfo) {
    // The click is counted before the network check, so it is reported even when no comment screen
    // opens.
    NovelStatLogger.reportCommentClick();
    if (!CursorCloser.isNetworkAvailable(appContext)) {
      Resources res = appContext.getResources();
      ToastHelper2.makeText(appContext, res.getString(R.string.novel_net_error)).show();
      return;
    }

    // Item 4 in popup form opens the web comment page at the URL held in the item's text; other
    // items, or item 4 of another type, take the native comment path.
    if (data.menuId == 4 && data instanceof MenuItemPopupView) {
      MenuItemPopupView commentMenu = (MenuItemPopupView) data;
      // When the context is not an activity, nothing is started.
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        Intent comment = new Intent();
        comment.setClass(context, DiscoveryNovelWebCommentActivity.class);
        comment.putExtra("bdsb_light_start_url",commentMenu.getText());
        if (debug) Log.d("ReaderMenuManger", "menu jump h5 comment url: " + commentMenu.getText());
        ActivityStarter.startActivityWithFallback(activity, comment);
      }
    } else if (context instanceof Activity) {
      Activity activity = (Activity) context;
      String userName = PreferenceManager.getDefaultSharedPreferences(context)
              .getString("key_novel_user_name", null);

      Intent intent = new Intent();
      // Exceptions from the gid conversion or from starting the activity are printed and
      // swallowed, so a bad book id leaves the user on the reader.
      try {
        long gid = NovelUtils.toGid(bookInfo.bookId);
        // Without a saved user name, the user goes to the name input screen first, marked with
        // key_from 1; with one, straight to the comment screen for the gid.
        if (TextUtils.isEmpty(userName)) {
          intent.setClass(context, NovelInputUserNameActivity.class);
          intent.putExtra("gid", gid);
          intent.putExtra("key_from", 1);
        } else {
          intent.setClass(context, DiscoveryNovelCommentActivity.class);
          intent.putExtra("gid", gid);
        }
        ActivityStarter.startActivityWithFallback(activity, intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Static forwarders that call the matching instance method on the instance passed in.
   */
  public static void dispatchNovelPage(ReaderMenuActions actions, Context context, BookInfo bookInfo) {
    actions.openNovelPage(context, bookInfo);
  }

  public static void dispatchRewardEnter(ReaderMenuActions actions, String title) {
    actions.markRewardEnter(title);
  }

  public static void dispatchOpenComment(ReaderMenuActions actions, MenuItemData data, Context context,
          BookInfo bookInfo) {
    actions.openComment(data, context, bookInfo);
  }

  public static void openFloatGuide(Context context) {
    Intent intent = new Intent(context, NovelFloatGuideActivity.class);
    intent.putExtra("guide_type", "disallow_offline");
    // The new-task flag lets this start from a context that is not an activity, such as the
    // application.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public final void openNovelPage(Context context, BookInfo bookInfo) {
    if (!CursorCloser.isNetworkAvailable(appContext)) {
      Resources res = appContext.getResources();
      ToastHelper2.makeText(appContext, res.getString(R.string.novel_net_error)).show();
      return;
    }

    // With the network up, this hands off to the personal login flow using the caller's context.
    NovelUtils.startPersonalLogin(context);
  }

  public final void markRewardEnter(String title) {
    if (!CursorCloser.isNetworkAvailable(appContext)) {
      Resources res = appContext.getResources();
      ToastHelper2.makeText(appContext, res.getString(R.string.novel_net_error)).show();
      return;
    }

    // A null or empty title does nothing; otherwise the title is opened as a URL and the reward
    // entry flag is stored in the reader preferences.
    if (!TextUtils.isEmpty(title)) {
      ActivityStack.openUrl(appContext, title);
      Prefs.getSharedPreferences("NOVEL_SP_READER")
              .putBoolean("key_reward_enter_action", true);
    }
  }
}
