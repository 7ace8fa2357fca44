package app.reader.menu2;

/**
 * Opens the group of the chapter being read in the grouped catalog and shows that chapter's row
 * (posted by ChapterListAdapter3.selectChapter once the list has its rows).
 */
public class CatalogExpandTask implements Runnable {
    public final ChapterListAdapter3 adapter;
    public final int group;
    public final int child;

    public CatalogExpandTask(ChapterListAdapter3 adapter, int group, int child) {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public void run() {
        ChapterListAdapter3.getListView(adapter).expandGroup(group, false);
        ChapterListAdapter3.getListView(adapter).setSelectedChild(group, child, true);
    }
}
