package app.reader.model;

import app.reader.ReaderPanel;

public class PrefetchTask implements Runnable {

    public PrefetchTask(PageInfo page) {
    }

    @Override
    public void run() {
        // Running the task only calls showAd(0) on the ChapterTailAd instance.
        ReaderPanel.ChapterTailAd.getInstance().showAd(0);
    }
}
