/*
 * Hands every enqueued event to the hub's executor service as one run call. Each run delivers
 * whichever event is at the queue's head, which need not be the one its own enqueue added.
 */
package app.eventbus.core;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuePoster implements Runnable, PosterContract {
    public EventBusCore hub;
    public ConcurrentLinkedQueue<Pair<Object, Subscription>> queue = new ConcurrentLinkedQueue<>();

    public QueuePoster(EventBusCore hub) {
        this.hub = hub;
    }

    public void enqueue(Object object, Subscription subscription) {
        synchronized (this) {
            queue.offer(new Pair<>(object, subscription));
            this.hub.getExecutorService().execute(this);
        }
    }

    @Override
    public void run() {
        Pair<Object, Subscription> entry = queue.poll();
        if (entry != null) {
            entry.second.callback.deliver(entry.first);
        }
    }
}
