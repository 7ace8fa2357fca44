package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.actionbar.ActionBarWrapper;
import app.novel.detail.HomeActionBarSetupTask;
import app.novel.detail.HomeTabRouter;
import app.novel.home.BookShelfTab;
import app.novel.home.NovelHomeTabFragment;
import app.novel.home.NovelTabPageBase;
import app.novel.home.SortMode;
import app.novel.home.TabConfig;
import app.novel.home.TabManager;
import app.novel.shelf.tab.ShelfTabGroup;
import host.plugin.ui.base.HostActivity;
import tabhost.TabItemInfo;

/**
 * The novel home: the shelf and the book store (recommend, male and female pages of
 * NovelHomeTabFragment) under a title bar, switched by the bottom tabs. Opened by launch() and by
 * the "novel/open" scheme, whose "param" JSON carries fromaction and a tab code (900 the shelf,
 * 1001 male, 1002 female).
 */
public class NovelHomeActivity extends HostActivity implements View.OnClickListener {
    public static final String STAT_SOURCE = "novel";
    public static final String PAGE_ID = "novel_home";
    /** Stat source of the shelf when it is shown in the home. */
    public static final String SOURCE_HOME = "home";
    public static final String SHELF_PAGE_SOURCE = "shelf";
    /** Tab code of the shelf in the launch param. */
    public static final int TAB_CODE_SHELF = 900;

    /** The fromaction of the last launch; stats report it. */
    public static String fromAction = "novel";
    /** The value the reader stats send for pages other than the detail page. */
    public static String statValue = "novel_home";
    public static boolean sHomeVisible;

    /**
     * The pages the home opens on, with their tab codes in the launch param: the shelf, and the
     * store's pages (the store opens on the page of the code).
     */
    public enum Tab {
        BOOKSHELF(TAB_CODE_SHELF),
        RECOMMEND(1006),
        MALE(1001),
        FEMALE(1002),
        RANK(1003),
        SORT(1004),
        FREE(1007),
        PERSON(1008),
        VIP(1009);

        public final int code;

        Tab(int code) {
            this.code = code;
        }
    }

    /** The store's gender pages. */
    public enum Gender {
        MALE,
        FEMALE
    }

    /** The tags of the bottom bar's tabs, which tabRouter routes. */
    public static final String TAG_SHELF = "shelf";
    public static final String TAG_STORE = "book_store";

    public TitleBar titleBar;
    public String pageTitle;
    public final ActionBarWrapper actionBarWrapper = new ActionBarWrapper(null);
    public int titleBarStyle;
    /** The bottom bar: the shelf's tab group builds its tab host, whose tab changes route through tabRouter. */
    public ShelfTabGroup tabGroup;
    public HomeFragmentTabHost tabHost;
    /** The bottom bar's tab item views. */
    public View tabShelf;
    public View tabStore;
    /** The shelf's menu button (edit, add to the desktop, create group), shown on the shelf. */
    public View shelfMenu;
    public BookShelfTab shelfFragment;
    public NovelHomeTabFragment storeFragment;
    public Fragment currentFragment;
    public HomeTabRouter tabRouter;
    /** The store page asked for by the launch (a tab code above 0), else -1. */
    public int urlTab = -1;
    public Tab currentTab;

