/*
 * Click listener for the reward menu item. It ignores clicks during menu animation or inside the
 * debounce window, lets the controller's click handler act on the item, reports a click statistic
 * tagged with book and chapter identifiers when a reader exists, and finally hides the menu.
 */
package app.reader.menu;

import android.text.TextUtils;
import android.view.View;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.piracy.PiratedChapterLoader;
import app.novel.detail.MenuItemClickHandler;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;

import app.browser.kernel.ReaderUtils;
import app.reader.view.library.ReaderApp;

public class RewardClickListener implements View.OnClickListener {

    public final MainMenuView menuView;
    public final MenuItemData menuItem;

    public RewardClickListener(MainMenuView menuView, MenuItemData item) {
        this.menuView = menuView;
        this.menuItem = item;
    }

    @Override
    public void onClick(View v) {
        // A click while animating, or when ReaderHelper.isWithinDebounce(500L) holds, returns
        // before anything else, so the menu is not hidden either.
        if (menuView.isAnimating() ||
                ReaderHelper.isWithinDebounce(500L)) {
            return;
        }
        MenuItemClickHandler clickDelegate = MainMenuView.getMenuController(menuView).getMenuItemClickHandler();
        if (null != clickDelegate) {
            clickDelegate.handleMenuAction(menuItem, menuView.getContext(),
                    MainMenuView.getBookInfo(menuView));
        }
        // The cast assumes the ZLibrary instance is a ReaderApp; with no app or no reader the
        // statistic is skipped, but the menu still hides.
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app != null) {
            FBReader reader = app.getReader();
            if (reader != null) {
                PiratedChapterLoader loader = PiratedChapterLoader.getInstance();
                // gid comes from the pirated chapter loader's book first and falls back to the
                // read controller's book when that gives an empty or null id.
                String gid = "";
                if (loader != null && loader.book != null) {
                    gid = loader.book.getNovelId();
                }

                if (TextUtils.isEmpty(gid)) {
                    ReadController controller = (ReadController) ReaderBridge.instance;
                    if (controller != null && controller.book != null) {
                        gid = controller.book.getNovelId();
                    }
                }

                String cid = "";
                // cid holds the controller's current title, or stays empty when there is no
                // controller.
                ReadController controller = (ReadController) ReaderBridge.instance;
                if (controller != null) {
                    cid = controller.getCurrentTitle();
                }

                // Either value may still be empty, or null if a getter returns null, and it is
                // sent as it is.
                HashMap<String, String> extValues = new HashMap<>();
                extValues.put("gid", gid);
                extValues.put("cid", cid);
                String page = "novel";
                String area = "753";
                String type = "click";
                String source = "reader_setting";
                String subSource = "reward";
                ReaderUtils.sendStat(reader, area, type, source, subSource, page, null, extValues);
            }
        }

        menuView.hide();
    }
}
