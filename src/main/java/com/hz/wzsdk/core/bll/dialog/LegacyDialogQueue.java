/*
 * Sequences dialogs one at a time like DialogQueue, but in plain arrival order, for devices where
 * that class is not used. The priority flag does not reorder tasks here. It only limits the queue
 * to one priority task and triggers the ad-dialog lock in enqueue. Dismiss callbacks poll the head
 * and show the next.
 */
package com.hz.wzsdk.core.bll.dialog;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : LegacyDialogQueue
 * </pre>
 */
public class LegacyDialogQueue {

    /**
     * 队列监听
     */
    public interface LegacyQueueListener {
        void onQueueEmpty();
    }
    // 使用先进先出队列存储对话框任务
    LinkedBlockingQueue<DialogQueue.DialogTask> tasks;
    /**
     * Set by startIfIdle and cleared by onQueueEmpty or the ad lock in enqueue.
     */
    boolean running;
    boolean adShowing;

    public final String queueEmptyEvent = "queue_empty_event";


    /**
     * 队列监听列表
     */
    List<LegacyQueueListener> listeners;

    /**
     * 构造方法
     */
    public LegacyDialogQueue() {
        // LinkedBlockingQueue keeps insertion order and has no API 24 requirement.
        tasks = new LinkedBlockingQueue<>();
        listeners = new ArrayList<>();
    }


    private boolean hasPriorityTask() {

        for (DialogQueue.DialogTask task : tasks) {
            if (task.priority) {
                return true;
            }
        }


        return false;
    }

    private void startIfIdle() {
        if (running) return;
        running = true;
        showNext();

    }

    private void onQueueEmpty() {
        running = false;

        // 重置
        tasks.clear();

        // 监听通知
        for (LegacyQueueListener listener : listeners) {
            listener.onQueueEmpty();
        }
        // Posts the same string as DialogQueue, so a subscriber cannot tell which queue type
        // emptied.
        EventBus.getDefault().post(queueEmptyEvent);
    }


    private void showNext() {
        if (tasks.isEmpty()) {
            onQueueEmpty();
            return;
        }

        DialogQueue.DialogTask task = tasks.peek();
        // A null or unshowable head ends the run, and onQueueEmpty clears every task behind it.
        if (task.dialog == null || !task.dialog.canShow()) {
            onQueueEmpty();
            return;
        }


        task.dialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // Polls the head, since order is FIFO and new tasks only join behind the dismissed
                // dialog.
                tasks.poll();
                showNext();
            }

            @Override
            public void onShow() {
                adShowing = false;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }
        });
        if (task.dialog instanceof AdDialog) {
            adShowing = true;
            ((AdDialog) (task.dialog)).show();
        } else {
            task.dialog.show();
        }
    }

    public void addDialog(BaseDialog dialog) {
        enqueue(new DialogQueue.DialogTask(dialog));
    }

    public void addPriorityDialog(BaseDialog dialog, boolean priority) {
        enqueue(new DialogQueue.DialogTask(dialog, priority));
    }

    public boolean isQueueEmpty() {
        return tasks.isEmpty();
    }

    public void enqueue(DialogQueue.DialogTask task) {
        if (task == null) return;
        // A priority task is dropped while any priority task is queued. Non-null plain tasks are
        // always added.
        boolean hasPriorityTask = hasPriorityTask();
        // 如果是加优先级的，检测是否有其他优先级任务，如果有忽略当前操作
        if (task.priority && hasPriorityTask) return;

        // 如果是加优先级的，且当前正在显示广告弹框，先处理该广告弹框并重置运行状态
        DialogQueue.DialogTask dialogTask = tasks.peek();
        // The new priority task joins at the tail, so the restarted showNext peeks the same head
        // task that was just locked.
        if (task.priority && (dialogTask != null) && adShowing) {
            if (dialogTask.dialog instanceof AdDialog) {
                ((AdDialog) dialogTask.dialog).lockDismiss();
                adShowing = false;
                running = false;
            }
        }

        tasks.add(task);
        // With running reset by the ad branch, this restarts showNext even though a dialog was
        // already showing.
        startIfIdle();
    }

    public void addListener(LegacyQueueListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public void removeListener(LegacyQueueListener listener) {
        if (listener == null) return;
        // Removes only the first equal entry.
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
        }
    }
}
