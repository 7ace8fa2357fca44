package app.obrovia.core.task;

/**
 * Keyed background jobs of the task screens: a job named by a request key (see
 * {@link app.obrovia.core.ApiUrls#urlOf}) sends that request and then calls its {@link TaskCallback}, whatever
 * the outcome. A job can be cancelled by its key.
 */
public class TaskHelper {

    public static <T> Task<T> newTask(String key) {
        return new Task<>(key);
    }

    public static Task<Object> create(String key) {
        return new Task<>(key);
    }

    public static void cancel(String key) {
        Task.cancel(key);
    }
}
