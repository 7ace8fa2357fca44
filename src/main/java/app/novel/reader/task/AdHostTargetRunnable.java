package app.novel.reader.task;

/**
 * Notes the reader's update prompt (the last page's prompt button, first tap) for the update time
 * the page shows, so that the prompt is kept for this session.
 */
public class AdHostTargetRunnable implements Runnable {
    /** The update time last prompted for; 0 until a prompt. */
    public static long promptedTime;
    public final long time;

    public AdHostTargetRunnable(long time) {
        this.time = time;
    }

    @Override
    public void run() {
        promptedTime = time;
    }
}
