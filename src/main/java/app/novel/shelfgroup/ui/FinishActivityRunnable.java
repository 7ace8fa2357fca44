/*
 * Wraps a finish call on the given group activity in a Runnable, so closing that screen can be
 * posted or scheduled as a task.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

/**
 * finish画面
 */
public class FinishActivityRunnable implements Runnable{
    public final NovelShelfGroupActivity activity;

    public FinishActivityRunnable(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
