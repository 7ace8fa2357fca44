/*
 * Manages the reader's overlay menus and the settings actions they trigger. Each menu view is
 * built on first need from reader.n() and wired to listener objects that hold this controller, and
 * all but the more view are added to the container at full size. currentMenu is the base menu that
 * refreshSpeechMenu shows and hideSpeechMenu hides; after a hide, ensureMainMenu picks it again:
 * the speech panel while voice plays, the auto-scroll panel while AutoScroller runs, otherwise the
 * main menu. showMenu picks a secondary panel into activeMenu by a numeric code and then hides
 * currentMenu. Font, brightness and orientation changes run named BackgroundTask entries from the
 * ReadController's actions map, and refreshChapterSource loads the source list on a
 * CatalogFetchThread kept in the session, cancelling any earlier one.
 */
package app.reader.menu;

import app.reader.callback.ReaderBridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.VolumeInfo;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.tail.DanmuGuideManager;
import app.reader.book.util.ThreadUtils;
import app.book.sync.CatalogFetchThread;
import app.book.sync.ResponseHolder;
import app.provider.util.StringUtils2;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.control.TtsManager;
import app.reader.control.VoiceStateManager;
import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;
import app.reader.model.PageInfo;
import app.styles.StyleManager;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageAdapter;
import app.reader.view.page.ShiftPageViewController;

public class ReaderMenuController {

	/**
	 * Filled on first need by loadShiftPageController from the reader widget; stays null while no
	 * ZLAndroidWidget is present.
	 */
	public ShiftPageViewController shiftPageViewController;
	/**
	 * When true, the next hideSpeechMenu call only clears this flag and leaves currentMenu as it
	 * is.
	 */
	public boolean menuDismissed;
	/** Whether the reader widget's receivers are registered (set with the gesture handler). */
	public boolean receiverBound;
	/** The reader widget's catalog callback: a chosen catalog item opens that chapter's page. */
	public app.reader.core.common.menu.AppUtils2 callback;
	/**
	 * Parent into which the lazily built menus are added with RelativeLayout.LayoutParams(-1, -1),
	 * so each fills it in both directions.
	 */
	public ViewGroup container;
	/**
	 * reader.n() is passed to every menu view constructor and to ReaderUtils.getReaderManager;
	 * reader also runs the UI-thread tasks of refreshChapterSource.
	 */
	public FBReader reader;
	public ActionHandler actionHandler;
	/**
	 * Source of the named tasks in its actions map. This is the controller given to the
	 * constructor, separate from bridgeController below.
	 */
	public ReadController controller;
	// 阅读控制器的全局实例
	public final ReadController bridgeController = (ReadController) ReaderBridge.instance;
	/**
	 * A MenuViewRefresher built in the constructor; showMenu hands it to currentMenu as its
	 * refresher.
	 */
	public  BMenuView.OnReadyListener buttonCallback;
	/**
	 * Not set in this class; whatever is stored here is handed to currentMenu each time it is
	 * shown or hidden.
	 */
	public  BMenuView.MenuListener menuListener;
	public long lastEventTime = 0L;
	/** A task waiting to run once the menu settles; the reset drops it. */
	public Runnable pendingTask;
	/**
	 * Built in ensureMainMenu as a MainMenuView; other methods cast it back to that type.
	 */
	public BMenuView mainMenuView;
	/**
	 * Built in showMenu code 2 as a ReadSettingsMenuView; changeFontSize casts it back to that
	 * type.
	 */
	public BMenuView settingsMenuView;
	public ChangeChapterMenuView chapterMenu;
	public AutoScrollMenuView autoScrollMenu;
	public ChangeSrcMenuView changeSrcMenu;
	public SpeechControlMenuView speechMenu;
	/**
	 * refreshSpeechMenu does nothing while this is false; no method of this class sets it.
	 */
	public boolean speechModeActive = false;
	public ReaderMarkMoreView markMoreView;
	public Context context;
	/**
	 * Chapter id of the last source lookup; refreshChapterSource compares it with the current
	 * chapter so it can skip a new fetch.
	 */
	public String currentChapterId;
	/**
	 * Source list for the change-source menu; while it is null or empty, refreshChapterSource
	 * always starts a fetch.
	 */
	public List<VolumeInfo> volumeInfoList;
	public boolean menuRefreshPending = false;
	public RelativeLayout relativeLayout;
	/**
	 * Secondary panel picked by showMenu; closeMenu hides it only when it is a different view from
	 * currentMenu.
	 */
	public BMenuView activeMenu;
	public BMenuView.MenuState menuState;
	/** Auto page turning ran when the settings menu was last shown. */
	public boolean scrollFlag;

	/**
	 * Base menu that refreshSpeechMenu shows and hideSpeechMenu hides; ensureMainMenu picks it.
	 */
	public BMenuView currentMenu;

	public static int DEFAULT_DELAY_MS = 500;

