/*
 * Runs ImageRequest tasks one at a time, oldest first, on a lazily started looper thread. Callers
 * enqueue with addTask, then call clear or startWorker, which posts a QueueDrainTask; processQueue
 * runs the head request there or sends it to replyHandler on the main thread. After each task,
 * dispatchNext uses the TaskControl the task returned to decide whether to post the next drain. A
 * static registry tracks named queues until they reach FINISHED.
 */
package app.task.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 简单的任务类
 */

public class SerialTaskQueue {

    /**
     * Shared by all queues and guarded by locking on itself; setState keeps a named queue here
     * until it is set FINISHED.
     */
    public static HashMap<String, SerialTaskQueue> registry;

    public LinkedList<ImageRequest> pendingTasks;

    /**
     * Handed to each task and replaced by the control it returns, or by null if it returns none;
     * dispatchNext treats null like CONTINUE.
     */
    public TaskControl control;

    public LooperThread looperThread;
    /**
     * Request being run; QueueHandler delivers message 2 payloads to it until the next
     * processQueue call clears it.
     */
    public ImageRequest current;

    public TaskState state;

    public String queueName;

    public Handler workerHandler;

    public Handler replyHandler;

    /**
     * When no task is pending, true quits the worker thread and false keeps it, marking the queue
     * READY.
     */
    public boolean keepAlive;


    static {
        registry = new HashMap<>();
    }

    public SerialTaskQueue(String taskQueueName, boolean keepAliveAfterQLose) {
        pendingTasks = new LinkedList<>();
        control = new TaskControl();
        looperThread = null;
        current = null;
        state = TaskState.NEW;
        queueName = null;
        workerHandler = null;
        keepAlive = true;

        replyHandler = new QueueHandler(this, Looper.getMainLooper());
        queueName = taskQueueName;
        keepAlive = keepAliveAfterQLose;
    }

    public String getName() {
        return queueName;
    }

    @Override
    public String toString() {
        return "Name = " + queueName + "  State = " + state + "  " + super.toString();
    }

    public final void setState(TaskState tksState) {
        state = tksState;
        synchronized (registry) {
            if (tksState == TaskState.FINISHED) {
                registry.remove(this.getName());
            } else {
                String queueNameTaskQueue = this.getName();
                if (!TextUtils.isEmpty(queueNameTaskQueue)) {
                    registry.put(queueNameTaskQueue, this);
                }

            }
        }
    }

    /**
     * Called on the worker thread by QueueDrainTask and takes one request per call; for ordinal 0
     * the next drain is posted here, for ordinal 1 by the main-thread handler after the request
     * runs.
     */
    public final void processQueue() {
        ImageRequest localTask1;
        current = null;
        if (pendingTasks.isEmpty()) {
            return;
        }
        current = pendingTasks.get(0);
        localTask1 = current;
        synchronized (pendingTasks) {
            pendingTasks.remove(0);
        }

        // 0: run on the worker thread, 1: run on the main thread
        switch (localTask1.priority.ordinal()) {
        case 0:
            this.executeTask(localTask1);
            this.dispatchNext();
            break;
        case 1:
            Message localMessage = replyHandler.obtainMessage(1, localTask1);
            localMessage.sendToTarget();
            break;
        default:
            break;
        }
    }

    /**
     * Example: with control.flow not CONTINUE and three tasks left, they stay queued and the
     * thread stays alive until startWorker is called again.
     */
    public final synchronized void dispatchNext() {
        boolean shouldContinue;
        if ((control == null) || (control.flow == ControlFlow.CONTINUE)) {
            shouldContinue = true;
        } else {
            shouldContinue = false;
        }
        boolean pending = (pendingTasks != null) && (pendingTasks.size() > 0);
        if (!pending) {
            if (keepAlive) {
                this.stopWorker();
            } else {
                this.setState(TaskState.READY);
            }
        }
        if (shouldContinue && pending) {
            this.startWorker();
        }
    }

    /**
     * A thrown exception is printed and leaves control unchanged, and the request is still marked
     * FINISHED.
     */
    public final void executeTask(ImageRequest localTask1) {
        if (localTask1 != null) {
            localTask1.setStatus(TaskStatus.RUNNING);
            try {
                FutureHolder proReturn = localTask1.task != null
                        ? localTask1.task.process(new FutureHolder(control))
                        : null;
                if (proReturn != null) {
                    control = proReturn.control;
                } else {
                    control = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            localTask1.setStatus(TaskStatus.FINISHED);
        }
    }

    /**
     * The LooperThread constructor blocks until its looper exists, so workerHandler can be built
     * on the next line; a new thread moves the queue through READY to RUNNING.
     */
    public synchronized void startWorker() {
        if (pendingTasks.size() > 0) {
            if (looperThread == null) {
                String workerName = "TaskManager_Thread_"
                        + (TextUtils.isEmpty(queueName) ? "Name = " + queueName
                        + "  State = " + state + "  " + super.toString() : queueName);
                looperThread = new LooperThread(workerName);
                workerHandler = new Handler(looperThread.looper);
                setState(TaskState.READY);
            }
            setState(TaskState.RUNNING);
            workerHandler.post(new QueueDrainTask(this));

        } else if (keepAlive) {
            this.stopWorker();
        } else {
            this.setState(TaskState.READY);
        }
    }

    public synchronized void stopWorker() {
        if (looperThread != null) {
            looperThread.looper.quit();
            looperThread = null;

        }
        workerHandler = null;
        this.setState(TaskState.FINISHED);
    }

    /** Starts the queued tasks: the callers submit their tasks, then call this (TaskWrapper.cancel). */
    public void clear() {
        startWorker();
    }

    public SerialTaskQueue addTask(ImageRequest task) {
        Objects.requireNonNull(task, "task is null");
        synchronized (pendingTasks) {
            // Ids are one-based positions at enqueue time; with two requests pending the new one
            // gets 3.
            task.requestId = pendingTasks.size() + 1;
            pendingTasks.add(task);
            return this;
        }
    }
}
