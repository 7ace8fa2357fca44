/*
 * Click listener that ignores clicks during menu animation or within a 500 ms debounce window.
 * Otherwise it records a settings click, opens the novel home through the reader launcher, logs a
 * stat, and hides the menu.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;

public class NovelHomeClickListener implements View.OnClickListener {

    public final MainMenuView menuView;

    public NovelHomeClickListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (menuView.isAnimating() || ReaderHelper.isWithinDebounce(500L)) {
            return;
        }
        ReaderUtils.sendReaderSettingClick("novelhome");
        Context context = menuView.getContext();
        ReaderViewBridge readerLauncher = ReaderManager.getInstance(context).readerLauncher;
        if (readerLauncher != null) {
            readerLauncher.openNovelHome(context);
        }
        // The stat label depends on whether the menu reports a native novel. The menu hides even
        // when no launcher was available.
        String source = MainMenuView.isNativeNovel(menuView) ? "novel_native" : "novel";
        ReaderUtils.sendNovelStat(source, "click", "reader_setting", "gofeedtab", "");
        menuView.hide();
    }
}
