/*
 * Runs page requests one at a time on a max-priority background thread. addRequest filters each
 * request by reader state, queues it and wakes the thread. run takes the next request only once
 * the current one is done, starts it, and sleeps 15 ms between passes. If a request fails on char
 * storage, reading restarts, the queue is dropped and the page cache statuses are cleared. The
 * queue and the stop flag are guarded by this object's monitor.
 */
package app.reader.view.page;

import java.util.LinkedList;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

/**
 * 按顺序处理队列中的请求：每次只处理一个请求直到完成
 */
public class PageLoaderThread extends Thread {
    public final PageCache pageCache;
    public boolean stopped = false;
    public LinkedList<PageAnimationBase> requestQueue;
    public PageAnimationBase currentRequest;

    public PageLoaderThread(PageCache pageCache) {
        this.pageCache  = pageCache;
        setPriority(Thread.MAX_PRIORITY);
        requestQueue = new LinkedList<>();
    }

    public static LinkedList getRequestQueue(PageLoaderThread thread) {
        return thread.requestQueue;
    }

    public void addRequest(PageAnimationBase request) {
        // While the reader is active, render tasks are dropped; while it is not, bitmap draw tasks
        // are dropped, so only the kind matching the current mode gets queued.
        if (ShiftPageViewController.isReaderActive() && request instanceof PageRenderTask) {
            return;
        }
        if (!ShiftPageViewController.isReaderActive() && request instanceof BitmapDrawTask) {
            return;
        }
        synchronized (this) {
            // A null request adds nothing but still wakes a waiting thread.
            if (request != null) requestQueue.add(request);
            notifyAll();
        }
    }

    public final boolean isRequestDone() {
        synchronized (this) {
            // Done means either no current request or one that has run (its running flag is set).
            return !(currentRequest != null && !currentRequest.running);
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            // 顺序执行：等当前请求完成再处理下一个
            if (isRequestDone()) {
                currentRequest = nextRequest();
            }
            // Checked again because nextRequest returns null once stopped, which counts as done,
            // so nothing is started.
            if (!isRequestDone()) {
                try {
                    currentRequest.start();
                } catch (CachedCharStorageException e) {
                    ReadController rc = (ReadController) ReaderBridge.instance;
                    if (rc != null) rc.startReading(null);
                    currentRequest = null;
                    synchronized (this) { requestQueue.clear(); }
                    pageCache.clearStatuses();
                }
            }
            try { sleep(15); } catch (InterruptedException e) { stopped = true; }
        }
    }

    public final PageAnimationBase nextRequest() {
        while (true) {
            synchronized (this) {
                if (stopped) return null;
                if (requestQueue.size() > 0) return requestQueue.removeFirst();
                // Blocks until addRequest notifies; an interrupt stops the thread and yields null.
                try { this.wait(); } catch (InterruptedException e) { stopped = true; return null; }
            }
        }
    }

    public synchronized void clearRequests() { requestQueue.clear(); }
    public synchronized void shutdown() { requestQueue.clear(); stopped = true; }
}
