/*
 * Empty abstract base type with only a no-argument constructor.
 */
package app.imageloader;

public abstract class BaseTask {

    public BaseTask() {
    }
}
