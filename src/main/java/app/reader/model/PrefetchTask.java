/*
 * Runnable whose run calls showAd(0) on the ChapterTailAd singleton.
 */
package app.reader.model;

import ad.inside.view.ChapterTailAd;


public class PrefetchTask implements Runnable {

    public PrefetchTask(PageInfo page) {
    }

    @Override
    public void run() {
        ChapterTailAd.getInstance().showAd(0);
    }
}
