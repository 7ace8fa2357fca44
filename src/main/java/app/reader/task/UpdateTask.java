package app.reader.task;

import app.ads.view.AdView;

public class UpdateTask implements Runnable {

    public final AdManager owner;

    @Override
    public void run() {
        AdView adView = ReaderSessionHolder.getInstance().adView;
        // The ad view may be null; loadNovel receives it unchecked.
        owner.loadNovel(adView);
        owner.onDestroy();
    }

    public UpdateTask(AdManager owner) {
        this.owner = owner;
    }
}
