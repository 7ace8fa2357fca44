package app.messaging.pipeline.filters.channels;

import java.util.List;

import lib.base.concurrent.executor.task.Task;

/**
 * One channel per task type (0 to 3), the index a request names.
 */
public class ChannelStats {

    private final ChannelFilter[] channels = {new ChannelFilter(), new ChannelFilter(), new ChannelFilter(), new ChannelFilter()};

    public ChannelFilter channel(int index) {
        return channels[index];
    }

    /**
     * Moves every channel's tasks to the end of queue, channel 0 first.
     */
    public void drainTo(List<Task> queue) {
        for (ChannelFilter channel : channels) {
            while (channel.peek() != null) {
                queue.add(channel.poll());
            }
        }
    }
}
