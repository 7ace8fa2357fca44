/*
 * Wraps loadTailAd on the given ChapterTailAd in a Runnable so the call can be posted or
 * scheduled.
 */
package ad.inside.view;

/**
 * 调用 ChapterTailAd.loadTailAd()。
 */
public class TailAdLoadRunner implements Runnable {
    public final ChapterTailAd tailAd;

    public TailAdLoadRunner(ChapterTailAd tailAd) {
        this.tailAd = tailAd;
    }

    @Override
    public void run() {
        tailAd.loadTailAd();
    }
}
