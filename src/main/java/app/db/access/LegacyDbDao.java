package app.db.access;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;

import app.context.AppContext;

/**
 * Reads the novel database of earlier versions of the app, which the new database's tables are
 * filled from once (TipAlertCopyTask, NovelShelfGroupMigrator). The old file is opened read-only
 * and never made: with no old database every query gives null.
 */
public class LegacyDbDao {
    public static final String LEGACY_DB_NAME = "com.baidu.searchbox.novel_SearchBox_Novel.db";
    private static volatile LegacyDbDao instance;
    private SQLiteDatabase database;

    public static LegacyDbDao getInstance() {
        if (instance == null) {
            synchronized (LegacyDbDao.class) {
                if (instance == null) {
                    instance = new LegacyDbDao();
                }
            }
        }
        return instance;
    }

    private synchronized SQLiteDatabase open() {
        if (database != null && database.isOpen()) {
            return database;
        }
        Context context = AppContext.getApplication();
        if (context == null) {
            return null;
        }
        File file = context.getDatabasePath(LEGACY_DB_NAME);
        if (!file.isFile()) {
            return null;
        }
        try {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
            database = null;
        }
        return database;
    }

    /** All rows of the old table, or null when there is no old database or no such table. */
    public Cursor queryTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        SQLiteDatabase db = open();
        if (db == null) {
            return null;
        }
        try {
            return db.query(tableName, null, null, null, null, null, null);
        } catch (SQLiteException e) {
            return null;
        }
    }
}
