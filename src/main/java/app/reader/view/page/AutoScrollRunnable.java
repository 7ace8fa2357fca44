/*
 * Refreshes the given reader menu controller on the UI thread and then hides the auto-scroll menu,
 * if one exists; a null widget makes it do nothing.
 */
package app.reader.view.page;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

/**
 * 简介：UIHandler异步任务（阅读菜单控制器）定义——自动滚屏
 */
public final class AutoScrollRunnable implements Runnable {

    public final ReaderMenuController widget;

    public AutoScrollRunnable(ReaderMenuController widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (widget==null){return;}
        widget.refresh();
        // The menu is taken from the controller ReaderHelper returns, not from widget.
        ReaderMenuController readController = ReaderHelper.getWidgetAdapter();
        if (readController!=null){
            AutoScrollMenuView menuView = readController.autoScrollMenu;
            if(menuView!=null){menuView.hide();}
        }
    }
}
