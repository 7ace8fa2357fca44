/*
 * Receives each tick's remaining whole seconds and the finish event for a timer identified by id.
 */
package app.reader.tail;

public interface TimerCallback {
    void onTick(int id, int second);

    void onFinish(int id);
}
