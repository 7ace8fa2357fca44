package app.messaging.pipeline.filters.rules;

import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

import app.messaging.pipeline.filters.FilterConfig;
import app.messaging.pipeline.filters.channels.ChannelFilter;
import app.messaging.pipeline.filters.channels.ChannelStats;
import lib.base.concurrent.executor.task.Task;

/**
 * A task scheduler run by its MessageHandler: the main line takes tasks from the channels into the
 * queue and hands them to the three pools of requestFilter; the serial line runs the tasks of
 * filterHolder one at a time.
 */
public class AdViewRunnable {

    public final MessageHandler handler;
    public final ChannelStats stats = new ChannelStats();
    /**
     * Tasks the pools refused, waiting for a free slot.
     */
    public final LinkedList<Task> queue = new LinkedList<>();
    public RequestFilter requestFilter = new RequestFilter();
    public FilterHolder filterHolder = FilterConfig.DEFAULT_HOLDER;

    public AdViewRunnable(Looper looper) {
        handler = new MessageHandler(this, looper);
    }

    public void setFilterHolder(FilterHolder holder) {
        filterHolder = holder;
    }

    /**
     * Every queued task is offered to the pools in order; those refused stay queued.
     */
    public static void dispatch(AdViewRunnable owner) {
        owner.stats.drainTo(owner.queue);
        Iterator<Task> iterator = owner.queue.iterator();
        while (iterator.hasNext()) {
            if (owner.requestFilter.accepts(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * The serial line's tasks go to its pool in order until the pool refuses one.
     */
    public static void flushQueue(AdViewRunnable owner) {
        ChannelFilter filter = owner.filterHolder.filter;
        while (filter.peek() != null && owner.filterHolder.channel.accepts(filter.peek())) {
            filter.poll();
        }
    }

    /**
     * New main pools from FilterConfig; the old ones end once their tasks do.
     */
    public void reload() {
        shutdown(requestFilter);
        requestFilter = new RequestFilter();
    }

    /**
     * Every pool refuses tasks from now on: the main line's wait for reload, the serial line's for
     * message 6.
     */
    public void stop() {
        shutdown(requestFilter);
        filterHolder.channel.shutdown();
    }

    private static void shutdown(RequestFilter filter) {
        filter.primary.shutdown();
        filter.secondary.shutdown();
        filter.tertiary.shutdown();
    }
}
