package com.alnenix.support;

/**
 * TaskScheduler's dispatcher: waits for a queued task, takes it from the queue's head (FIFO) or
 * tail (LIFO), and runs it on the pool when a pool thread is free.
 */
public class TaskDispatchThread extends Thread {

    private final TaskScheduler scheduler;

    public TaskDispatchThread(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                scheduler.taskSignal.acquire();
                scheduler.concurrencyLimiter.acquire();
            } catch (InterruptedException e) {
                return;
            }
            final Runnable task;
            synchronized (scheduler.lock) {
                task = scheduler.order == TaskScheduler.QueueOrder.FIFO
                        ? scheduler.taskQueue.pollFirst() : scheduler.taskQueue.pollLast();
            }
            if (task == null) {
                scheduler.concurrencyLimiter.release();
                continue;
            }
            scheduler.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduler.concurrencyLimiter.release();
                    }
                }
            });
        }
    }
}
