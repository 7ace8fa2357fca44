package app.reader.menu;

import android.text.TextUtils;

/**
 * The chapter's sites were fetched: the change-source menu lists them (the controller's
 * volumeInfoList) and keeps the link that came with them (a long press on it copies it).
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
            task.host.changeSrcMenu.setLinkText(TextUtils.isEmpty(title) ? "" : title.trim());
            task.host.changeSrcMenu.setSources(ReaderMenuController.buildSourceItems(task.host, task.host.volumeInfoList));
        }
    }
}
