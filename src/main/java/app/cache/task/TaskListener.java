/*
 * Callback that receives a numeric event code and optional arguments from cache tasks.
 */
package app.cache.task;

public interface TaskListener {
    public abstract void onEvent(int event, Object... args);
}
