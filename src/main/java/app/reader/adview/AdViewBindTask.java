package app.reader.adview;

import app.reader.piracy.PiratedChapterLoader;

/**
 * Binds the operate banner page: asks the reading book's chapter-list extra (its banner image and
 * scheme) and lets BannerAdLoader put the banner view into the holder.
 */
public class AdViewBindTask implements Runnable {
    public final AdViewHolder holder;

    public AdViewBindTask(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PiratedChapterLoader.getInstance().getChapterExtra(new BannerAdLoader(holder));
    }
}
