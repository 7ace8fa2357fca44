/*
 * Abstract base whose configure hook does nothing unless a subclass overrides it.
 */
package app.novel.tts2;

public abstract class DialogBuilderBase {
    public void configure() {
    }
}
