/*
 * Inserts the operate banner item into the adapter reached through an AdInsertCallback, when run.
 */
package app.reader.litereader.adapter;

import app.reader.piracy.PiratedChapterLoader;

public class PirateCheckTask implements Runnable {
    public final AdInsertCallback callback;

    public PirateCheckTask(AdInsertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both must hold: chapter 0 is ready in the adapter, and the loader's book reports false
        // for pirated-website read.
        if (this.callback.adapter.hasReadyChapter(0) && !PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp()) {
            this.callback.adapter.insertOperateBannerItem();
        }
    }
}
