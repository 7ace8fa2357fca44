package lib.base.concurrent.executor.task;

/**
 * One unit of work for the pools: the runnable, the tag it was posted with and its type (the
 * channel it came from, which decides the pools it may run on).
 */
public class Task implements Runnable {

    public final Runnable runnable;
    public final String tag;
    public final int type;

    public Task(Runnable runnable, String tag, int type) {
        this.runnable = runnable;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
