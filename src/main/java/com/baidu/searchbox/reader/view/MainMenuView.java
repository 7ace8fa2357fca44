package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.reader.menu.BriefIntroClickListener;
import app.reader.menu.CommentMenuClickListener;
import app.reader.menu.MainMenuDimRunnable;
import app.reader.menu.MainMenuShowTask;
import app.reader.menu.MainMenuThemeRunnable;
import app.reader.menu.MainMenuVipClickListener;
import app.reader.menu.MenuItemData;
import app.reader.menu.NovelHomeClickListener;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.RewardClickListener;

/**
 * The reader's main menu, shown over the page: a bar with the bookmark buttons at the top, and at
 * the bottom the book's progress by chapter (dragging it opens that chapter) over the items
 * catalog (0), day/night (2), settings (3), listen (8), change source (5) and more (7: bookmark, comment, detail), which go to the
 * menu's listener by their codes.
 * Its controller handles the actions; the voice item goes off for books that allow no listening.
 */
public class MainMenuView extends BMenuView {
    public ReaderMenuController menuController;
    /** The book's progress by chapter. */
    public MainMenuSeekBarControlView progressView;
    /** The voice item can be used. */
    public boolean voiceEnabled = true;
    /** The listen item, shown while the book allows listening. */
    public Button listenItem;
    /** A panel of the menu (listening) is open, so the menu keeps itself up. */
    public boolean panelShown;
    /** The host the brief introduction item goes to. */
    public ReaderViewBridge readerBridge;
    /** The day/night item, marked while night mode is on. */
    public NightModeButton nightItem;
    /** The bar at the top; the host's items for the book are added to it on the first show. */
    private LinearLayout header;
    private boolean hostItemsAdded;

    /** The day/night item: mode 1 marks it (night), mode 0 not. */
    public static class NightModeButton extends Button {
        public NightModeButton(Context context) {
            super(context);
        }

        public void setMode(int mode) {
            setSelected(mode == 1);
        }
    }

