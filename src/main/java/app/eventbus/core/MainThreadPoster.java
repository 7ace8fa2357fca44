/*
 * Delivers queued events on the main thread in time slices. enqueue adds the event and sends a
 * handler message only when posting is false. handleMessage then delivers events until the queue
 * is empty or maxTimeMillis (10 ms) has passed since the pass started. If time runs out, it sends
 * itself another message so other main-thread work runs between slices. At least one event is
 * delivered per pass, because the time check follows each delivery. posting stays true from the
 * send until a pass finds the queue empty.
 */
package app.eventbus.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainThreadPoster extends Handler implements PosterContract {
    public int maxTimeMillis = 10;
    public ConcurrentLinkedQueue<Pair<Object, Subscription>> queue = new ConcurrentLinkedQueue<>();
    public boolean posting = false;

    public MainThreadPoster() {
        super(Looper.getMainLooper());
    }

    public void enqueue(Object object, Subscription subscription) {
        synchronized (this) {
            queue.offer(new Pair<>(object, subscription));
            if (!posting) {
                posting = true;
                boolean sent = sendMessage(obtainMessage());
                if (!sent) {
                    Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean rescheduled = false;
        try {
            long started = System.currentTimeMillis();
            // Deliver events until the queue is empty or the time slice is used up, then reschedule.
            do {
                Pair<Object, Subscription> next = queue.poll();
                if (next == null) {
                    synchronized (this) {
                        // Polls again under the lock, so an event that enqueue offered just before
                        // posting is cleared is not stranded.
                        next = queue.poll();
                        if (next == null) {
                            posting = false;
                            rescheduled = true;
                            return;
                        }
                    }
                }
                next.second.callback.deliver(next.first);
            } while (System.currentTimeMillis() - started < maxTimeMillis);
            // posting stays true across this reschedule, so a concurrent enqueue sends no second
            // message.
            boolean sent = sendMessage(obtainMessage());
            if (!sent) {
                Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
            }
            rescheduled = true;
        } finally {
            if (!rescheduled) {
                posting = false;
            }
        }
    }

}
