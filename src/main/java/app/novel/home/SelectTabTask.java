/*
 * Runnable that asks NovelTabManager to select the fragment's tab at a fixed index, and does
 * nothing when the tab list is null or too short.
 */
package app.novel.home;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.bookshelf.action.NovelTabManager;

public class SelectTabTask implements Runnable {
    public final NovelHomeTabFragment fragment;
    public final int index;

    @Override
    public void run() {
        // With three tabs, index 2 selects the last tab and index 3 is skipped.
        if (NovelHomeTabFragment.getTabs(fragment) != null && NovelHomeTabFragment.getTabs(fragment).size() > index) {
            NovelTabManager.getInstance().selectTab((NovelTab) NovelHomeTabFragment.getTabs(fragment).get(index));
        }
    }

    public SelectTabTask(NovelHomeTabFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
