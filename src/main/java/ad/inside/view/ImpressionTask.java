/*
 * Runnable that, when run, asks the given chapter tail ad to notify its tail state.
 */
package ad.inside.view;

public class ImpressionTask implements Runnable {
    public final ChapterTailAd tailAd;

    public ImpressionTask(ChapterTailAd tailAd) {
        this.tailAd = tailAd;
    }

    @Override
    public void run() {
        tailAd.notifyTailState();
    }
}
