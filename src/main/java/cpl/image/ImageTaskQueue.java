package cpl.image;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ImageLoader's loads on a small pool. A key stays busy from submit until the task calls
 * release, and a second task for a busy key is dropped.
 */
public class ImageTaskQueue {
    public static ImageTaskQueue instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Set<String> running = new HashSet<>();

    public static synchronized ImageTaskQueue getInstance() {
        if (instance == null) {
            instance = new ImageTaskQueue();
        }
        return instance;
    }

    public void submit(ImageTask task) {
        synchronized (running) {
            if (task.key != null && !running.add(task.key)) {
                return;
            }
        }
        executor.execute(task);
    }

    public void release(String key) {
        synchronized (running) {
            running.remove(key);
        }
    }
}
