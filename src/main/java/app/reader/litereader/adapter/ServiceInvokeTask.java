/*
 * Runnable that scrolls the chapter load callback's loader to the callback's page index, passing 2
 * and null for the remaining arguments.
 */
package app.reader.litereader.adapter;

public class ServiceInvokeTask implements Runnable {
    public final ChapterLoadCallback4 loadCallback;

    public ServiceInvokeTask(ChapterLoadCallback4 loadCallback2) {
        this.loadCallback = loadCallback2;
    }

    @Override
    public void run() {
        ChapterLoadCallback4 callback = this.loadCallback;
        callback.loader.scrollTo(callback.pageIndex, 2, null, null);
    }
}
