/*
 * Timer task that runs only while NovelCoreReaderManagerCallbackImpl.loading is set. On each such
 * run it shows the temporary free-reading tip through BookShelfManager, using the scheduler's
 * remaining time, and then asks the scheduler to schedule the next run. When the flag is clear it
 * cancels the scheduler instead.
 */
package app.novel.reader.bottom;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.FreeBookCallback;
import app.novel.shelf.tab.ResultPair;
import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;

public class PageLoadTask extends TimerTask
{
    public final ReadTimeScheduler scheduler;

    public PageLoadTask(final ReadTimeScheduler readTimeScheduler) {
        scheduler = readTimeScheduler;
    }

    @Override
    public void run() {
        if (NovelCoreReaderManagerCallbackImpl.loading) {
            UbcUtils.getAppContext();
            AdViewFactory.isNotSupported();
            ReadTimeScheduler current = this.scheduler;
            ResultPair listener = current.listener;
            // With no listener nothing is shown, and neither scheduleNext nor cancel is called on
            // this run, so no further run is requested here.
            if (listener != null) {
                long remainingTime = current.remainingTime;
                FreeBookCallback item = listener.item;
                BookShelfManager.showTempFreeTipStatic(item.manager, item.appContext, remainingTime, item.showDialog);
                this.scheduler.scheduleNext();
            }
            return;
        }
        this.scheduler.cancel();
    }
}
