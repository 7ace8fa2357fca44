package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderClickListener2 implements View.OnClickListener {
    public final String key;
    public final ReaderViewUpdateTask task;

    public ReaderClickListener2(ReaderViewUpdateTask task, String key) {
        this.task = task;
        this.key = key;
    }

    /**
     * Passes this item's key together with the label held by the shared task.
     */
    @Override
    public void onClick(View v) {
        LiteReaderView.handleItemClick(task.readerView, key, task.chapterIndex);
    }
}
