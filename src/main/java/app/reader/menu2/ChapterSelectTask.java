package app.reader.menu2;

/**
 * No row of the grouped catalog has the title being read: the rows are drawn again without a
 * highlighted chapter (ChapterListAdapter3.selectChapter cleared the selection).
 */
public class ChapterSelectTask implements Runnable {
    public final ChapterListAdapter3 adapter;

    public ChapterSelectTask(ChapterListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
