/*
 * Click handler that reverses the sort direction of the list in a ChapterListFragment and redraws
 * the fragment's sort button with the given TabStyle.
 */
package app.reader.chapter.menu;

import android.view.View;

import app.reader.tabs.TabStyle;

public class BookmarkToggleListener implements View.OnClickListener {
    public final ChapterListFragment chapterListFragment;
    public final TabStyle tabStyle;

    public BookmarkToggleListener(ChapterListFragment chapterListFragment, TabStyle tabStyle) {
        this.chapterListFragment = chapterListFragment;
        this.tabStyle = tabStyle;
    }

    @Override
    public void onClick(View v) {
        // When the fragment has no adapter yet, the click does nothing.
        if (ChapterListFragment.getAdapter(this.chapterListFragment) != null) {
            // Reverse the chapter order and refresh the sort controls
            ChapterListFragment.getAdapter(this.chapterListFragment).setAscending(!ChapterListFragment.isAscending(this.chapterListFragment));
            ChapterListFragment.getAdapter(this.chapterListFragment).notifyDataSetChanged();
            // The fragment's flag is flipped only after the adapter has read the old value, so
            // both end up holding the same new direction.
            ChapterListFragment.setAscending(this.chapterListFragment, !ChapterListFragment.isAscending(this.chapterListFragment));
            ChapterListFragment.refreshSortButton(this.chapterListFragment, this.tabStyle);
        }
    }
}
