/*
 * Opens and versions the SQLite store that holds one row per book and user in the books table. A
 * single shared instance comes from getInstance; onCreate builds the full table, and onUpgrade
 * walks each version step, adding the columns that later versions need. Both database getters
 * catch a failed open, delete the database file named by DATEBASE_NAME under
 * ContextHolder.context, and retry once. This means ContextHolder.context must be set before the
 * first open can fail.
 */
package app.novel.db.books;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Executor;

public final class BookDatabaseHelper extends SQLiteOpenHelper {
    // 书籍表
    private static final String TBL_BOOK = "books";
    private static final String DATEBASE_NAME = "SearchBox_Novel.db";

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built helper.
     */
    public static volatile BookDatabaseHelper instance = null;

    public BookDatabaseHelper(Context context, String name, int version, Executor executor) {
        super(context, name, null, version);
    }

    /**
     * Double-checked locking: only the first call's context, name and version are used, and later
     * calls get that same instance whatever they pass.
     */
    public static BookDatabaseHelper getInstance(Context context, String name, int version, Executor executor) {
        if (instance == null) {  // 第一次检查
            synchronized (BookDatabaseHelper.class) {
                if (instance == null) {  // 第二次检查
                    instance = new BookDatabaseHelper(context, name, version, executor);
                }
            }
        }
        return instance;
    }

    /**
     * The table's key is (gid, uid); a row saved without uid falls back to 'anonymous', so such
     * rows share one key per gid.
     */
    public final void createTable(SQLiteDatabase sQLiteDatabase) {
        StringBuilder insert_tmpl = new StringBuilder();
        insert_tmpl.append("CREATE TABLE ").append(TBL_BOOK).append("( ")
                .append("gid" + " TEXT,")
                .append("uid" + " TEXT NOT NULL DEFAULT 'anonymous',")
                .append("download_id" + " INTEGER NOT NULL DEFAULT -1,")
                .append("is_read" + " INTEGER NOT NULL DEFAULT 1,")
                .append("viewposition" + " TEXT,")
                .append("booktype" + " TEXT NOT NULL DEFAULT '1',")
                .append("bookauthor" + " TEXT,")
                .append("bookname" + " TEXT,")
                .append("bookcoverurl" + " TEXT,")
                .append("booknewchapter" + " TEXT,")
                .append("bookupdatetime" + " LONG,")
                .append("bookneednewtime" + " LONG NOT NULL DEFAULT -1,")
                .append("booksrc" + " TEXT,")
                .append("bookdownloadinfo" + " TEXT,")
                .append("bookneednew" + " INTEGER NOT NULL DEFAULT 0,")
                .append("bookreadtime" + " LONG NOT NULL DEFAULT -1,")
                .append("bookcurrentchapter" + " TEXT,")
                .append("currentcid" + " TEXT,")
                .append("attachment" + " TEXT,")
                .append("lastcid" + " TEXT,")
                .append("lastchapter" + " TEXT,")
                .append("offlineurl" + " TEXT,")
                .append("offlineurltime" + " LONG NOT NULL DEFAULT -1,")
                .append("bookfree" + " TEXT NOT NULL DEFAULT '1',")
                .append("autobuy" + " TEXT NOT NULL DEFAULT '0',")
                .append("extra" + " TEXT,")
                .append("viewprogress" + " FLOAT DEFAULT -1,")
                .append("contenttype" + " INTEGER NOT NULL DEFAULT 1,")
                .append("bookaccesstime" + " LONG NOT NULL DEFAULT 0,")
                .append("flow_duration" + " TEXT,")
                .append(" PRIMARY KEY(").append("gid").append(",").append("uid").append("));");
        sQLiteDatabase.execSQL(insert_tmpl.toString());
    }


    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Returns null when the first open fails and the file cannot be deleted; if the retry
        // after deletion also throws, that exception reaches the caller.
        SQLiteDatabase db = null;
        try {
            db = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // 数据库文件损坏时删除后重建
            String path = ContextHolder.context.getDatabasePath(DATEBASE_NAME).getPath();
            File dbFile = new File(path);
            // Deleting the file drops all stored books; the retry then goes through onCreate and
            // produces an empty table.
            if (dbFile.delete()) {
                db = super.getReadableDatabase();
            }
        }
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Same recovery as the readable getter: one delete-and-retry, or null if deletion fails.
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            String path = ContextHolder.context.getDatabasePath(DATEBASE_NAME).getPath();
            File dbFile = new File(path);
            if (dbFile.delete()) {
                db = super.getWritableDatabase();
            }
        }
        return db;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        createTable(sQLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.getPath();
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
        // Each step i moves the schema from version i to i+1. For example, going from 1 to 4 runs
        // i=1 (add flow_duration), then i=2 and i=3 (each tries to add currentcid).
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 0:
                    createTable(_db);
                    break;
                case 1:
                    // ALTER TABLE on a column that already exists raises SQLException. Swallowing
                    // it lets the rest of the upgrade steps still run.
                    try {
                        _db.execSQL(buildAddColumnSql("flow_duration", "TEXT"));
                    } catch (SQLException e2) {
                    }
                    break;
                default:
                    break;
            }

            // A second switch is used so that one i can trigger steps in both blocks. Versions 2
            // and 3 both attempt currentcid, and the second attempt fails silently once the column
            // exists.
            switch (i) {
                case 2:
                case 3:
                    try {
                        _db.execSQL(buildAddColumnSql("currentcid", "TEXT"));
                    } catch (SQLException e2) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds "ALTER TABLE books ADD <name> <type>" by plain concatenation. For example,
     * ("currentcid", "TEXT") gives "ALTER TABLE books ADD currentcid TEXT".
     */
    public final String buildAddColumnSql(String columnName, String columnType) {
        StringBuffer buf = new StringBuffer();
        buf.append("ALTER TABLE ").append(TBL_BOOK)
                .append(" ADD ").append(columnName).append(" ").append(columnType);
        return buf.toString();
    }
}
