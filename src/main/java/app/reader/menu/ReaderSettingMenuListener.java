/*
 * Turns a numeric settings-menu index into reader actions: brightness steps, background themes,
 * orientation, the preferences screen, auto page flipping, line spacing and font size. Most
 * branches look up a named BackgroundTask in the controller's actions, run it only when the lookup
 * is non-null and canRun() is true, invalidate the shared BookTailView instance and dispatch a
 * toolbar-click event tagged with a category string. The orientation and more-setting branches
 * also forward EVENT_CLICK_MENU_ITEM with a code and the book id to the optional ActionHandler.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.view.page.AutoScroller;
import reader.hooks.ActionHandler;
import reader.hooks.ReaderEvent;
import app.reader.tail.BookTailView;
import app.reader.control.BackgroundTask;
import app.reader.book.util.ThreadUtils;
import app.reader.control.ReadController;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.view.page.ShiftPageAdapter;
import app.reader.view.page.ShiftPageViewController;

/**
 * Callback for BMenuView.ChapterSelectListener; apart from the injected controller it keeps no
 * state, so each click is handled independently.
 */
public class ReaderSettingMenuListener implements BMenuView.ChapterSelectListener {

    /**
     * Set once in the constructor; branches read its controller, actionHandler and book id, and
     * call back into it to refresh, close or update the menu.
     */
    public final ReaderMenuController reader;

    public ReaderSettingMenuListener(ReaderMenuController reader) {
        this.reader = reader;
    }

