/*
 * Runnable that gets the ReaderManager for the data service's context and calls the reader method
 * showMainMenuWithAutoBuy with no arguments.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.reader.ReaderManager;

public class ShowAutoBuyMenuTask implements Runnable {
    public final ChapterContentCallback callback;

    public ShowAutoBuyMenuTask(ChapterContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callback.dataService)).callReaderMethod("showMainMenuWithAutoBuy", new Object[0]);
    }
}
