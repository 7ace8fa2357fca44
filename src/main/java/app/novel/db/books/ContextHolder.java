package app.novel.db.books;

import android.content.Context;

import java.io.Closeable;

public abstract class ContextHolder implements Closeable {
    /**
     * Read by BookDatabaseHelper to find the database file when opening it fails.
     */
    public static Context context;

    /** The novel's context: the one set here, else the host application's. */
    public static Context getContext() {
        return context != null ? context : app.context.AppContext.getAppContext();
    }
}
