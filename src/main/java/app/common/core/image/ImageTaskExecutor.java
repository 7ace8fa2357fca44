package app.common.core.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that loads the pages of the image detail screen.
 */
public class ImageTaskExecutor {
    public static ImageTaskExecutor instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageTaskExecutor getInstance() {
        if (instance == null) {
            instance = new ImageTaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
