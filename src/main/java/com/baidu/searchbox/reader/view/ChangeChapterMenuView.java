package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;

import app.reader.callback.ReaderBridge;
import app.reader.chapter.menu.BookmarkToggleListener;
import app.reader.chapter.menu.ChapterBookmarkFragment;
import app.reader.chapter.menu.ChapterListFragment;
import app.reader.menu.ChangeChapterRefreshTask;
import app.reader.control.ReadController;
import app.reader.tabs.TabStyle;

/**
 * The catalog menu: the book's header (cover, title, close button) over a pager of two tabs, the
 * chapter list fragment and the bookmark fragment. A tapped chapter goes to the menu's listener by
 * its index; a tap on the shown catalog tab turns the catalog's order; a tapped bookmark opens its
 * page. The header's close button runs the exit listener.
 */
public class ChangeChapterMenuView extends BMenuView {
    private ChapterDetailHeaderView headerView;
    private ChapterListFragment chapterFragment;
    private ChapterBookmarkFragment bookmarkFragment;
    private ReaderPagerTabHost tabHost;
    private OnClickListener exitListener;

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        headerView = new ChapterDetailHeaderView(context);
        final ReaderPagerTabBar.AdTarget close = new ReaderPagerTabBar.AdTarget() {
            @Override
            public void onHeaderClick() {
                if (exitListener != null) {
                    exitListener.onClick(headerView.closeButton);
                }
            }
        };
        headerView.setTabBarListener(close);
        headerView.menuListener = new ChapterDetailHeaderView.MenuListener() {
            @Override
            public void onMenuClick() {
                close.onHeaderClick();
            }
        };
        content.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        chapterFragment = new ChapterListFragment();
        chapterFragment.menuView = this;
        chapterFragment.adapter = new ChapterListAdapter(context);
        chapterFragment.adapter.setLayoutListener(new ChapterSelectListener() {
            @Override
            public void onMenuItemClick(int index) {
                ChapterSelectListener listener = getSelectListener();
                if (listener != null) {
                    listener.onMenuItemClick(index);
                }
            }
        });
        chapterFragment.itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterFragment.updateChapterSelection();
            }
        };
        tabHost = new ReaderPagerTabHost(context);
        TabStyle catalogTab = new TabStyle(0, getResources().getString(com.example.novelaarmerge.R.string.bdreader_catalog_tab), context);
        tabHost.addTab(catalogTab);
        catalogTab.sortButton = catalogTab.titleView;
        chapterFragment.tabStyle = catalogTab;
        tabHost.setOnTabClickListener(new BookmarkToggleListener(chapterFragment, catalogTab));
        bookmarkFragment = new ChapterBookmarkFragment();
        bookmarkFragment.menuView = this;
        TabStyle bookmarkTab = new TabStyle(1, getResources().getString(com.example.novelaarmerge.R.string.bdreader_bookmark_tab), context);
        tabHost.addTab(bookmarkTab);
        bookmarkFragment.tabStyle = bookmarkTab;
        final Fragment[] pages = {chapterFragment, bookmarkFragment};
        tabHost.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        content.addView(tabHost, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    @Override
    public int getPreferredHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
    }

    /** The catalog and the bookmarks are read again each time the menu shows. */
    @Override
    public void onShow() {
        headerView.applyTheme(getThemeMode() == ThemeMode.Day);
        refreshPages();
    }

    /** The first show lays the pages out as it shows: they are read once they stand. */
    @Override
    public void onMenuShown() {
        refreshPages();
    }

    /**
     * The list is read again once the book is open (before, the catalog the list was made with
     * stands: a book read online has it while its opening chapter loads).
     */
    private void refreshPages() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (chapterFragment.chapterListView != null && controller != null && controller.book != null) {
            chapterFragment.updateChapterSelection();
        }
        if (bookmarkFragment.bookmarkAdapter != null) {
            bookmarkFragment.bookmarkAdapter.notifyDataSetChanged();
        }
        post(new ChangeChapterRefreshTask(this));
    }

    /** The menu shows its bookmark tab (the main menu's bookmark item). */
    public void showBookmarkTab() {
        tabHost.getViewPager().setCurrentItem(1);
    }

    public void setOnExitClickListener(OnClickListener listener) {
        exitListener = listener;
    }

    public static ChapterListFragment getChapterList(ChangeChapterMenuView view) {
        return view.chapterFragment.chapterListView != null ? view.chapterFragment : null;
    }

    public static ChapterBookmarkFragment getChapterAdapter(ChangeChapterMenuView view) {
        return view.bookmarkFragment.listView != null ? view.bookmarkFragment : null;
    }
}
