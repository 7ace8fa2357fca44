/*
 * A Callback2 whose trigger does nothing; the dao argument is ignored.
 */
package app.book.db;

public class NoopTask implements Callback2 {
    public NoopTask(SearchBoxDownloadDao dao) {
    }

    @Override
    public void trigger() {
    }
}