    /**
     * Opens the home on the given tab; from a context that is not an Activity it starts a new task.
     */
    public static void launch(Context context, String fromAction, Tab tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelHomeActivity.class);
        JSONObject param = new JSONObject();
        try {
            param.put("fromaction", fromAction == null ? "" : fromAction);
            if (tab != null) {
                param.put("tab", tab.code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("param", param.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_home_activity);
        titleBar = new TitleBar((FrameLayout) findViewById(R.id.novel_home_title_bar),
                (TextView) findViewById(R.id.novel_home_title));
        // The action bar's set-up steps: mode and title, then its back, navigation and menu controls.
        titleBar.container.post(new HomeActionBarSetupTask(this));
        titleBar.container.post(new app.discovery.novel.HomeActionBarInitTask(this));
        shelfMenu = findViewById(R.id.novel_home_shelf_menu);
        shelfMenu.setOnClickListener(this);
        tabRouter = new HomeTabRouter(this);

        Tab tab = readLaunchParam(getIntent());
        TabConfig shelfConfig = new TabConfig();
        shelfConfig.type = "na";
        shelfConfig.flag = "1";
        shelfConfig.role = "shelf";
        shelfConfig.title = getString(R.string.novel_home_tab_shelf);
        shelfFragment = (BookShelfTab) TabManager.getInstance().createTab(shelfConfig);
        TabManager.getInstance().addConfig(shelfConfig);
        TabManager.getInstance().addTab(shelfFragment);
        storeFragment = new NovelHomeTabFragment();

        tabGroup = new ShelfTabGroup(tagOf(tab));
        tabGroup.router = tabRouter;
        List<TabItemInfo> items = new ArrayList<>();
        items.add(newTabItem(TAG_SHELF, getString(R.string.novel_home_tab_shelf)));
        items.add(newTabItem(TAG_STORE, getString(R.string.novel_home_tab_store)));
        tabHost = tabGroup.buildTabHost(this, items);
        tabGroup.setupTabHost();
        ((ViewGroup) findViewById(R.id.novel_home_tab_bar)).addView(tabHost);
        tabShelf = tabHost.getTabWidget().getChildTabViewAt(0);
        tabStore = tabHost.getTabWidget().getChildTabViewAt(1);
        // The launch's tab is the tab host's current tab from the start, so no tab change routes it.
        selectTab(tab);
        tabRouter.selectTab(tagOf(tab));
    }

    /** A bottom bar tab: its item view's tap is the home's (onClick); the home shows the fragments, not the tab host. */
    public TabItemInfo newTabItem(String tag, String title) {
        TabItemInfo item = new TabItemInfo();
        item.tag = tag;
        item.title = title;
        item.contentResId = R.color.novel_home_text;
        item.checkedColor = R.color.GC7;
        item.clickListener = this;
        return item;
    }

    public static String tagOf(Tab tab) {
        return tab == Tab.BOOKSHELF ? TAG_SHELF : TAG_STORE;
    }

    /** Reads fromaction and the tab code of the "param" extra; the store is the default. */
    public Tab readLaunchParam(Intent intent) {
        String param = intent == null ? null : intent.getStringExtra("param");
        if (TextUtils.isEmpty(param)) {
            return Tab.RECOMMEND;
        }
        try {
            JSONObject json = new JSONObject(param);
            if (json.has("fromaction")) {
                fromAction = json.optString("fromaction");
            }
            int code = json.optInt("tab", -1);
            if (code == TAB_CODE_SHELF || "1".equals(json.optString("novelshelf"))) {
                return Tab.BOOKSHELF;
            }
            urlTab = code;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tab.RECOMMEND;
    }

    /**
     * The store's web pages carry the home's fromaction, so that their stats name where the reader
     * came from. A null url stays null.
     */
    public static String appendHomeParams(String url) {
        if (url == null || TextUtils.isEmpty(fromAction)) {
            return url;
        }
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter("fromaction", fromAction).build().toString();
    }

    /** The store page code the launch asked for, or -1; NovelHomeTabFragment opens on it. */
    public int getUrlTab() {
        return urlTab;
    }

    /** A tap on a bottom bar tab's item view (its item's click listener) or on the shelf menu button. */
    @Override
    public void onClick(View view) {
        if (view == tabShelf) {
            selectTab(Tab.BOOKSHELF);
        } else if (view == tabStore) {
            selectTab(Tab.RECOMMEND);
        } else if (view == shelfMenu && shelfFragment.bookShelfTab != null) {
            shelfFragment.bookShelfTab.showShelfMenu(view);
        }
    }

    /**
     * The home's part of choosing a tab; then the tab host selects the tab, and its change
     * (TabChangeListener) checks the tab's item and routes the tag through tabRouter, which
     * shows the shelf and sets the title bar.
     */
    public void selectTab(Tab tab) {
        currentTab = tab;
        shelfMenu.setVisibility(tab == Tab.BOOKSHELF ? View.VISIBLE : View.GONE);
        if (tab != Tab.BOOKSHELF) {
            // Leaving the shelf unselects its tab (it stops its polling and sync, and is no longer visible).
            if (currentFragment == shelfFragment && shelfFragment != null && shelfFragment.bookShelfTab != null) {
                shelfFragment.bookShelfTab.onTabUnSelected();
            }
            switchFragment(storeFragment, false);
        }
        tabHost.setCurrentTabByTag(tagOf(tab));
    }

    /** Shows the fragment in the content area; the one shown before is hidden, not removed. */
    public void switchFragment(Fragment fragment, boolean animate) {
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.novel_home_content, fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    public static Fragment getShelfFragment(NovelHomeActivity activity) {
        return activity.shelfFragment;
    }

    public static TitleBar getTitleBar(NovelHomeActivity activity) {
        return activity.titleBar;
    }

    public static void setPageTitle(NovelHomeActivity activity, String title) {
        activity.pageTitle = title;
    }

    public static String getPageTitle(NovelHomeActivity activity) {
        return activity.pageTitle;
    }

    /** The home's action bar; the home shows its title bar instead, so the wrapper holds none. */
    public static ActionBarWrapper getActionBarWrapper(NovelHomeActivity activity) {
        return activity.actionBarWrapper;
    }

    public static ActionBarWrapper getActionBarHelper(NovelHomeActivity activity) {
        return activity.actionBarWrapper;
    }

    /** The action bar shows the page's title. */
    public static void initActionBar(NovelHomeActivity activity) {
        activity.actionBarWrapper.setTitle(activity.pageTitle);
    }

    public static void updateActionBar(NovelHomeActivity activity) {
        initActionBar(activity);
    }

    /** Back from the home: it closes, back to the app's screen beneath it. */
    public static void navigateHome(NovelHomeActivity activity) {
        activity.finish();
    }

    /** Navigation opens the store. */
    public static void openNavigation(NovelHomeActivity activity) {
        activity.selectTab(Tab.RECOMMEND);
    }

    public static int getTitleBarStyle(NovelHomeActivity activity) {
        return activity.titleBarStyle;
    }

    /** After the shelf is shown: the shelf tab reloads its books. */
    public static void onShelfSelected(NovelHomeActivity activity) {
        if (activity.shelfFragment != null && activity.shelfFragment.bookShelfTab != null) {
            activity.shelfFragment.bookShelfTab.onTabSelected();
        }
    }

    /** The personal page is a web page of the store; the home stays on the store. */
    public static void openPersonalPage(NovelHomeActivity activity) {
        activity.switchFragment(activity.storeFragment, false);
    }

    public void setShowTitleBar(boolean show) {
        titleBar.container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarBackgroundColor(int color) {
        titleBar.container.setBackground(new ColorDrawable(color));
    }

    /** colorRes is a colour resource. */
    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    /** Whether the page may swipe between the home tabs. */
    public void setTabScrollable(boolean scrollable) {
        app.novel.bookshelf.action.NovelTabManager.getInstance().setTabSwipeEnabled(scrollable);
    }

    public void refreshShelf() {
        if (shelfFragment != null && shelfFragment.bookShelfTab != null) {
            shelfFragment.bookShelfTab.updateAllData();
        }
    }

    /**
     * The shelf list scrolled to offset: the title bar's background turns opaque over the height
     * of the bar.
     */
    public void updateScrollOffset(int offset, boolean fromShelf) {
        if (!fromShelf || titleBar == null || titleBar.container.getBackground() == null) {
            return;
        }
        int height = Math.max(1, titleBar.container.getHeight());
        titleBar.container.getBackground().setAlpha(Math.min(255, offset * 255 / height));
    }

    /** A shelf header button asked for a store page: the store opens on that page. */
    public void applySortMode(SortMode mode) {
        urlTab = NovelTabPageBase.toTabCode(mode);
        selectTab(Tab.RECOMMEND);
    }

    /** The shelf's header changed: on the shelf, the title bar shows the shelf's title again. */
    public void onShelfHeaderUpdated() {
        if (currentTab == Tab.BOOKSHELF && pageTitle != null) {
            titleBar.setTitle(pageTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sHomeVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sHomeVisible = false;
    }

    /** The home's title bar: a title over an optional divider at its top or bottom edge. */
    public static class TitleBar {
        public final FrameLayout container;
        public final TextView title;
        public int style;

        public TitleBar(FrameLayout container, TextView title) {
            this.container = container;
            this.title = title;
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTopDividerVisibility(int visibility) {
            container.findViewById(R.id.novel_home_title_top_divider).setVisibility(visibility);
        }

        public void setBottomDividerVisibility(int visibility) {
            container.findViewById(R.id.novel_home_title_bottom_divider).setVisibility(visibility);
        }
    }
}
