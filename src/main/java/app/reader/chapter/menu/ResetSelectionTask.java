/*
 * Final step of the delayed ad chain started by a bookmark tap. It asks ChapterTailAd to show with
 * argument 0.
 */
package app.reader.chapter.menu;

import ad.inside.view.ChapterTailAd;

/**
 * 延迟调用尾页广告的任务
 */
public class ResetSelectionTask implements Runnable {
    /**
     * 构造函数
     * @param task 父任务
     */
    public ResetSelectionTask(DelayedShowTask task) {
    }

    @Override
    public void run() {
        ChapterTailAd.getInstance().showAd(0);
    }
}
