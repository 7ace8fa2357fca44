package app.reader.menu;

import android.text.TextUtils;

/**
 * Shows the chapter title that came with the fetched sources on the change-source menu; the
 * sources themselves are set by the reset task's ItemContextRefreshRunnable.
 */
public class ShowCatalogAction implements Runnable {

    public final ReaderResetTask task;
    public final String title;

    public ShowCatalogAction(ReaderResetTask task, String title) {
        this.task = task;
        this.title = title;
    }

    @Override
    public void run() {
        if (task.host.changeSrcMenu != null) {
            // As the menu does on opening, a missing name is shown as "".
            task.host.changeSrcMenu.setChapterName(TextUtils.isEmpty(title) ? "" : title.trim());
        }
    }
}
