package app.messaging.pipeline.filters.channels;

import java.util.LinkedList;

import lib.base.concurrent.executor.task.Task;

/**
 * A channel: the tasks posted to it, oldest first.
 */
public class ChannelFilter {

    private final LinkedList<Task> tasks = new LinkedList<>();

    public void post(Runnable runnable, String tag, int index) {
        tasks.add(new Task(runnable, tag, index));
    }

    public Task peek() {
        return tasks.peek();
    }

    public Task poll() {
        return tasks.poll();
    }
}