    public MainMenuView(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(getResources().getColor(R.color.novel_reader_menu_bg));
        progressView = new MainMenuSeekBarControlView(context);
        progressView.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (menuController != null && menuController.controller != null) {
                    menuController.controller.loadChapter(seekBar.getProgress());
                }
            }
        });
        content.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        items.addView(item(context, R.string.novel_reader_menu_catalog, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        nightItem = new NightModeButton(context);
        items.addView(item(nightItem, R.string.novel_reader_menu_night, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuController != null) {
                    menuController.toggleDayNight();
                }
                select(2);
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        items.addView(item(context, R.string.novel_reader_menu_settings, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(3);
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // the listen item (code 8) reads the book aloud from the chapter read
        listenItem = item(context, R.string.novel_reader_menu_listen, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(8);
            }
        });
        items.addView(listenItem, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // the change-source item (code 5) shows the chapter's sites
        items.addView(item(context, R.string.novel_reader_menu_change_src, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(5);
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        items.addView(item(context, R.string.novel_reader_menu_more, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(7);
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        content.addView(items, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return content;
    }

    /** The bookmark buttons of the open reader: add one at the page shown, list them. */
    @Override
    public View getHeaderView() {
        Context context = getContext();
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.END);
        header.setBackgroundColor(getResources().getColor(R.color.novel_reader_menu_bg));
        readerBridge = ReaderHelper.getDanmuManager();
        header.addView(item(context, R.string.novel_reader_menu_brief, new BriefIntroClickListener(this)));
        header.addView(item(context, R.string.novel_home_tab_store, new NovelHomeClickListener(this)));
        // the back key leaves the reader (code -1 runs the keyed action "exit")
        header.addView(item(context, R.string.novel_reader_menu_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(-1);
            }
        }));
        header.addView(item(context, R.string.novel_reader_menu_add_bookmark, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuController != null && menuController.reader != null) {
                    menuController.reader.addBookmark();
                }
            }
        }));
        header.addView(item(context, R.string.novel_reader_menu_bookmarks, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuController != null) {
                    select(0);
                    if (menuController.chapterMenu != null) {
                        menuController.chapterMenu.showBookmarkTab();
                    }
                }
            }
        }));
        return header;
    }

    private Button item(Context context, int text, OnClickListener listener) {
        return item(new Button(context), text, listener);
    }

    private Button item(Button button, int text, OnClickListener listener) {
        if (text != 0) {
            button.setText(text);
        }
        button.setTextColor(getResources().getColor(R.color.novel_reader_menu_text));
        button.setBackgroundColor(0);
        button.setOnClickListener(listener);
        return button;
    }

    private void select(int code) {
        ChapterSelectListener listener = getSelectListener();
        if (listener != null) {
            listener.onMenuItemClick(code);
        }
    }

    /** Each time the menu shows, the progress bar stands at the chapter read. */
    @Override
    public void onShow() {
        FBReader reader = menuController != null ? menuController.reader : null;
        SeekBar seekBar = progressView.getSeekBar();
        seekBar.setMax(reader != null ? Math.max(0, reader.getCatalogTitles().size() - 1) : 0);
        seekBar.setProgress(reader != null ? reader.getCatalogIndex() : 0);
        progressView.applyTheme(getThemeMode());
        post(new MainMenuThemeRunnable(this));
        addHostItems();
    }

    /** The host's items for the book (comment, membership, reward) join the top bar once. */
    private void addHostItems() {
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        BookInfo bookInfo = getBookInfo(this);
        if (hostItemsAdded || bridge == null || bookInfo == null) {
            return;
        }
        hostItemsAdded = true;
        ReaderMenu menu = bridge.createReaderMenu(bookInfo);
        for (MenuItemData data : menu != null ? menu.items : new java.util.ArrayList<MenuItemData>()) {
            OnClickListener listener = data.menuId == 5 ? new MainMenuVipClickListener(this, data)
                    : data.menuId == 6 ? new RewardClickListener(this, data) : new CommentMenuClickListener(this, data);
            Button button = new Button(getContext());
            button.setText(data.title);
            item(button, 0, listener);
            header.addView(button, 0);
        }
    }

    public static ReaderMenuController getMenuController(MainMenuView menuView) {
        return menuView.menuController;
    }

    /** The open book (null while the menu has no controller or no book is open). */
    public static BookInfo getBookInfo(MainMenuView menuView) {
        ReadController controller = menuView.menuController != null ? menuView.menuController.controller : null;
        return controller != null ? controller.getBookInfo() : null;
    }

    /** The open book's id, "" with none. */
    public static String getMenuId(MainMenuView menuView) {
        return menuView.menuController != null ? menuView.menuController.getBookId() : "";
    }

    /** The open book is a local txt file. */
    public static boolean isNativeNovel(MainMenuView menuView) {
        ReadController controller = menuView.menuController != null ? menuView.menuController.controller : null;
        return controller != null && controller.isLocalTxt();
    }

    /** The listen item, the one the menu dims while the book allows no listening. */
    public static View getItemView(MainMenuView menuView) {
        return menuView.listenItem;
    }

    public static Button getItemButton(MainMenuView menuView) {
        return menuView.listenItem;
    }

    /** The listen item has no tip. */
    public static View getTipView(MainMenuView menuView) {
        return null;
    }

    public static View getMenuBody(MainMenuView menuView) {
        return menuView.listenItem;
    }

    public static View getMenuHandle(MainMenuView menuView) {
        return menuView.listenItem;
    }

    public static void updateMenuState(MainMenuView menuView) {
        menuView.refreshMenu();
    }

    public static NightModeButton getNightModeView(MainMenuView menuView) {
        return menuView.nightItem;
    }

    /** The listening panel's view: the menu's content. */
    public static View getPanelView(MainMenuView menuView) {
        return getContentView(menuView);
    }

    /** The listening panel went: the menu no longer keeps itself up. */
    public static void onHideFinished(MainMenuView menuView) {
        menuView.panelShown = false;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /** Ties the menu to its controller (right after the menu is made). */
    public void setMenuController(ReaderMenuController controller) {
        menuController = controller;
    }

    public ReaderMenuController getMenuController() {
        return menuController;
    }

    /** Brings the menu's items up to date. */
    public void refreshMenuItems() {
        refreshMenu();
    }

    public void refreshMenu() {
        scheduleRefresh();
    }

    /** The book allows no listening: the voice item goes off. */
    public void disableVoiceItem() {
        voiceEnabled = false;
        post(new MainMenuDimRunnable(this));
        refreshMenu();
    }

    /** The voice item comes on again. */
    public void enableVoiceItem() {
        voiceEnabled = true;
        post(new MainMenuShowTask(this));
        refreshMenu();
    }

    public boolean shouldStayShown() {
        return panelShown;
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    /** Closes the open panel. */
    public void closePanel() {
        panelShown = false;
        refreshMenu();
    }
}
