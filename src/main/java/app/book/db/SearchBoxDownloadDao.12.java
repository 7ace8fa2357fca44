package app.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.provider.util.StringUtils2;
import java.util.ArrayList;
import java.util.List;
import app.novel.detail.NovelLog;

// Reads and updates rows of the searchboxdownload table.
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;
    public SQLiteOpenHelper helper;

    public List<Cursor> openCursors = new ArrayList<Cursor>();

    public SQLiteOpenHelper dbHelper;

    public boolean dirty = false;

    /**
     * Marks the DAO dirty before the write, so the flag is set even if the update throws. Every
     * exception is caught and only printed.
     */
    public void updateBookNeedNew(long bookid, int needNew) {
        try {
            dirty = true;
            // getUserWhereClause2() is joined straight after "=? ", so its text has to begin with
            // its own SQL conjunction.
            String where = (new StringBuilder())
                    .append(DownloadColumn.gid.name())
                    .append("=? ")
                    .append(getUserWhereClause2()).toString();
            String[] whereArgs = new String[] {
                    String.valueOf(bookid)
            };
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            DownloadColumn bookNeedNew = DownloadColumn.bookneednew;
            values.put(bookNeedNew.name(), needNew);
            database.update("searchboxdownload", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a cursor the caller must close, or null after an SQLException.
     */
    public final Cursor queryForCloudSync() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            NovelLog.logDebug("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            // Types 0, 1 and 2 are selected. The user clause is appended with no separator, so it
            // must supply its own leading conjunction.
            String s = (new StringBuilder()).append("select * from searchboxdownload where ")
                    .append(DownloadColumn.booktype.name()).append(" in ( ").append(0).append(",")
                    .append(1).append(",").append(2).append(")").append(getUserWhereClause2())
                    .toString();
            cursor = db.rawQuery(s, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }


    /**
     * Synchronized, so lookups run one at a time. Returns null when no row matches or on any
     * exception. The cursor is always closed.
     */
    public synchronized String queryFilePath(String downloadId) {
        Cursor c = null;
        String filePath = null;
        try {
            String[] selectionArgs = { downloadId };
            String selection = "_id= ?";
            c = UbcUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, new String[] {
                    "_data"
            }, selection, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex("_data");
                filePath = c.getString(i);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally{
            CursorCloser.close(c);
        }
        return filePath;
    }

    public void saveItem(final OnlineBookInfo book) {
        dirty = true;
        executeTask(new SaveBookTask(this,book),new NoopTask2(this));
    }


    /**
     * Null or empty input becomes ""; any other string is returned unchanged.
     */
    public final String escapeSql(String v) {
        return TextUtils.isEmpty(v) ? "" : v;
    }

    public final Cursor queryByDownloadId(long downloadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder builder = new StringBuilder();
            // Matches one download_id, skips negative ids, and keeps only book types 0 and 1.
            builder.append(DownloadColumn.download_id.name()).append(" = ? AND ")
                    .append(DownloadColumn.download_id.name()).append(" >=0 ")
                    .append(" AND (").append(DownloadColumn.booktype.name()).append(" = ")
                    .append(1).append(" OR ")
                    .append(DownloadColumn.booktype.name()).append(" = ")
                    .append(0).append(")")
                    .append(getUserWhereClause2());
            cursor = db.query("searchboxdownload", null, builder.toString(), new String[] {
                    String.valueOf(downloadId)
            }, null, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // Any cursor assigned before the failure is dropped, so callers see null on error.
            cursor = null;
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    public Cursor queryByGid(long postId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Only book types 1 and 2 match. Errors of any kind give null.
            String sql = (new StringBuilder()).append("select * from searchboxdownload where ").append(DownloadColumn.gid.name()).append(" = ? and ").append(DownloadColumn.booktype.name()).append(" in (").append(1).append(",").append(2).append(")").append(getUserWhereClause2()).toString();
            return db.rawQuery(sql, new String[] {
                    String.valueOf(postId)
            });
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike updateBookNeedNew, exceptions here reach the caller, and no user clause limits which
     * rows are updated.
     */
    public void updateReadTime(long gid) {
        dirty = true;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String whereArgs[] = {
                String.valueOf(gid)
        };
        ContentValues values = new ContentValues();
        String READTIME = DownloadColumn.bookreadtime.name();
        // Stores wall-clock milliseconds, e.g. 1700000000000.
        values.put(READTIME, System.currentTimeMillis());
        String where = (new StringBuilder()).append(DownloadColumn.gid.name()).append("=? ")
                .toString();
        database.update("searchboxdownload", values, where, whereArgs);
    }

    /**
     * Reads through helper, not dbHelper. Returns null for an empty name, a null helper or an
     * SQLException.
     */
    public Cursor queryTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            if (null != helper) {
                SQLiteDatabase db = helper.getReadableDatabase();
                String sql = (new StringBuilder()).append("select * from ").append(tableName)
                        .toString();
                Cursor cursor = db.rawQuery(sql, null);
                return cursor;
            }
        } catch (SQLException e) {
        }
        return null;
    }


    /**
     * The caller's selection is joined to the user clause by plain concatenation, so it must be a
     * complete condition on its own.
     */
    public final Cursor queryWhere(String selection, String args[]) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // With no caller selection there is nothing to join to, so the standalone user clause
            // is used instead of the suffix form.
            if (TextUtils.isEmpty(selection)) {
                selection = getUserWhereClause();
            } else {
                selection += getUserWhereClause2();
            }
            cursor = db.query("searchboxdownload", null, selection, args, null, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    public Cursor queryByGidTracked(long postId) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = (new StringBuilder())
                    .append(DownloadColumn.gid.name())
                    .append(" = ?")
                    .append(getUserWhereClause2()).toString();
            c = db.query("searchboxdownload", null, sql, new String[] {
                    String.valueOf(postId)
            }, null, null, null);
            // The cursor is recorded in openCursors as well as returned. If the query throws,
            // nothing is added and null is returned.
            openCursors.add(c);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return c;
    }

    /**
     * Unlike saveItem, this does not set dirty.
     */
    public void saveItemAsync(final OnlineBookInfo item) {
        executeTask(new SaveItemTask(this,item), new NoopTask(this));
    }

    public List<AbstractNovelModel> listAllItems() {
        // A comparison with NULL is never true in SQL, so rows whose txtid is NULL are left out
        // too.
        String where = DownloadColumn.txtid.name() + " != ? ";
        String[] args = {
                ""
        };
        return queryList(where, args);
    }

    public void removeByGidAsync(long time, long postId) {
        dirty = true;
        StringBuilder builder = new StringBuilder();
        StringBuilder condition = StringUtils2.appendEnumNameTo(DownloadColumn.gid, builder, "=? AND (");
        DownloadColumn booktype = DownloadColumn.booktype;
        String where = StringUtils2.buildWhere(this,
                StringUtils2.appendCondition(booktype,
                        StringUtils2.appendCondition(booktype, condition, " = ", 1, " OR "), " = ", 2, ")"));
        String[] args = {
                String.valueOf(postId)
        };
        // No follow-up task is passed.
        executeTask(new BookAccessTimeUpdate(this,time, where, args), null);
    }

}
