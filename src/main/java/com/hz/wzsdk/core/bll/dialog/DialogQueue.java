/*
 * Shows queued dialogs one at a time, with priority tasks sorted ahead of the rest. enqueue adds a
 * task and, when idle, showNext shows the head. Each dialog's dismiss callback removes its task
 * and shows the next, so the chain runs until the queue drains or stops. running and adShowing are
 * the state shared between enqueue and these callbacks.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.annotation.SuppressLint;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * <pre>
 *     desc   : DialogQueue
 * </pre>
 */
public class DialogQueue {

    // 使用优先级队列存储对话框任务
    @SuppressLint("NewApi")
    PriorityQueue<DialogTask> tasks;
    /**
     * True from startIfIdle until onQueueEmpty. While it is set, enqueue only adds the task and
     * the dismiss chain reaches it later.
     */
    boolean running;
    /**
     * Set just before an AdDialog's show() and cleared by its onShow callback, so it marks an ad
     * dialog asked to show that has not yet reported shown.
     */
    boolean adShowing;

    public final String queueEmptyEvent = "queue_empty_event";

    /**
     * 队列监听
     */
    public interface QueueListener {
        void onQueueEmpty();
    }

    /**
     * 队列监听列表
     */
    List<QueueListener> listeners;

    /**
     * 构造方法
     */
    public DialogQueue() {
        // The PriorityQueue constructor taking only a Comparator needs API 24, which is why
        // DialogQueueManager uses this class only from Android N up.
        tasks = new PriorityQueue<>(new DialogTaskComparator());
        listeners = new ArrayList<>();
    }

    /**
     * 对话框任务
     */
    public static class DialogTask {
        // 构造方法
        public DialogTask(BaseDialog dialog) {
            this.dialog = dialog;
        }

        public DialogTask(BaseDialog dialog, boolean priority) {
            this.dialog = dialog;
            this.priority = priority;
        }

        public BaseDialog dialog;
        public boolean priority;
    }

    /**
     * 综合TaskA比较  TaskB来决定谁更优先
     */
    public class DialogTaskComparator implements Comparator<DialogTask> {
        // 比较方法
        @Override
        public int compare(DialogTask dialogTaskA, DialogTask dialogTaskB) {
            // A有优先级  B没有优先级
            if (dialogTaskA.priority && !dialogTaskB.priority) {
                // True sorts before false. Ties return 0, and PriorityQueue keeps no insertion
                // order among ties, so equal tasks may show in any order.
                return -1; // A优先
            } else if (!dialogTaskA.priority && dialogTaskB.priority) {
                return 1; // B优先
            } else if (dialogTaskA.priority && dialogTaskB.priority) {
                // 可以在这里比较它们的时间戳或其他指标
            }
            // 现在A B 优先级是一样的
            return 0; // 不区分优先级
        }
    }

    private boolean hasPriorityTask() {

        for (DialogTask task : tasks) {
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
        for (QueueListener listener : listeners) {
            listener.onQueueEmpty();
        }
        // Posts the string itself, so EventBus subscribers taking a String receive it.
        EventBus.getDefault().post(queueEmptyEvent);
    }


    private void showNext() {
        if (tasks.isEmpty()) {
            onQueueEmpty();
            return;
        }

        DialogTask task = tasks.peek();
        // A null or unshowable head ends the run through onQueueEmpty, which clears every task
        // queued behind it too.
        if (task.dialog == null || !task.dialog.canShow()) {
            onQueueEmpty();
            return;
        }


        task.dialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // Removes this exact task rather than polling, because a priority task added
                // meanwhile may now sort ahead of it.
                tasks.remove(task);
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
        enqueue(new DialogTask(dialog));
    }

    public void addPriorityDialog(BaseDialog dialog, boolean priority) {
        enqueue(new DialogTask(dialog, priority));
    }

    public boolean isQueueEmpty() {
        return tasks.isEmpty();
    }

    public void enqueue(DialogTask task) {
        if (task == null) return;
        // A priority task is dropped while any priority task is queued, so at most one is held.
        // Non-null plain tasks are always added.
        boolean hasPriorityTask = hasPriorityTask();
        // 如果是加优先级的，检测是否有其他优先级任务，如果有忽略当前操作
        if (task.priority && hasPriorityTask) return;

        // 如果是加优先级的，且当前正在显示广告弹框，先处理该广告弹框并重置运行状态
        DialogTask dialogTask = tasks.peek();
        // Example: an AdDialog heads the queue and is still awaiting onShow when a priority task
        // arrives. lockDismiss is called on it and both flags reset. startIfIdle then reruns
        // showNext, where the new priority task now sorts to the head.
        if (task.priority && (dialogTask != null) && adShowing) {
            if (dialogTask.dialog instanceof AdDialog) {
                ((AdDialog) dialogTask.dialog).lockDismiss();
                adShowing = false;
                running = false;
            }
        }

        tasks.add(task);
        startIfIdle();
    }

    public void addListener(QueueListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public void removeListener(QueueListener listener) {
        if (listener == null) return;
        // Removes only the first equal entry.
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
        }
    }
}
