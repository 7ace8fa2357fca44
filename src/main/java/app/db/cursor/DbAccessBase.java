package app.db.cursor;

import app.ad.inner.union.stats.UbcUtils;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;


/**
 * Holds the open helper and executor shared by database tasks; both are fixed once constructed.
 */
public abstract class DbAccessBase {

    static {
        // Reads the debug flag so that its class is initialized first.
        boolean debug = UbcUtils.DEBUG;
    }

    public final SQLiteOpenHelper helper;
    public final Executor executor;

    public DbAccessBase(Context context, Executor dbExecutor, SQLiteOpenHelper helper) {
        this.executor = dbExecutor;
        this.helper = helper;
    }

}
