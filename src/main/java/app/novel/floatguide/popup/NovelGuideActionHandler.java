package app.novel.floatguide.popup;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelUtils;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.callback.ReaderActivityBridge;
import novel.novel.sdk.ad.ShelfHelper;
import app.novel.detail.NovelStatLogger;
import novel.pay.preview.NovelEventReporter;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * 浮窗引导页的操作处理
 */
public class NovelGuideActionHandler implements NovelFloatGuideActivity.ActivityLifecycleListener {

    public static NovelGuideActionHandler instance;
    /** The guide screen whose reader is still to be closed; cleared once that is done. */
    public static Activity pendingActivity;

    /**
     * 获取单例
     */
    public static NovelGuideActionHandler getInstance() {
        // Created lazily. onActivityDestroyed clears it, so the next call builds a fresh handler.
        if (instance == null) {
            synchronized (NovelGuideActionHandler.class) {
                if (instance == null) {
                    instance = new NovelGuideActionHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理加入或不加入书架的选择
     *
     * @param activity       当前对象
     * @param addBookshelf   是否勾选加入到书架
     * @param novel          小说信息
     * @param needReadPreNum 是否阅读
     */
    public void addNovel(NovelFloatGuideActivity activity, boolean addBookshelf, BookInfo novel, boolean needReadPreNum) {
        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        intent.putExtra("key_novel_info", novel);   //存储书籍信息
        intent.putExtra("key_novel_add_bookshelf", addBookshelf);   //是否加入到书架
        intent.putExtra("key_novel_read", needReadPreNum);  //是否阅读
        intent.putExtra("key_timestamp", System.currentTimeMillis());   //存储当前时间
        // setPackage limits the broadcast to this app. It is sent before any shelf work, whichever
        // choice was made.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        //是否加入书架
        if (addBookshelf) {
            long time = -1;
            if (novel != null) {
                // Type 4 books keep time at -1 instead of looking up a stored timestamp.
                if (novel.type != 4) {
                    time = NovelUtils.parseLong(novel.id);
                }
                final long timeFinal = time;
                // The shelf write is queued in the background only when novel is non-null.
                CursorCloser.runInBackground(new ShelfAddRunnable(this, novel, timeFinal), "addNovel", 3);
            }
            if (novel != null) {
                NovelStatLogger.reportNovelEvent("add_novel", "reader_popup", NovelEventReporter.getSource(), novel.id);
                //延迟200毫秒
                CursorCloser.postDelayed(new ShelfToastStatsRunnable(this, novel), 200);
            }
            //不加入书架
        } else {
            //类型为 4 的书籍在取消时移除
            if (novel != null && novel.type == 4) {
                NovelUtils.removeBook(String.valueOf(novel.id));
            }
        }
        // Reported on both paths, tagged confirm or cancel.
        CursorCloser.reportEvent(
                "novel", "click", "reader_popup", (addBookshelf ? "confirm" : "cancel"),
                null);
        // Finishes the guide first, then tells the shelf its rows changed. The clearing task runs 100 ms later.
        activity.finish();
        ShelfHelper.notifyChanged();
        //延迟100毫秒执行
        CursorCloser.postDelayed(new ClearPendingRunnable(this, activity), 100);
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }


    /**
     * 页面销毁时结束阅读页并释放单例
     *
     * @param activity 当前页面
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        ReaderActivityBridge controller = ReaderManager.getInstance(activity).pageController;
        if (controller != null) {
            controller.finishActivity();
        }

        // Clearing the singleton makes the next getInstance create a new handler.
        instance = null;
    }


    /**
     * 结束阅读页
     *
     * @param activity 当前页面
     */
    public static void dismissFloatPopup(Activity activity) {
        ReaderActivityBridge controller = ReaderManager.getInstance(activity).pageController;
        if (controller != null) {
            controller.finishActivity();
        }
    }


}
