/*
 * Gives a single shared database accessor for ShelfGroup record types. Each method that takes a
 * class builds a throwaway instance only to read its table name, and throws when that name is
 * empty. Reads go through queryCursor, whose rows convertCursorToList turns into new instances
 * filled by readCursor, and the cursor is closed afterwards. Writes wrap an insert, update or
 * delete operation. With a null listener the operation runs at once in a transaction on the
 * caller's thread; otherwise it is queued on the single worker thread of the shared instance.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.book.db.DbTask;
import app.book.db.ShelfGroup;
import app.novel.detail.NovelLog;

public final class SimpleTask extends DbAccessBase {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile SimpleTask instance = null;


    public SimpleTask(Context context, Executor executor, SQLiteOpenHelper helper) {
        super(context, executor, helper);
    }

    /**
     * Creates the instance lazily under a class lock, checking again inside the lock so that
     * concurrent first callers build only one; later calls return the cached object and ignore
     * their argument.
     */
    public static SimpleTask getInstance(Context app) {
        if (instance == null) {
            synchronized (SimpleTask.class) {
                if (instance == null) {
                    // One worker thread means queued writes run one after another, in submission
                    // order.
                    ExecutorService executor = Executors.newSingleThreadExecutor(Executors
                            .defaultThreadFactory());
                    // The application context is kept rather than the one passed in, so the shared
                    // instance holds no short-lived context.
                    Context context = app.getApplicationContext();
                    NovelDbHelper dbHelper = NovelDbHelper.getInstance(context,
                            "SearchBoxNovel.db", DbConfig.defaultVersion);
                    instance = new SimpleTask(context, executor, dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * 通用的查询方法
     * 
     * @return 结果集合
     */
    @SuppressWarnings("unchecked")
    public <T extends ShelfGroup> List<T> query2(Class<? extends ShelfGroup> clazz, SqlCondition operation)
            throws Exception {
        Cursor cursor = null;
        List<T> list = null;

        // The table name comes from a new instance, so clazz needs an accessible no-argument
        // constructor; a failure there propagates to the caller.
        String tableName = clazz.newInstance().getTableName();

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        try {
            // The condition's clause becomes the WHERE part; its arguments replace the ?
            // placeholders in order.
            cursor = queryCursor(tableName, operation.clause.toString(), operation.getArgs());

            list = convertCursorToList((Class<T>) clazz, cursor);
        } catch (Exception e) {
            // Exceptions here are logged and not rethrown, so list can stay null.
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebug("DbCursorControl", "query(): query database error!");
                }
            }
        }

        // Null if queryCursor threw; otherwise the converted list, which is empty when no rows
        // matched.
        return list;
    }

    /**
     * Walks the cursor from its first row, creating one instance per row and letting it fill
     * itself from the current row; a cursor with zero rows gives an empty list.
     */
    public static <T extends ShelfGroup>List<T> convertCursorToList(Class<T> clazz, Cursor cursor) {
        List<T> list = new ArrayList<T>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    T ts = clazz.newInstance();
                    if (ts != null) {
                        // A row that fails in readCursor is still added, possibly half filled, so
                        // the list keeps one entry per row visited.
                        try {
                            ts.readCursor(cursor);

                        } catch (IllegalArgumentException e) {
                            NovelLog.logError(e.getClass().getName(), e.toString());
                        } catch (Exception e) {
                            NovelLog.logDebug("DbCursorControl", "convertFromCursor():" + e);
                        }
                        list.add(ts);
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // A failure outside a single row, such as in instantiation, ends the walk and returns
            // the rows collected so far.
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "processCursor():" + e);
        }
        return list;
    }

    /**
     * Returns an open cursor over all columns, with no grouping or ordering, or null when SQLite
     * raises SQLException; the caller must close it.
     */
    public final Cursor queryCursor(String tableName, String whereClause, String[] whereArgs) throws Exception {

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "query(): query database error!");
        }

        return cursor;
    }

    /**
     * 通用的插入方法
     * 
     * @param listener 为null时同步执行
     */
    public void insert2(Class<? extends ShelfGroup> clazz, ContentValues values, ChangeListener listener)
            throws Exception {

        String tableName = clazz.newInstance().getTableName();

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "insert(): table name is empty!");
            // The listener hears completion even on this early failure, and the exception is still
            // thrown.
            if (listener != null) {
                listener.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            DbTask operation = new InsertOperation(this, tableName, values);
            // With no listener the insert runs synchronously in a transaction on the writable
            // database; otherwise it is wrapped with the listener and queued on the worker thread.
            if (listener == null) {
                operation.runInTransaction(helper.getWritableDatabase());
            } else {
                executor.execute(new ChangeNotifyTask(this, operation, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "insert(): insert database error! ");
            // An asynchronous caller learns of an error only through onComplete; a synchronous
            // caller gets the exception rethrown.
            if (listener != null) {
                listener.onComplete();
            } else {
                throw e;
            }
        }
    }

    /**
     * 通用的更新方法
     * 
     * @param listener - 为null时同步执行
     */
    public void update(Class<? extends ShelfGroup> clazz, SqlCondition operation, ChangeListener listener)
            throws Exception {

        String tableName = clazz.newInstance().getTableName();

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "update(): table name is empty!");
            if (listener != null) {
                listener.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            // Follows the same synchronous-or-queued rule as insert2, with an update built from
            // the condition.
            DbTask dbOperation = new UpdateOperation(this, tableName, operation);
            if (listener == null) {
                dbOperation.runInTransaction(helper.getWritableDatabase());
            } else {
                executor.execute(new ChangeNotifyTask(this, dbOperation, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "update(): update database error!");
            // Errors end in onComplete for asynchronous callers and are rethrown to synchronous
            // ones.
            if (listener != null) {
                listener.onComplete();
            } else {
                throw e;
            }
        }
    }

    /**
     * 通用的删除方法
     * 
     * @param listener - 为null时同步执行
     */
    public void delete(Class<? extends ShelfGroup> clazz, SqlCondition operation, ChangeListener listener)
            throws Exception {
        String tableName = clazz.newInstance().getTableName();

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "delete(): table name is empty!");
            if (listener != null) {
                listener.onComplete();
            }
            throw new Exception("table name is empty!");
        }
        try {
            // Follows the same synchronous-or-queued rule, with a delete limited by the condition.
            DbTask dbOperation = new DeleteOperation(this, tableName, operation);
            if (listener == null) {
                dbOperation.runInTransaction(helper.getWritableDatabase());
            } else {
                executor.execute(new ChangeNotifyTask(this, dbOperation, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "delete():delete database error!");
            if (listener != null) {
                listener.onComplete();
            } else {
                throw e;
            }
        }
    }

    /**
     * Counts matching rows by running the same query as query2 and reading the cursor's row count.
     */
    public int count(Class<? extends ShelfGroup> clazz, SqlCondition operation) throws Exception {
        Cursor cursor = null;
        int result = 0;

        String tableName = clazz.newInstance().getTableName();

        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebug("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        try {
            cursor = queryCursor(tableName, operation.clause.toString(), operation.getArgs());

            result = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebug("DbCursorControl", "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebug("DbCursorControl", "query(): query database error!");
                }
            }
        }

        return result;
    }

}
