/*
 * Click listener that jumps its ReaderViewUpdateTask's reader view to the stored page id, using
 * the task's chapterIndex as read at click time.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageClickListener implements View.OnClickListener {
    public final ReaderViewUpdateTask task;
    public final String pageId;

	public PageClickListener(ReaderViewUpdateTask task, String pageId) {
		this.task = task;
		this.pageId = pageId;
	}

	@Override
    public void onClick(View v) {
        LiteReaderView.jumpToPage(task.readerView, pageId, task.chapterIndex);
    }
}
