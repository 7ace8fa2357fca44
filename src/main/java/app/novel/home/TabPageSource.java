package app.novel.home;

/**
 * A tab fragment of the novel home: told when its page is shown.
 */
public interface TabPageSource {
    default void reportShow() {
    }
}
