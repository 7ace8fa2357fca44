/*
 * Wraps a Runnable with optional start and end notifications to a TaskRecord's monitor, and tracks
 * its WAITING, RUNNING and COMPLETE times on the elapsed-realtime clock. Callers move it through
 * markWaiting, markRunning and markComplete. The synchronized getters then derive wait, run and
 * windowed run durations from the timestamps those calls store.
 */
package app.core.common.task.timing;

import android.os.SystemClock;

import app.core.common.task.record.TaskRecord;

/**
 * 计时任务
 */
public class TimedTask implements Runnable {

    public RunState state = RunState.WAITING;
    public Runnable task;
    public long pausedAt;
    public long runningSince;
    public long stoppedAt;
    public int priority;
    public String taskName;
    public TaskRecord taskRecord;

    public void run() {
        // Monitor exceptions are swallowed, so a failing monitor cannot stop the task from
        // running; an exception thrown by task.run itself propagates and skips onTaskEnd.
        try {
            if (taskRecord != null) {
                taskRecord.monitor.onTaskStart(taskRecord.taskInfo);
            }
        } catch (Exception e) {}
        task.run();
        try {
            if (taskRecord != null) {
                taskRecord.monitor.onTaskEnd(taskRecord.taskInfo);
            }
        } catch (Exception e) {}
    }

    public TimedTask(final Runnable task, final String name, final long period, final int priority) {
        this.task = task;
        taskName = name;
        this.priority = priority;
    }


    public synchronized void markComplete() {
        state = RunState.COMPLETE;
        stoppedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Run duration is zero while waiting, grows with the clock while running, and is fixed at
     * stoppedAt once complete; the max guards against a negative span.
     */
    public synchronized long getElapsedTime() {
        if (state == RunState.WAITING) {
            return 0;
        } else {
            long end = (state == RunState.RUNNING) ?
                    SystemClock.elapsedRealtime() : stoppedAt;
            return Math.max(0, end - runningSince);
        }
    }

    public synchronized void markRunning() {
        state = RunState.RUNNING;
        runningSince = SystemClock.elapsedRealtime();
    }

    public String getName() {
        return taskName;
    }

    // 运行时间与 [start, end] 区间重叠的部分
    public synchronized long getWindowedTime(long start, long end) {
        if (state == RunState.WAITING) {
            return 0;
        } else {
            // Example: runningSince 100, now 250, window [150, 400] gives min(250, 400) - max(100,
            // 150) = 100. A window that ends before the run began clamps to 0.
            start = Math.max(runningSince, start);
            end = Math.min((state == RunState.RUNNING) ?
                    SystemClock.elapsedRealtime() : stoppedAt, end);
            return Math.max(0, end - start);
        }
    }

    // 从进入等待到开始运行（或到现在）的时长
    public synchronized long getWaitTime() {
        // pausedAt stays 0 until markWaiting is called, so a task never marked waiting reports no
        // wait.
        if (pausedAt == 0) {
            return 0;
        } else {
            // After the task leaves WAITING, the wait ends at runningSince; a COMPLETE task also
            // uses runningSince.
            long end = (state == RunState.WAITING) ?
                    SystemClock.elapsedRealtime() : runningSince;
            return Math.max(0, end - pausedAt);
        }
    }

    public synchronized void markWaiting() {
        state = RunState.WAITING;
        pausedAt = SystemClock.elapsedRealtime();
    }


    public void setTaskRecord(final TaskRecord taskRecord) {
        this.taskRecord = taskRecord;
    }


}
