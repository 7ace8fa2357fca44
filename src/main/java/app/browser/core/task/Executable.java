package app.browser.core.task;

/** Work a page delegate runs when asked (ActivityDelegate.execute). */
public interface Executable {
    void execute();
}