	public ReaderMenuController(final Context context,
			ViewGroup container, ReadController controller,
			FBReader fBReader) {
		// The stored context is the application context and serves only for resources and
		// ReaderManager; views are built from reader.n().
		this.context = context.getApplicationContext();
		this.container = container;
		this.controller = controller;
		this.reader = fBReader;
		this.buttonCallback = new MenuViewRefresher(this);
		// Read once here; when it is null, dispatchEvent drops every event.
		this.actionHandler = HandlerRegistry.sInstance.handler;
	}
	
	
	/**
	 * Builds the change-source items: a null list, a missing session or a missing response gives
	 * an empty list. Each non-null VolumeInfo becomes one ChapterSource (name from volumeTitle,
	 * src from volumeId) in list order, and nulls are skipped, so [A, null, B] gives two items.
	 * The raw list is cast element by element, so any element that is not a VolumeInfo throws
	 * ClassCastException.
	 */
	public static ArrayList buildSourceItems(ReaderMenuController menuController,
			List list) {
		ResponseHolder session = ReaderUtils.getReaderManager(menuController.reader.n());
		ArrayList items = new ArrayList<>();
		if (list != null && session != null && session.response != null) {
			Iterator<VolumeInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				VolumeInfo volumeInfo = iterator.next();
				if (volumeInfo != null) {
					ChangeSrcAdapter.ChapterSource item = new ChangeSrcAdapter.ChapterSource();
					item.name = volumeInfo.volumeTitle;
					item.src = volumeInfo.volumeId;
					items.add(item);
				}
			}
		}
		return items;
	}

	
	
	/**
	 * Forwards a reader event with its string arguments; this is a no-op when no handler was
	 * registered at construction.
	 */
	public static void dispatchEvent(ReaderMenuController menuController,
			ReaderEvent event, String[] ss) {
		ActionHandler handler = menuController.actionHandler;
		if (handler != null)
			handler.handle(event, ss);
	}

	
	/**
	 * Runs the named task with an empty argument array; a null controller or a name missing from
	 * the actions map does nothing.
	 */
	public static void runControllerTask(ReaderMenuController menuController,
			String s) {
		ReadController host = menuController.controller;
		if (host != null) {
			Object aobj[] = {};
			BackgroundTask action = host.actions.get(s);
			if (action != null)
				action.execute(aobj);
		}
	}

	
	/**
	 * true runs "increaseFont" and false runs "decreaseFont". Unlike runControllerTask, the
	 * controller must be non-null here. The shown size is then read back from fontSizeOption, so
	 * it follows whatever the task stored.
	 */
	public static void changeFontSize(ReaderMenuController menuController,
			boolean flag) {
		if (flag) {
			ReadController host = menuController.controller;
			Object aobj[] = {};
			BackgroundTask action = host.actions.get("increaseFont");
			if (action != null)
				action.execute(aobj);
		} else {
			ReadController host = menuController.controller;
			Object aobj1[] = {};
			BackgroundTask action = host.actions.get("decreaseFont");
			if (action != null)
				action.execute(aobj1);
		}
		// The scroll-mode chapter is reloaded only while TTS is not running.
		if (!ReaderHelper.isTtsRunning()) {
			menuController.loadShiftPageController();
			if (menuController.shiftPageViewController != null)
				menuController.shiftPageViewController.reloadCurrentChapter();
		}
		// The settings menu shows the font level plus one, so level 2 shows as 3.
		// settingsMenuView must already be a ReadSettingsMenuView or the cast fails.
		int i = menuController.controller.fontSizeOption.getValue();
		((ReadSettingsMenuView) menuController.settingsMenuView)
				.textSizeMenuView.setTextSize(i + 1);
	}

	
	 /**
	  * Does nothing unless currentMenu exists. Codes: 1 change source, 2 settings, 5 chapter
	  * catalog, 7 speech, 8 auto-scroll, 9 the more view. Any other code clears activeMenu. Apart
	  * from code 9, currentMenu is then re-wired and hidden.
	  */
	 public void showMenu(int i) {
		if(currentMenu != null){
			switch(i)
			{
			case 1:
				showChangeSourceMenu();
				activeMenu = changeSrcMenu;
				break;
			case 2:
	              if(settingsMenuView==null)
                  {
                      // Built once; its listeners handle day/night switching, settings item clicks
                      // and the brightness mode.
                      settingsMenuView = new ReadSettingsMenuView(reader.n(),reader);
                      ((ReadSettingsMenuView) settingsMenuView).setDayNightListener(this);
                      ReaderSettingMenuListener menucallback = new ReaderSettingMenuListener(this);
                      settingsMenuView.setMenuListener(menucallback);
                      BrightnessSeekBarListener brightnessListener = new BrightnessSeekBarListener(this);
                      ((ReadSettingsMenuView) settingsMenuView).setBrightnessModeListener(brightnessListener);
                      container.addView(settingsMenuView, new RelativeLayout.LayoutParams(-1, -1));
                  }
	              activeMenu = settingsMenuView;
	              // Records whether auto page turning ran at the moment the settings panel opens.
	              scrollFlag = AutoScroller.autoScrolling;
	              // Posted to the container, so the refresh runs on a later pass of the UI thread,
	              // after this call has returned.
	              container.post(new ReaderMenuRefreshRunnable(this));
	              break;
			case 5:
				if(chapterMenu == null)
		         {
		             // Built once, with one listener for catalog item clicks and one for its exit
		             // button.
		             chapterMenu = new ChangeChapterMenuView(reader.n());
		             TocItemClickListener menuCallback2 = new TocItemClickListener(this);
		             chapterMenu.setMenuListener(menuCallback2);
		             ReaderExitClickListener exitClickListener = new ReaderExitClickListener(this);
		             chapterMenu.setOnExitClickListener(exitClickListener);
		             container.addView(chapterMenu, new RelativeLayout.LayoutParams(-1, -1));
		         }
				 activeMenu = chapterMenu;
				break;
			case 8:
				ensureAutoScrollMenu();
				activeMenu = autoScrollMenu;
				break;
			case 7:
				 ensureSpeechMenu();
		         activeMenu = speechMenu;
				break;
			case 9:
				// Built once and tied to the main menu (when one exists) and to the container; the
				// comment badge comes from the list URL. The steps after this block run each time
				// the view is opened.
				if(markMoreView == null){
					markMoreView = new ReaderMarkMoreView(reader.n());
					if(mainMenuView != null) {
	                     markMoreView.setMainMenuView(mainMenuView);
	                }
					markMoreView.setMoreMenuView(container);
	                markMoreView.updateCommentBadge(getListUrl());
				}
				markMoreView.bindMoreMenuViews();
                markMoreView.setSourceTag(getBookId());
                markMoreView.refreshMenuItems();
                markMoreView.updateBookmarkState();
                markMoreView.updateDanmuState();
                DanmuGuideManager.getInstance().showSettingGuide(markMoreView.danmuView);
				// Returns before the block below, so for this code currentMenu is neither re-wired
				// nor hidden.
				return;
                default:
                	// An unknown code leaves no secondary panel, yet currentMenu is still hidden
                	// below.
                	activeMenu = null;
                	break;
			}
			if(currentMenu != null){
                currentMenu.setMenuListener(menuListener);
                currentMenu.setRefresher(buttonCallback);
                currentMenu.hide();
            }
		}
	}

	/** The settings that re-lay out the pages can be used while no auto page turning runs. */
	public static boolean resolveFlag(ReaderMenuController menuController, boolean scrolling) {
		return !scrolling;
	}

	/**
	 * Acts only while ShiftPageViewController.isReaderActive() is false. The canvas ad is set to
	 * state 3 and reset only when isAdAvailable() holds, while the chapter tail ad is refreshed in
	 * any case.
	 */
	public void handleAdDismiss()
    {
        if(!ShiftPageViewController.isReaderActive())
        {
            CanvasAdController canvasAdController = CanvasAdController.getInstance();
            if(CanvasAdController.isAdAvailable())
            {
                canvasAdController.setAdState(3);
                canvasAdController.resetAd(false);
            }
            ChapterTailAd.getInstance().refresh();
        }
    }
	/**
	 * Returns at once unless the bridge controller exists and reports an online organized book.
	 * The view is built once with listeners for item clicks, dismiss and close. The order matters:
	 * hideSpeechMenu first acts on the old currentMenu, then the change-source view becomes
	 * currentMenu, and refreshSpeechMenu may show it.
	 */
	public void showChangeSourceMenu() {
		ReadController readController = (ReadController) ReaderBridge.instance;
        if(readController == null || !readController.isOrganizedOnline())
            return;
		if(changeSrcMenu == null){
			changeSrcMenu = new ChangeSrcMenuView(reader.n());
			CatalogItemClickListener changeMenuCallback = new CatalogItemClickListener(this);
			changeSrcMenu.setMenuListener(changeMenuCallback);
			MenuDismissListener menuCallback2 = new MenuDismissListener(this);
			changeSrcMenu.setOnDismissListener(menuCallback2);
			ReaderViewClickListener menuCallback3 = new ReaderViewClickListener(this);
			changeSrcMenu.setOnCloseClickListener(menuCallback3);
			container.addView(changeSrcMenu, new RelativeLayout.LayoutParams(-1, -1));
		}
		hideSpeechMenu();
        currentMenu = changeSrcMenu;
        refreshSpeechMenu();
        changeSrcMenu.showLoading();
		// The chapter name is looked up only when the index is within the directory's chapter
		// list. A null or empty name becomes "", so trim never runs on null.
		PageInfo pageInfo = ((PageInfo) readController.modelHost);
		if(pageInfo != null){
			int i = pageInfo.getChapterIndex();
			ChapterModelList chapterModel = pageInfo.chapterStore;
			if(chapterModel != null){
				TextModelListDirectory directory = chapterModel.bookDirectory;
				if(directory != null && i >= 0 && i < directory.chapters.size()){
					ChapterInfo3 chapterInfo = directory.getChapter(i);
					if(chapterInfo != null){
						String chapterName = chapterInfo.chapterName;
						if (TextUtils.isEmpty(chapterName)) {
                            chapterName = "";
                        }
						changeSrcMenu.setChapterName(chapterName.trim());
					}
				}
			}
		}
		// Runs even when no chapter name could be found, so the loading state always leads to a
		// source lookup or to a UI-thread task.
		refreshChapterSource();
	}

	 /**
	  * Maps the book's read type to a code string: plain offline "0", organized offline "2",
	  * organized mixture "3", otherwise "1" unless the book is a local TXT, which gives "4". It
	  * returns null when no bridge controller exists. For example, an online book that is not a
	  * local TXT gives "1". A null book falls through to the local-TXT check.
	  */
	 public final String getChapterSourceType() {
        ReadController readController = (ReadController) ReaderBridge.instance;
        int readType;
        if(readController == null)
        {
            return null;
        } else
        if(readController.book != null&& readController.book.getReadType() == ReadType.PLAIN_OFFLINE)
            readType = 0;
        else
        if(readController.book != null && readController.book.getReadType() == ReadType.ORGANIZED_OFFLINE)
            readType = 2;
        else
        if(readController.book != null && readController.book.getReadType() == ReadType.ORGANIZED_MIXTURE)
            readType = 3;
        else
        if(!readController.isLocalTxt())
            readType = 1;
        else
            readType = 4;
        return String.valueOf(readType);
    }
	 /**
	  * Skipped while the controller is loading. The current brightness level from ReaderApp is
	  * passed as the only argument to the "increaseBrightness" task, and toggleDayNight calls this
	  * after each theme switch.
	  */
	 public void increaseBrightness() {
        if(controller != null && controller.isLoading())
        {
            return;
        }
        ReaderApp zllibrary = (ReaderApp)ZLibrary.Instance();
        if(zllibrary != null)
        {
            int level = zllibrary.getBrightnessLevel();
            ReadController host = controller;
            if(host != null)
            {
                Object aobj[] = {
                    level
                };
                BackgroundTask action = host.actions.get("increaseBrightness");
                if(action != null)
                    action.execute(aobj);
            }
        }
    }
	 /**
	  * "" when no controller exists; otherwise it returns bookId as stored, which may itself be
	  * null.
	  */
	 public String getBookId()
    {
        if(controller == null)
            return "";
        else
            return controller.bookId;
    }
	 /**
	  * Returns early when the controller, context or library is missing, or when the orientation
	  * option already equals s. Only "landscape" and "portrait" run an orientation task, and each
	  * runs only if canRun() holds. Any other string still reaches the menu teardown at the end.
	  */
	 public void setOrientation(String s) {
		if(controller == null)
			return;
		if(context == null)
			return;
		ReaderManager r1 = ReaderManager.getInstance(context);
		ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }
        if (library.getOrientationOption().getValue().equals(s)) {
            return;
        }
		if("landscape".equals(s)){
			ReadController host = controller;
			Object aobj[] = {};
			BackgroundTask action = host.actions.get("screenOrientationLandscape");
			if(action != null && action.canRun())
				action.execute(aobj);
            // When ReaderManager's page turn mode is non-zero, it becomes 1 for landscape and 2
            // for portrait, and the canvas and tail ads are reset and refreshed.
            if(r1.pageTurnMode != 0)
            {
                r1.setPageTurnMode(1);
                CanvasAdController canvasadcontroller = CanvasAdController.getInstance();
                if(canvasadcontroller != null)
                    canvasadcontroller.resetAd(false);
                ChapterTailAd.getInstance().refresh();
            }
		}else if("portrait".equals(s)){
			ReadController host = controller;
			Object aobj1[] = {};
			BackgroundTask action = host.actions.get("screenOrientationPortrait");
			if(action != null && action.canRun())
				action.execute(aobj1);
            if(r1.pageTurnMode != 0)
            {
                r1.setPageTurnMode(2);
                CanvasAdController canvasadcontroller1 = CanvasAdController.getInstance();
                if(canvasadcontroller1 != null)
                    canvasadcontroller1.resetAd(false);
                ChapterTailAd.getInstance().refresh();
            }
		}
        // The speech panel is detached and dropped, so the next ensureSpeechMenu builds a fresh
        // one. If it has no ViewGroup parent, the field is kept.
        hideSpeechMenu();
        View layout = speechMenu;
        if(layout != null && (layout.getParent() instanceof ViewGroup))
        {
            ((ViewGroup)speechMenu.getParent()).removeView(speechMenu);
            speechMenu = null;
        }
	}
	

	/** True while no menu shows over the page (taps then go to the page). */
	public boolean isMenuHidden() {
		return !isCurrentMenuDismissable();
	}

	/** True while a menu shows over the page (a tap then hides it). */
	public boolean isMenuShowing() {
		return isCurrentMenuDismissable();
	}

	/** The page has the whole screen: no menu shows. */
	public boolean isFullScreen() {
		return isMenuHidden();
	}

	/** A menu takes the page's touches: one shows. */
	public boolean isSupported() {
		return isMenuShowing();
	}

	/**
	 * Like the other visibility queries here, only currentMenu counts; a shown activeMenu panel on
	 * its own gives false.
	 */
	public boolean isShowing() {
		return isMenuShowing();
	}

	/** A menu shows over the page (the page widget then hands taps to it). */
	public boolean isActive() {
		return isMenuShowing();
	}

	/** Brings the reading information the menus show (chapter, progress) up to date. */
	public void updateReadInfo() {
		refreshMenu();
	}

	/** Hides the menus and forgets the menu that was shown. */
	public void resetMenu() {
		// activeMenu is cleared only after closeMenu, because closeMenu still needs it to hide the
		// panel.
		closeMenu();
		activeMenu = null;
	}

	/** Hides the menu shown (main, settings, catalog, speech or auto-scroll menu). */
	public void closeMenu() {
		// currentMenu is skipped here because hideSpeechMenu handles it and may pick a new
		// currentMenu.
		if (activeMenu != null && activeMenu != currentMenu && activeMenu.isShowing()) {
			activeMenu.hide();
		}
		hideSpeechMenu();
	}

	/** Redraws the page under the menus. */
	public void refresh() {
		// A no-op when no controller exists.
		if (controller != null) {
			controller.refreshPage();
		}
	}

	/** Brings the shown menus up to date after a theme or setting change. */
	public void refreshMenu() {
		if (currentMenu != null) {
			BMenuView.updateMenu(currentMenu);
		}
		// The identity check keeps a view that is both menus from being updated twice.
		if (activeMenu != null && activeMenu != currentMenu) {
			BMenuView.updateMenu(activeMenu);
		}
	}

	/** Gets the scroll-mode page list ready before a line spacing change re-lays out the pages. */
	public void prepareLineSpace() {
		loadShiftPageController();
	}

	/** Gets the scroll-mode page list ready before a font size change re-lays out the pages. */
	public void prepareFontSize() {
		loadShiftPageController();
	}

	/** After a line spacing or font size change the scroll-mode pages are laid out again. */
	public void updateMenuState() {
		refreshShiftPageViews();
	}

	 /**
	  * Works only while speechModeActive. currentMenu is dropped when its kind does not match the
	  * voice state (the speech panel while no voice plays, or any other menu while voice plays),
	  * and ensureMainMenu then picks again. A menu that is not in the Hide state is left alone, so
	  * a shown menu is not shown twice. The controller must be non-null.
	  */
	 public void refreshSpeechMenu() {
        if(!speechModeActive)
            return;
        if(!controller.isVoicePlaying() && (currentMenu instanceof SpeechControlMenuView) || controller.isVoicePlaying() && !(currentMenu instanceof SpeechControlMenuView))
            currentMenu = null;
        if(currentMenu == null)
            ensureMainMenu();
        if(!(currentMenu.getMenuState() == BMenuView.MenuState.Hide))
            return;
        if(currentMenu != null)
        {
            currentMenu.setMenuListener(menuListener);
            BMenuView.updateMenu(currentMenu);
            currentMenu.show();
            BMenuView shownMenu = currentMenu;
            // After showing, the menu's kind is reported: the main menu as the TTS button shown,
            // the speech panel as the TTS panel shown, and settings as a toolbar event. All three
            // are reported only while the danmu bridge exists.
            ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
            String s;
            if(bridge != null)
            {
                JSONObject jsonobject = new JSONObject();
                try
                {
                    jsonobject.put("isLegal", true);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                if(shownMenu instanceof MainMenuView)
                {
                    s = "NOTIFY_STAT_TTS_BTN_SHOW";
                    bridge.onNotify(s, jsonobject);
                } else
                if(shownMenu instanceof SpeechControlMenuView)
                {
                    s = "NOTIFY_STAT_TTS_PANEL_SHOW";
                    bridge.onNotify(s, jsonobject);
                } else
                if(shownMenu instanceof ReadSettingsMenuView)
                    ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, "reader_setting", "setting_panel");
            }
        }
    }

	/**
	 * 确保main menu显示
	 */
	 public void ensureMainMenu()
    {
        // Only picks currentMenu and never shows it. Playing voice takes priority, then auto
        // scrolling; otherwise the main menu is built once and chosen. The controller must be
        // non-null.
        if(controller.isVoicePlaying())
        {
            ensureSpeechMenu();
            currentMenu = speechMenu;
            return;
        }
        // While auto-scroll runs or is enabled, the main menu is hidden so that only the
        // auto-scroll panel stands in for it.
        if(AutoScroller.autoScrolling || AutoScroller.scrollEnabled)
        {
            ensureAutoScrollMenu();
            currentMenu = autoScrollMenu;
            if(mainMenuView != null)
                mainMenuView.hide();
        } else
        {
            if(mainMenuView == null)
            {
                mainMenuView = new MainMenuView(reader.n());
                ((MainMenuView) mainMenuView).setMenuController(this);
                ((MainMenuView) mainMenuView).refreshMenuItems();
                mainMenuView.setMenuListener(new MenuItemClickListener(this));
                container.addView(mainMenuView, new RelativeLayout.LayoutParams(-1, -1));
            }
            currentMenu = mainMenuView;
        }
    }

	/**
	 * With no page info or chapter store, it only posts ControlHideTask to the UI thread. When a
	 * source list exists and the current chapter's id equals currentChapterId, it only posts a
	 * view refresh and skips the fetch. For example, with currentChapterId "c3" and chapter index
	 * 3 holding id "c3", nothing is fetched.
	 */
	public final void refreshChapterSource() {
		ReadController readController = bridgeController;
		if(readController != null && ((PageInfo) readController.modelHost) != null)
		{
	        PageInfo pageInfo = ((PageInfo) bridgeController.modelHost);
	        if(pageInfo != null)
	        {
		        ChapterModelList chapterModel = pageInfo.chapterStore;
		        if(chapterModel != null)
		        {
			        int j = pageInfo.getChapterIndex();
			        // currentChapterId is only rewritten when it was already non-empty and a list
			        // exists; this method never sets it while it is empty.
			        if(!TextUtils.isEmpty(currentChapterId) && volumeInfoList != null && volumeInfoList.size() > 0) {
			            TextModelListDirectory directory = chapterModel.bookDirectory;
			            ChapterInfo3 chapterInfo;
			            if(directory != null && j >= 0 && j < directory.chapters.size()) {
			                chapterInfo = directory.getChapter(j);
			                if(chapterInfo != null && currentChapterId.equals(chapterInfo.chapterId)){
			                    if (reader != null) {
			                        reader.runOnUiThread(new ViewRefreshRunnable(this));
			                    }
			                    return ;
			                }
			                if(chapterInfo != null) {
			                    currentChapterId = chapterInfo.chapterId;
			                }
			            }
			        }
			        // Without a session no fetch is possible, so only the view refresh is posted.
			        ResponseHolder session = ReaderUtils.getReaderManager(reader.n());
			        if(session == null)
			        {
			        	if(reader != null)
			        		reader.runOnUiThread(new ViewRefreshRunnable(this));
			            return;
			        }
			        Book book = bridgeController.book;
			        ReaderResetTask resetTask = new ReaderResetTask(this);
					CatalogFetchThread fetchThread = session.data;
			        // The earlier fetch is cancelled before a new one is stored, so the session
			        // holds one fetch thread at a time. ReaderResetTask is the new thread's
			        // callback.
			        if(fetchThread != null)
			            fetchThread.cancel();
			        session.data = (new CatalogFetchThread(book, chapterModel,
							j, resetTask));
			        session.data.start();
			        return;
		        }
	        }
		}
        if(reader != null)
            reader.runOnUiThread(new ControlHideTask(this));
	}
	
	 /**
	  * Acts only while TtsManager has a context and ttsEnabled is set. The flag is cleared first,
	  * so a second call does not unregister again; Android throws IllegalArgumentException for a
	  * receiver that is not registered.
	  */
	 public void unregisterNetworkReceiver() {
        TtsManager ttsManager = TtsManager.getInstance();
        Context receiverContext = ttsManager.context;
        if(receiverContext != null && ttsManager.ttsEnabled)
        {
            ttsManager.ttsEnabled = false;
            receiverContext.unregisterReceiver(ttsManager.networkReceiver);
        }
    }

	 /**
	  * "" when no controller exists; otherwise it returns listUrl as stored.
	  */
	 public String getListUrl() {
		if (controller == null) {
			return "";
		}
		return controller.listUrl;
	}

	/**
	 * In night mode it calls applyColorTheme; otherwise it calls setDayMode. The flag given to the
	 * bridge's setNightMode is true exactly when the reader was not in night mode before the
	 * toggle.
	 */
	public final void toggleDayNight() {
        ReadController readController = (ReadController) ReaderBridge.instance;
        if(readController != null)
        {
            boolean dayModeSet;
            if(readController.isNightMode())
            {
                readController.applyColorTheme();
                dayModeSet = false;
            } else
            {
                readController.setDayMode();
                dayModeSet = true;
            }
            // The brightness task runs after the theme switch, so it receives the level read at
            // that moment.
            increaseBrightness();
            ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
            if(bridge != null)
                bridge.setNightMode(dayModeSet);
            // The "clicked" flag goes into the "sp_novel" preferences (mode 0, private) only while
            // the helper reports it unset, so the write happens at most once per unset state.
            if(!ReaderHelper.isDayNightClickedFlagSet())
            {
                SharedPreferences sharedpreferences = ReaderHelper.getReaderHost().appContext.getSharedPreferences("sp_novel", 0);
                if(sharedpreferences != null)
                {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if(editor != null)
                    {
                        editor.putBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", true);
                        editor.apply();
                    }
                }
            }
        }
    }
	
	public void showTailAd()
    {
        // Unlike handleAdDismiss, this does not check isAdAvailable, and it also sets the tail ad
        // state to 3.
        if(!ShiftPageViewController.isReaderActive())
        {
            CanvasAdController canvasAdController = CanvasAdController.getInstance();
            canvasAdController.setAdState(3);
            canvasAdController.resetAd(false);
            ChapterTailAd chaptertailad = ChapterTailAd.getInstance();
            chaptertailad.applyAdState(3);
            chaptertailad.refresh();
        }
    }
	
	/**
	 * Enables or disables the main menu's voice item. It is disabled only when voice is not
	 * allowed, isOverscrolling is false and isSliding is false; in every other case it is enabled,
	 * provided the main menu exists. Without book info, fallbackAllowed (false) makes the check
	 * count as not allowed. For example, a book without voice permission, no loading view and no
	 * chapter at the current index gives a disabled item.
	 */
	public void updateMenuVisibility() {
		boolean readerActive = ShiftPageViewController.isReaderActive();
		boolean fallbackAllowed = false;
		boolean isOverscrolling;
		boolean isSliding;
		if(readerActive){
			ShiftPageViewController pageController = ReaderHelper.getReaderWidgetState();
			if(pageController != null){
				// In the scroll-controller path isOverscrolling is always false, and isSliding is
				// true only when the chapter model has an entry at the current index.
				int i = pageController.currentChapterIndex;
				ChapterModelList chapterModel = ShiftPageAdapter.getChapterController();
				if(chapterModel != null && chapterModel.getChapterAt(i) != null){
					isOverscrolling = false;
					isSliding = true;
				}else{
					isOverscrolling = false;
					isSliding = false;
				}
			}else{
				isOverscrolling = false;
				isSliding = false;
			}
		}else{
			ReaderApp library = (ReaderApp) ZLibrary.Instance();
			ZLAndroidWidget zlandroidwidget;
			ReaderMenuPanel panel;
			// In the widget path isSliding follows whether the page panel shows, and
			// isOverscrolling follows whether the widget's loading view is visible.
			if(library != null && ReaderHelper.getReaderWidget() != null
					&& (zlandroidwidget = ReaderHelper.getReaderWidget()) instanceof ZLAndroidWidget
					&& (panel = zlandroidwidget.getPageSource()) != null){
				isSliding = panel.isShowing();
				isOverscrolling = zlandroidwidget.isLoadingVisible();
			}else{
				isOverscrolling = false;
				isSliding = false;
			}
		}
		ReadController readController = bridgeController;
		BMenuView menuView;
		if((readController != null && readController.getBookInfo() != null
				? !VoiceStateManager.instance.isAllowed(bridgeController.getBookInfo().id)
				: !fallbackAllowed) && !isOverscrolling){
			menuView = mainMenuView;
			if(!isSliding){
				if(menuView != null){
	                ((MainMenuView) menuView).disableVoiceItem();
	            }
				return;
			}
			if(menuView == null)
				return;
		}else{
			menuView = mainMenuView;
            if(menuView == null)
                return;
        }
        ((MainMenuView) menuView).enableVoiceItem();
	}
	
	/** While auto-scrolling, the volume-up key: the auto-scroll speed goes one step up. */
	public void expand() {
		ensureAutoScrollMenu();
		autoScrollMenu.increaseSpeed();
	}

	/** While auto-scrolling, the volume-down key: the auto-scroll speed goes one step down. */
	public void collapse() {
		ensureAutoScrollMenu();
		autoScrollMenu.decreaseSpeed();
	}

	/**
	 * Built once and added to the container. Item 1 leaves auto scroll, hides currentMenu, moves
	 * the danmu bar and reports event "10" with the stored speed plus one: a stored 4 (also the
	 * default) gives "autostart_5". Items 2 and 3 change the speed and report "11".
	 */
	public final void ensureAutoScrollMenu() {
        if(autoScrollMenu == null)
        {
            autoScrollMenu = new AutoScrollMenuView(reader.n());
            BMenuView.ChapterSelectListener autoCallback = new BMenuView.ChapterSelectListener()
           {
        		@Override
        		public void onMenuItemClick(int i)
                       {
                           switch(i)
                           {
                           case 1:
                           	AutoScroller.exitAutoScroll();
                           	AutoScroller.showExitMessage();
                           	hideSpeechMenu();
                               DanmuGuideManager.getInstance().updateBarPosition(true);
                               dispatchEvent(ReaderMenuController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[] {
                                   "10", null
                               });
                               ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting",
                                       StringUtils2.newBuilder("autostart_")
                                               .append(AutoScroller.getIntPreference("auto_scroll_speed", 4) + 1).toString());
                               break;
                           case 2:
                               autoScrollMenu.increaseSpeed();
                               dispatchEvent(ReaderMenuController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[] {
                                   "11", null
                               });
                               ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeed");
                               break;
                           case 3:
                               autoScrollMenu.decreaseSpeed();
                               dispatchEvent(ReaderMenuController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[] {
                                   "11", null
                               });
                               ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeed");
                               break;
                           }
                       }
                       };
            autoScrollMenu.setMenuListener(autoCallback);
            container.addView(autoScrollMenu, new RelativeLayout.LayoutParams(-1, -1));
        }
    }
	
	/**
	 * 加载ShiftPageViewController
	 */
	public final void loadShiftPageController() {
		// Looked up only once; a later call keeps the stored controller even if the reader widget
		// changes.
		if(this.shiftPageViewController == null){
			ReaderApp library = (ReaderApp) ZLibrary.Instance();
			if(library != null && ReaderHelper.getReaderWidget() != null){
				ZLAndroidWidget readerview = ReaderHelper.getReaderWidget();
				if(readerview instanceof ZLAndroidWidget){
					shiftPageViewController = readerview.getViewOptions();
				}
			}
		}
	}
	

	
    /**
     * Acts on whatever currentMenu is, not only the speech menu. A main menu for which
     * shouldStayShown() is true is left as it is.
     */
    public void hideSpeechMenu(){
        if(currentMenu != null)
        {
            // A menu that is not showing, or a set menuDismissed flag, only clears the flag; the
            // flag therefore suppresses a single hide.
            if(!currentMenu.isShowing() || menuDismissed)
            {
                menuDismissed = false;
            } else
            {
                if((currentMenu instanceof MainMenuView) && ((MainMenuView)currentMenu).shouldStayShown())
                    return;
                if(currentMenu != null)
                {
                    currentMenu.setMenuListener(menuListener);
                    BMenuView.updateMenu(currentMenu);
                    currentMenu.hide();
                    // After the hide, currentMenu is picked again so that the next show matches
                    // the current voice and auto-scroll state.
                    ensureMainMenu();
                }
            }
        }
    }
	
	/**
	 * The stored speed (0 to 9 in these methods) is shown as 1 to 10. Stored 4 becomes 3 with a
	 * toast of "4"; stored 0 would give -1, which is clamped to 0 with a toast of "1". When the
	 * auto-scroll panel exists, it applies the change itself and the computed value only feeds the
	 * toast; otherwise the value is saved through setScrollSpeed.
	 */
	public void decreaseAutoScrollSpeed()
    {
        int speed = AutoScroller.getIntPreference("auto_scroll_speed", 4) - 1;
        if(speed <= 0)
            speed = 0;
        if(context != null)
        {
            String s = context.getResources().getString(R.string.bdreader_speed_tip, String.valueOf(speed + 1));
            ReaderHelper.showToast(s);
        }
        if(autoScrollMenu != null)
        {
            autoScrollMenu.decreaseSpeed();
            return ;
        } else
        {
            AutoScroller.setScrollSpeed(speed);
            return ;
        }
    }

	/**
	 * True when no currentMenu exists or its state is Hide; false only while a currentMenu is in
	 * any other state.
	 */
	public boolean isCurrentMenuShowing() {
		if(currentMenu != null)
			return (currentMenu.getMenuState() == BMenuView.MenuState.Hide);
		else
			return true;
	}
	
	
	 public void scheduleMenuTask()
    {
        // Runs ReaderTaskRunnable 200 ms later through CursorCloser.
        CursorCloser.postDelayed(new ReaderTaskRunnable(this), 200L);
    }
	
	/**
	 * Built once, and again after setOrientation drops it. Item 1 hides currentMenu, posts
	 * VoiceStopTask to the container, unregisters the TTS network receiver and clears ttsEnabled.
	 * Every item click then refreshes the page. Switching the toggle off hides the menu, refreshes
	 * the page and clears the same flag.
	 */
	public final void ensureSpeechMenu()
    {
        if(speechMenu == null)
        {
            speechMenu = new SpeechControlMenuView(reader.n());
            BMenuView.ChapterSelectListener chapterCallback = new BMenuView.ChapterSelectListener()
            {
				@Override
				public void onMenuItemClick(int index) {
					if(index == 1){
						hideSpeechMenu();
						container.post(new VoiceStopTask(ReaderMenuController.this));
                        unregisterNetworkReceiver();
                        VoiceStateManager.instance.ttsEnabled = false;
					}
					controller.refreshPage();
				}
            };
            speechMenu.setMenuListener(chapterCallback);
            SpeechControlMenuView.OnToggleListener toggleCallback = new SpeechControlMenuView.OnToggleListener()
            {
				@Override
				public void onToggle(boolean on) {
					if(!on){
						hideSpeechMenu();
                        controller.refreshPage();
                        VoiceStateManager.instance.ttsEnabled = false;
					}
				}
            };
            speechMenu.setOnToggleListener(toggleCallback);
            container.addView(speechMenu, new RelativeLayout.LayoutParams(-1, -1));
        }
    }
	
	/**
	 * Clearing the page cache makes the scroll-mode pages lay out again; it does nothing while no
	 * controller can be found.
	 */
	public void refreshShiftPageViews() {
		loadShiftPageController();
		if(shiftPageViewController != null){
			shiftPageViewController.clearPageCache();
		}
	}

	 /**
	  * False when no currentMenu exists; otherwise it reports the view's own isShowing.
	  */
	 public boolean isCurrentMenuDismissable()
    {
        if(currentMenu != null)
            return currentMenu.isShowing();
        else
            return false;
    }

	/**
	 * The mirror of decreaseAutoScrollSpeed with a ceiling of 9. Stored 4 becomes 5 with a toast
	 * of "6", and stored 9 stays 9 with a toast of "10".
	 */
	public void increaseAutoScrollSpeed() {
		int speed = AutoScroller.getIntPreference("auto_scroll_speed", 4) + 1;
		if (speed >= 9) {
			speed = 9;
		}
		if (this.context != null) {
			ReaderHelper.showToast(this.context.getResources().getString(R.string.bdreader_speed_tip, String.valueOf(speed + 1)));
		}
		if (this.autoScrollMenu != null) {
			this.autoScrollMenu.increaseSpeed();
			return;
		}
		AutoScroller.setScrollSpeed(speed);
	}

	/** The menu items' click handler: the one the host's reader menu for the open book carries, or null. */
	public app.novel.detail.MenuItemClickHandler getMenuItemClickHandler() {
		// createReaderMenu is called on each call rather than cached, and its pluginObject is
		// returned only when it implements the handler type.
		ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
		ReadController host = ReaderHelper.getReaderHost();
		if (bridge == null || host == null || host.getBookInfo() == null) {
			return null;
		}
		com.baidu.searchbox.reader.view.ReaderMenu menu = bridge.createReaderMenu(host.getBookInfo());
		if (menu != null && menu.pluginObject instanceof app.novel.detail.MenuItemClickHandler) {
			return (app.novel.detail.MenuItemClickHandler) menu.pluginObject;
		}
		return null;
	}

}
