/*
 * Routes toolbar menu clicks to ReaderMenuController. Most ids open a sub-panel through showMenu
 * and then report the click through dispatchEvent and the stat helpers. Id 8 also clears ad pages
 * from the shift-page reader, stops the current voice playback, starts reading aloud and reports
 * TTS stats to the host bridge. Ids 9 and 10 move to the previous or next paragraph, unless a
 * main-menu panel is open, in which case they only close it. Id -1 runs the controller's "exit"
 * action.
 */
package app.reader.menu;

import app.reader.control.BackgroundTask;

import app.reader.control.ReadController;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import java.util.Iterator;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;
import reader.hooks.ReaderEvent;
import app.reader.tail.BookTailView;
import app.reader.tail.TtsConfigStore;
import app.navigation.ReaderNavigator;
import app.reader.control.VoiceReaderTask;
import reader.playback.ReaderPresenter;
import app.reader.control.TtsManager;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;
import app.reader.stats.tasks.PerformanceTracker;

/**
 * Turns a menu item id into reader actions. Ids 0 to 5 and 8 report EVENT_CLICK_MENU_ITEM with the
 * id as a string plus the current book id. Id 8 (the listen item) starts reading aloud. Id 6 and any unlisted id fall to default and do
 * nothing.
 */
public class MenuItemClickListener implements BMenuView.ChapterSelectListener {
    /**
     * Controller whose menus, refresh, book id, lastEventTime and ReadController this listener
     * drives; the branches use it without a null check.
     */
    public final ReaderMenuController reader;

    public MenuItemClickListener(ReaderMenuController reader) {
        this.reader = reader;
    }

