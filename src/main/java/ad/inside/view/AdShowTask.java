/*
 * Decides whether a chapter-tail ad fits and, if it does, queues a ChapterTailAdTask on the reader
 * activity's UI thread. run() itself only checks the height and whether the bridge and activity
 * exist, and it records the attempt in loadState on the shared ChapterTailAd.
 */
package ad.inside.view;

import android.app.Activity;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.model.DimenHelper.AdConstants;

/**
 * 章节尾部广告展示任务。
 * 高度足够时在 UI 线程上构建广告 View，showState 记录结果（1 进行中，2 已提交，0 未展示）。
 */
public class AdShowTask implements Runnable {

    public final ChapterTailAd tailAd;

    public AdShowTask(ChapterTailAd tailAd) {
        this.tailAd = tailAd;
    }

    @Override
    public void run() {
        tailAd.loadState = 1;
        boolean success = false;
        // Below chapterEndHeight nothing is built and loadState ends at 0.
        if (tailAd.getAdViewHeight() >= AdConstants.chapterEndHeight) {
            ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
            Activity activity;
            if (bridge != null && (activity = ReaderHelper.getFBReader()) != null) {
                ChapterTailAdTask task = new ChapterTailAdTask(tailAd, bridge);
                activity.runOnUiThread(task);
                // success only means the task was handed to runOnUiThread, so loadState may become
                // 2 before the UI task has run.
                success = true;
            }
        }
        tailAd.loadState = success ? 2 : 0;
    }
}
