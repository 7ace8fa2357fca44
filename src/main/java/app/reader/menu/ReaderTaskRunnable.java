/*
 * Runnable that marks ReaderHelper's catalog cache dirty when one exists; the controller passed to
 * it is not kept.
 */
package app.reader.menu;

import app.reader.model.PageInfo;

public class ReaderTaskRunnable implements Runnable {
    public ReaderTaskRunnable(ReaderMenuController readerMenuController) {
    }

    @Override
    public void run() {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo != null) {
            pageInfo.markDirty(true);
        }
    }
}
