/*
 * Runnable that, when run, hands the value held by a ChapterTitlesStep to the activity's menu bar
 * as catalog items. If the menu bar is absent at that moment, it does nothing.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.ChapterTitlesStep;

/**
 * Pushes the value held by ChapterTitlesStep into the activity's delegate when this task runs.
 */
public class DelayedActivityTask implements Runnable {
    public final ChapterTitlesStep outerActivityRef;

    public DelayedActivityTask(ChapterTitlesStep titlesStep) {
        outerActivityRef = titlesStep;
    }

    @Override
    public void run() {
        if (LiteReaderActivity.getMenuBar(outerActivityRef.activity) != null) {
            // The value is read when the task runs, not when it is built, so later changes to the
            // step are picked up.
            LiteReaderActivity.getMenuBar(outerActivityRef.activity).setCatalogItems(
                    outerActivityRef.value
            );
        }
    }
}