    @Override
    public void onMenuItemClick(int itemId) {
        // Item ids are not the panel numbers passed to showMenu: 0 opens 5, 1 opens 4, 3 opens 2,
        // 4 opens 3, 5 opens 1 and 7 opens 9.
        switch (itemId) {
            case 0:
                // Only this item sends the extra toolbar-click, toolbar-show and menu_intro stats
                // alongside the event.
                reader.showMenu(5);
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"0", reader.getBookId()});
                ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "catalog_bookmark");
                ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, "catalog_bookmark", "catalog_page");
                ReaderUtils.sendNovelStat("novel", "show", "reader_setting", "menu_intro", "");
                break;
            case 1:
                reader.showMenu(4);
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"1", reader.getBookId()});
                break;
            case 2:
                // The stat labels this item day_night. The selected index is reset to -1 before
                // the menu closes, then the book tail view is invalidated and the controller
                // refreshed.
                MenuState.setSelectedIndex(-1);
                reader.closeMenu();
                BookTailView.getInstance().invalidate();
                reader.refresh();
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"2", reader.getBookId()});
                ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "day_night");
                break;
            case 3:
                reader.showMenu(2);
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"3", reader.getBookId()});
                ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "setting");
                break;
            case 4:
                reader.showMenu(3);
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"4", reader.getBookId()});
                break;
            case 5:
                reader.showMenu(1);
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"5", reader.getBookId()});
                break;
            case 7:
                // Id 7 sends no EVENT_CLICK_MENU_ITEM, only a novel stat for "more".
                reader.showMenu(9);
                ReaderUtils.sendNovelStat("novel", "click", "reader_setting", "more", "");
                break;
            case 8:
                ReaderViewBridge danmuManager;
                long now2 = System.currentTimeMillis();
                // A click less than DEFAULT_DELAY_MS after the last accepted one is dropped.
                // lastEventTime is updated only on accepted clicks, so a dropped click does not
                // extend the window.
                if (now2 - reader.lastEventTime < ReaderMenuController.DEFAULT_DELAY_MS) {
                    return;
                }
                reader.closeMenu();
                reader.lastEventTime = System.currentTimeMillis();
                // The page cleanup runs only while the shift-page reader is active, and the state,
                // its adapter and its list view are each null-checked separately.
                if (ShiftPageViewController.isReaderActive()) {
                    ShiftPageViewController readerStatic = ReaderHelper.getReaderWidgetState();
                    if (readerStatic != null) {
                        if (readerStatic.adapter != null) {
                            // drops ad and chapter-end comment pages from the shift-page list
                            Iterator it = readerStatic.adapter.pageInfos.iterator();
                            while (it.hasNext()) {
                                PageData item = (PageData) it.next();
                                if (item.status == PageStatus.AD || item.status == PageStatus.CHAPTER_END_COMMENT) {
                                    readerStatic.adapter.pageInfos.remove(item);
                                }
                            }
                            // refreshPages(true) runs once after the scan, whether or not any page
                            // was removed.
                            readerStatic.adapter.refreshPages(true);
                        }
                        if (readerStatic.listView != null) {
                            readerStatic.listView.invalidateViews();
                        }
                    }
                }
                // Read-aloud is released even when the shift-page reader is inactive.
                ReaderNavigator.getInstance().reset();
                // Stopping playback and running VoiceReaderTask need both the ReadController and
                // its VoicePlayManager. Without them only the presenter start below runs.
                if (!(reader.controller == null || reader.controller.voicePlayManager == null)) {
                    reader.controller.voicePlayManager.stop();
                    // the book read goes to the voice side, which reads it aloud from the chapter read
                    new VoiceReaderTask(reader.controller.voicePlayManager, reader.controller.getFBReader()).run();
                    // The status-check message carries the TTS library info, built around a
                    // readertype pair whose value is "nomal".
                    ReaderHelper.callDanmuFunc(ReaderConstants.recordStatusCheckMessage, reader.controller.buildTtsLibInfo(reader.controller.buildJson("readertype", "nomal")));
                }
                // startVoiceReading runs whether or not the voice manager existed.
                ReaderPresenter.getInstance().startVoiceReading();
                reader.refresh();
                ReaderMenuController.dispatchEvent(reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                        new String[]{"8", reader.getBookId()});
                // Three host notifications go out in order: the TTS button stat, the voice stat
                // with isLegal and yinseValue, then the legal stop of video ads. A failed put only
                // logs, and the partly filled object is still sent.
                danmuManager = ReaderHelper.getDanmuManager();
                if (danmuManager != null) {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("isLegal", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    danmuManager.invokeHost("NOTIFY_STAT_TTS_BTN_CLICK", temp);
                    JSONObject temp2 = new JSONObject();
                    try {
                        temp2.put("isLegal", true);
                        // yinseValue is AIrole when TtsManager's aiRole flag is set; otherwise it
                        // is the value ReaderUtils derives from the stored speaker.
                        if (TtsManager.getInstance().aiRole) {
                            temp2.put("yinseValue", "AIrole");
                        } else {
                            temp2.put("yinseValue", ReaderUtils.getYinseValue(true, TtsConfigStore.getSpeaker()));
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    danmuManager.invokeHost("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", temp2);
                    danmuManager.invokeHost("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                }
                // The voice play stat is sent even when no bridge was found.
                ReaderUtils.sendVoicePlayStat();
                return;
            case 10:
                // When menuView is non-null and its isPanelShown check is true, only
                // closePanel runs and no paragraph action is recorded.
                if (reader.mainMenuView == null || !((MainMenuView) reader.mainMenuView).isPanelShown()) {
                    long now = System.currentTimeMillis();
                    // The click time is stored in PerformanceTracker before the next_paragraph
                    // task runs.
                    PerformanceTracker.chapterStartTime = now;
                    ReaderMenuController.runControllerTask(reader, "next_paragraph");
                    ReaderViewBridge danmuManager2 = ReaderHelper.getDanmuManager();
                    if (danmuManager2 != null) {
                        danmuManager2.invokeHost("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                    }
                    return;
                } else {
                    ((MainMenuView) reader.mainMenuView).closePanel();
                    return;
                }
            case 9:
                // Mirrors id 10 with last_paragraph: an open panel is closed and the paragraph
                // move is skipped; otherwise the click time is recorded before the task runs.
                if (reader.mainMenuView != null && ((MainMenuView) reader.mainMenuView).isPanelShown()) {
                    ((MainMenuView) reader.mainMenuView).closePanel();
                    return;
                }
                long startTimer = System.currentTimeMillis();
                PerformanceTracker.chapterStartTime = startTimer;
                ReaderMenuController.runControllerTask(reader, "last_paragraph");
                ReaderViewBridge danmuManager3 = ReaderHelper.getDanmuManager();
                if (danmuManager3 != null) {
                    // Both return paths end the same way; the bridge only decides whether video
                    // ads get the legal stop.
                    danmuManager3.invokeHost("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                    return;
                }
                return;
            case -1:
                // Auto scroll stops only when a controller exists. The exit action then runs with
                // no arguments, and a missing "exit" entry makes the click a no-op.
                if (reader.controller != null) {
                    AutoScroller.stopAutoScroll();
                    ReadController dispatcher = reader.controller;
                    BackgroundTask exitAction = dispatcher.actions.get("exit");
                    if (exitAction != null) {
                        exitAction.execute(new Object[0]);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
