/*
 * Runnable posted to a queue's worker handler; each run takes one request through processQueue.
 */
package app.task.worker;

public class QueueDrainTask implements Runnable {
    public final SerialTaskQueue queue;

    public QueueDrainTask(SerialTaskQueue taskQueue) {
        queue = taskQueue;
    }

    @Override
    public void run() {
        queue.processQueue();
    }
}
