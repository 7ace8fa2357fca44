package app.novel.detail;

/** Watches the shelf for the shelf manager that made it; the manager is what it reports to. */
public class BookShelfObserver {
    public final BookShelfManager manager;

    public BookShelfObserver(BookShelfManager manager) {
        this.manager = manager;
    }
}
