package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * A tap on the title bar's entry: the entry's page (its link) opens, as the chapter shown last named it.
 */
public class ChapterClickListener implements View.OnClickListener {
    public final PageHeaderUpdater task;
    public final String link;

    public ChapterClickListener(PageHeaderUpdater task, String link) {
        this.task = task;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        LiteReaderView.jumpToPage(task.readerView, link, task.position);
    }
}
