/*
 * Runs a background loop that takes load requests from a queue and dispatches each to its owner;
 * when the queue is idle, it checks whether the adapter's callback should preload neighbouring
 * chapters. Callers add work with enqueue, which drops requests when the reader is inactive, the
 * adapter is gone, the code is outside the adapter's load range or the code is already pending.
 * The loop takes one request per pass. The adapter is held weakly, so the thread does not keep it
 * alive. shutdown clears the queue and sets the stop flag that run checks on every pass.
 */
package app.reader.view.page;

import ad.inside.view.CanvasAdController;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.cache.ChapterCache;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;

/**
 * 后台加载线程
 * 从队列中获取加载任务并执行，同时处理自动购买弹框逻辑
 */
public class ImageLoaderThread extends Thread {

    /** 弱引用持有的适配器 */
    public WeakReference<ShiftPageAdapter> adapterRef;

    /**
     * 以下是任务跟踪信息
     */
    /** 当前正在执行的任务 */
    public StateHolder currentTask;
    /** 即将要执行的任务 */
    public LinkedList<StateHolder> pendingTasks;
    /**
     * Scratch copy of pendingTasks, refilled on each enqueue call and used only for the duplicate
     * scan.
     */
    public LinkedList<StateHolder> queuedTasks;

    /** 线程终止标志 */
    public boolean stopped;

    /**
     * 构造函数
     */
    public ImageLoaderThread(ShiftPageAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);

        setPriority(MAX_PRIORITY);

        pendingTasks = new LinkedList<>();
        queuedTasks = new LinkedList<>();
    }

    public synchronized void enqueue(StateHolder holder) {
        if (!ShiftPageViewController.isReaderActive()) {
            return;
        }
        if (adapterRef == null) { return; }
        ShiftPageAdapter adapter = adapterRef.get();
        if (adapter == null) { return; }

        // A null holder, or one outside the load range, is not queued, but notifyAll still runs.
        if (holder != null && adapter.isWithinLoadRange(holder.code)) {
            queuedTasks.clear();
            queuedTasks.addAll(pendingTasks);
            for (StateHolder tmp : queuedTasks) {
                // Requests are deduplicated by code: a second request for a pending code returns
                // early and skips notifyAll.
                if (tmp.code == holder.code) {
                    return;
                }
            }
            pendingTasks.add(holder);
        }
        notifyAll();
    }

    public final synchronized StateHolder dequeue() {
        if (pendingTasks.size() > 0) {
            return pendingTasks.removeFirst();
        }
        return null;
    }

    public synchronized void shutdown() {
        if (pendingTasks != null) {
            pendingTasks.clear();
        }

        stopped = true;
    }

    public synchronized void clearQueue() {
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
    }

    @Override
    public void run() {
        if (adapterRef == null) { return; }
        ShiftPageAdapter adapter = adapterRef.get();
        if (adapter == null) { return; }

        while (true) {
            // The last refresh time is stamped at the start of every pass, including idle ones.
            ShiftPageAdapter.setLastRefreshTime(adapter, System.currentTimeMillis());
            // A shutdown takes effect when the loop next reaches this check.
            if (stopped) {return;}
            // 从任务队列取出下一个异步加载任务
            currentTask = dequeue();
            try {
                if (currentTask != null) {
                    currentTask.owner.dispatch(currentTask.code,
                            ChapterCache.buildKey(0, 0, 0));
                } else {
                    // 当无异步任务时，检查自动购买弹框条件
                    checkAutoBuyPrompt();
                }
            } catch (Exception e) {
                // A failing request is only printed; the loop goes on with the next pass.
                e.printStackTrace();
            }
            // The 500 ms sleep happens only when no request was found or the queue is now empty;
            // with more requests pending, the loop continues at once.
            if (currentTask == null || pendingTasks == null || pendingTasks.size() == 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt sets the stop flag, so the loop ends at its next check.
                    stopped = true;
                }
            }
        }
    }

    /**
     * 检查是否满足自动购买弹框条件，满足则通知页面回调
     */
    public final void checkAutoBuyPrompt() {
        if (adapterRef == null) { return; }
        ShiftPageAdapter adapter = adapterRef.get();
        if (adapter == null) { return; }
        // Without a page callback, there is nothing to notify.
        if (ShiftPageAdapter.getCallback(adapter) == null) { return; }

        boolean autoBuySetup = false;
        if (adapterRef != null) {
            ShiftPageAdapter taskAdapter = adapterRef.get();
            if (taskAdapter != null) {
                ReaderViewBridge manager = ReaderHelper.getDanmuManager();
                ChapterModelList controller = ShiftPageAdapter.getChapterController();
                if (manager != null && controller != null) {
                    // noAuthor is true when the author string is non-empty, so the check below
                    // requires an empty author.
                    boolean noAuthor = !TextUtils.isEmpty(manager.getAuthor());
                    boolean autoBuy = TextUtils.equals(ReaderHelper.getFreezeValue("auto_buy"), "1");
                    boolean supportAuto = controller.getLoadState(ShiftPageAdapter.getCallback(taskAdapter).currentChapterIndex) == LoadState.READY;
                    boolean inAdReader = "1".equals(manager.getStateValue("ad_mode"));
                    boolean restricted = CanvasAdController.getInstance().canShowAd();

                    // All five must hold: empty author, auto_buy value not "1", current chapter
                    // READY, ad_mode not "1", and canShowAd true. For example, an auto_buy of "1"
                    // alone blocks the preload.
                    autoBuySetup = !noAuthor && !autoBuy && supportAuto && !inAdReader && restricted;
                }
            }
        }
        if (!autoBuySetup) {
            return;
        }

        // Reached only when every condition holds; it always passes true.
        ShiftPageAdapter.getCallback(adapter).preloadNeighbors(true);
    }
}
