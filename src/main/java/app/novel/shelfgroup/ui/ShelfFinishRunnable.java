/*
 * Runnable that closes the given edit activity by calling finish when run, so the close can be
 * handed anywhere a Runnable is accepted.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfFinishRunnable implements Runnable {
    public final NovelShelfGroupEditActivity activity;

    public ShelfFinishRunnable(NovelShelfGroupEditActivity novelShelfGroupEditActivity) {
        this.activity = novelShelfGroupEditActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
