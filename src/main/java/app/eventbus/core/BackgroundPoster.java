/*
 * Delivers queued events one after another on a task run by the hub's executor service. enqueue
 * adds the event and its subscription to the queue, and starts a task only when running is false.
 * run drains the queue and stops only after it has waited a second with nothing new. The running
 * flag, set under the object's lock, keeps enqueue from starting a second task while one is
 * draining.
 */
package app.eventbus.core;

import android.util.Log;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BackgroundPoster implements Runnable, PosterContract {
    public EventBusCore hub;
    public volatile boolean running = false;
    public BlockingQueue<Pair<Object, Subscription>> queue = new LinkedBlockingQueue<>();

    public BackgroundPoster(EventBusCore hub) {
        this.hub = hub;
    }

    public void enqueue(Object object, Subscription subscription) {
        synchronized (this) {
            queue.offer(new Pair<Object, Subscription>(object, subscription));
            if (!running) {
                running = true;
                hub.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean clearedUnderLock = false;
        try {
            while (true) {
                // Waiting up to 1000 ms lets a burst of events reuse this task instead of starting
                // a new one.
                Pair<Object, Subscription> entry = queue.poll(1000, TimeUnit.MILLISECONDS);
                if (entry == null) {
                    synchronized (this) {
                        // Polls again under the lock. An enqueue that raced the timed poll either
                        // lands here or runs after running is cleared and starts a fresh task, so
                        // its event is not left waiting.
                        entry = queue.poll();
                        if (entry == null) {
                            running = false;
                            clearedUnderLock = true;
                            return;
                        }
                    }
                }
                entry.second.callback.deliver(entry.first);
            }
        } catch (Exception e) {
            Log.d("BackgroundPoster", String.valueOf(e.getMessage()), e);
        } finally {
            // Cleared on every exit so that the next enqueue starts a new task; a normal exit
            // clears it under the lock above.
            if (!clearedUnderLock) {
                this.running = false;
            }
        }
    }
}
