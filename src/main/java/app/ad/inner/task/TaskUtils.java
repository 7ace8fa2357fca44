package app.ad.inner.task;

import app.anim.layer.AdViewFactory;
import app.provider.util.StringUtils2;

/** Task names and posting through the prioritised executor. */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * Prefixes the name once and caps it at 256 characters (a longer name keeps its first 255).
     * A null name becomes the prefix without its trailing underscore.
     */
    public static String buildTaskName(String name, String prefix) {
        if (name == null) {
            name = prefix.endsWith("_") ? prefix.substring(0, prefix.length() - 1) : prefix;
        } else if (!name.startsWith(prefix)) {
            name = StringUtils2.concatStrings(prefix, name);
        }
        return name.length() > 256 ? name.substring(0, 255) : name;
    }

    public static void postTask(Runnable task, String name, int priority, long delay) {
        AdViewFactory.executeWithPriority(task, name, priority, delay);
    }
}