    @Override
    public void onMenuItemClick(int index) {
        // The switch uses this copy while the check after the switch reads index; both hold the
        // same value.
        int type = index;
        switch (type) {
            case 1: {
                ReadController settings = reader.controller;
                // A missing key or a task whose canRun() is false makes the click a no-op for the
                // setting itself; nothing else happens in this branch.
                BackgroundTask action = settings.actions.get("increaseBrightness");
                if (action != null && action.canRun()) {
                    // Brightness tasks receive an empty argument array, unlike the
                    // background-theme tasks below, which receive Boolean.TRUE.
                    action.execute(new Object[0]);
                }
                break;
            }
            case 2: {
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("decreaseBrightness");
                if (action != null && action.canRun()) {
                    action.execute(new Object[0]);
                }
                break;
            }
            case 3: {
                ReadController settings = reader.controller;
                // For this theme the tail view is invalidated after the task runs, whereas indexes
                // 4 to 8 invalidate it before running their task.
                BackgroundTask action = settings.actions.get("simple");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                BookTailView.getInstance().invalidate();
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                // The reported value is the menu index itself, for example 3 for the "simple"
                // theme and 8 for "gray".
                ReadSettingsMenuView.reportBackgroundColor(3);
                break;
            }
            case 4: {
                BookTailView.getInstance().invalidate();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("eye_friendly");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.reportBackgroundColor(4);
                break;
            }
            case 5: {
                BookTailView.getInstance().invalidate();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("parchment");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.reportBackgroundColor(5);
                break;
            }
            case 6: {
                BookTailView.getInstance().invalidate();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("memory");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.reportBackgroundColor(6);
                break;
            }
            case 7: {
                BookTailView.getInstance().invalidate();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("darkyellow");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.reportBackgroundColor(7);
                break;
            }
            case 8: {
                BookTailView.getInstance().invalidate();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("gray");
                if (action != null && action.canRun()) {
                    action.execute(new Object[]{Boolean.TRUE});
                }
                reader.refreshMenu();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.reportBackgroundColor(8);
                break;
            }
            case 9: {
                // Indexes 9 and 13 both send the same arguments, code "6" plus the book id, so the
                // handler receives an identical pair for portrait and landscape; only the
                // setOrientation value differs.
                reader.setOrientation("portrait");
                String[] args = new String[]{"6", reader.getBookId()};
                ActionHandler handler = reader.actionHandler;
                if (handler != null) {
                    handler.handle(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                break;
            }
            case 12: { // more setting
                // The menu is closed before the preferences task runs; this is the only branch
                // that checks the controller for null.
                reader.closeMenu();
                ReadController settings = reader.controller;
                if (settings != null) {
                    BackgroundTask action = settings.actions.get("preferences");
                    if (action != null && action.canRun()) {
                        action.execute(new Object[0]);
                    }
                }
                // The hide is scheduled before the footer references are cleared. Afterwards the
                // tail view holds no thanks view or cached bitmap, so both are built again.
                BookTailView.getInstance().scheduleHideLayout();
                BookTailView tailView = BookTailView.getInstance();
                tailView.thanksView = null;
                tailView.cachedBitmap = null;
                // Code "7" marks the more-setting click for the handler.
                String[] args = {"7", reader.getBookId()};
                ActionHandler handler = reader.actionHandler;
                if (handler != null) {
                    handler.handle(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "more_setting");
                break;
            }
            case 13: {
                reader.setOrientation("landscape");
                String[] args = new String[]{"6", reader.getBookId()};
                ActionHandler handler = reader.actionHandler;
                if (handler != null) {
                    handler.handle(ReaderEvent.EVENT_CLICK_MENU_ITEM, args);
                }
                break;
            }
            case 14: {
                // The start delay is 0 unless the current page info exists and reports a freeze
                // state; then it becomes 500 ms and the frozen flag is set, so a frozen page gets
                // half a second before AutoFlipTask runs.
                int delayTime = 0;
                if (ReaderHelper.getCurrentPageInfo() != null && ReaderHelper.getCurrentPageInfo().isFreezeState()) {
                    delayTime = 500;
                    ReaderHelper.setFrozen(true);
                }
                // When no widget state or no adapter is available, no pages are filtered or
                // refreshed, but the auto-flip task is still posted below.
                ShiftPageViewController setting = ReaderHelper.getReaderWidgetState();
                if (setting != null) {
                    ShiftPageAdapter pageAdapter = setting.adapter;
                    if (pageAdapter != null) {
                        // drop chapter-end comment pages before the pages are refreshed
                        for (PageData pageData : pageAdapter.pageInfos) {
                            if (pageData.status == PageStatus.CHAPTER_END_COMMENT) {
                                pageAdapter.pageInfos.remove(pageData);
                            }
                        }
                        // The refresh runs only after the comment pages are filtered, so the
                        // rebuilt pages no longer contain CHAPTER_END_COMMENT entries.
                        pageAdapter.refreshPages(true);
                    }
                }
                // AutoFlipTask runs on the main thread with either 0 or 500 ms delay and
                // holds a reference to this listener.
                ThreadUtils.postMainDelayed(new AutoFlipTask(this), delayTime);
                break;
            }
            case 15: {
                // line spacing: smallest；
                reader.prepareLineSpace();
                ReadController settings = reader.controller;
                BackgroundTask action = settings.actions.get("lineSpaceClose");
                if (action != null && action.canRun()) {
                    action.execute(new Object[0]);
                }
                BookTailView.getInstance().invalidate();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            case 16: {
                // line spacing: middle；
                reader.prepareLineSpace();
                ReadController settings = reader.controller;
                // Same sequence as index 15, with the lineSpaceMiddle task.
                BackgroundTask action = settings.actions.get("lineSpaceMiddle");
                if (action != null && action.canRun()) {
                    action.execute(new Object[0]);
                }
                BookTailView.getInstance().invalidate();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            case 17: {
                // line spacing: largest；
                reader.prepareLineSpace();
                ReadController settings = reader.controller;
                // Same sequence as index 15, with the lineSpaceLoose task.
                BackgroundTask action = settings.actions.get("lineSpaceLoose");
                if (action != null && action.canRun()) {
                    action.execute(new Object[0]);
                }
                BookTailView.getInstance().invalidate();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            }
            case 18:
                // The controller is prepared before the static changeFontSize call, which receives
                // the controller and a direction flag.
                reader.prepareFontSize();
                ReaderMenuController.changeFontSize(reader, false); // decrease font size
                BookTailView.getInstance().invalidate();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
            case 19:
                // Same sequence as index 18 with the opposite direction; both report the
                // "font_size" category.
                reader.prepareFontSize();
                ReaderMenuController.changeFontSize(reader, true); // increase font size
                BookTailView.getInstance().invalidate();
                AutoScroller.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
            // Indexes 10 and 11, and any value outside 1 to 19 not listed above, do nothing.
            default:
                break;
        }

        // line spacing and font size items refresh the menu state
        if (index >= 15 && index <= 19) {
            // Runs after the branch's task and event, for example index 16 updates the menu state
            // while index 12 or 14 does not.
            reader.updateMenuState();
        }
    }

}
