package app.novel.detail;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class HomeDelayedRefreshTask implements Runnable {

    public HomeDelayedRefreshTask(NovelHomeActivity activity) {
    }

    @Override
    public void run() {
        // The activity is unused; each run calls offlineBooksMove with 10.
        ClickThrottle.NovelFileUtils.offlineBooksMove(10);
    }
}
