/*
 * Creates the SQLite schema for a novel bookshelf the first time the database is created: a
 * download/bookshelf table, a tip-alert table that trims itself through a trigger, and a
 * shelf-group table. After the tables exist, onCreate queues three copy tasks, each given this
 * helper and the same database handle, and then notifies UbcUtils. One process-wide instance comes
 * from getInstance using double-checked locking. Upgrades leave the schema unchanged.
 */
package app.db.cursor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.provider.DownloadColumn;

/**
 * A helper class to manage database creation and version management.
 */
public final class NovelDbHelper extends SQLiteOpenHelper {

    /**
     * Set once when the class loads, independently of the context passed to getInstance.
     */
    public static Context context = UbcUtils.getAppContext();

    /**
     * volatile is what makes the double-checked locking below work, so another thread never sees a
     * partly constructed helper.
     */
    public volatile static NovelDbHelper instance;

    /**
     * Only the first call's context, name and version are used; later calls get the same instance
     * and their arguments are ignored.
     */
    public static NovelDbHelper getInstance(final Context context, final  String dbname, final int version) {
        if (NovelDbHelper.instance == null) {
            synchronized (NovelDbHelper.class) {
                // The second check stops two threads that both passed the outer check from each
                // building a helper.
                if (NovelDbHelper.instance == null) {
                    NovelDbHelper.instance = new NovelDbHelper(context, dbname, version);
                }
            }
        }
        return NovelDbHelper.instance;
    }

    public NovelDbHelper(final Context context, final String dbname, final int version) {
        // A null cursor factory selects the default cursors; onCreate runs only when the database
        // file does not yet exist on first open.
        super(context, dbname, null, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Column names come from DownloadColumn, and NOT NULL DEFAULT columns let inserts leave
        // those values out.
        sb.append("CREATE TABLE ").append("searchboxdownload").append("( ");
        sb.append(DownloadColumn._id).append(" INTEGER PRIMARY KEY,");
        sb.append(DownloadColumn.download_id).append(" INTEGER NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.is_read).append(" INTEGER NOT NULL DEFAULT 1,");
        sb.append(DownloadColumn.gid).append(" INTEGER,");
        sb.append(DownloadColumn.viewposition).append(" TEXT,");
        sb.append(DownloadColumn.booktype).append(" INTEGER NOT NULL DEFAULT 1,");
        sb.append(DownloadColumn.bookauthor).append(" TEXT,");
        sb.append(DownloadColumn.bookname).append(" TEXT,");
        sb.append(DownloadColumn.bookcoverurl).append(" TEXT,");
        sb.append(DownloadColumn.booknewchapter).append(" TEXT,");
        sb.append(DownloadColumn.bookupdatetime).append(" LONG,");
        sb.append(DownloadColumn.bookneednewtime).append(" LONG NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.booksrc).append(" TEXT,");
        sb.append(DownloadColumn.bookdownloadinfo).append(" TEXT,");
        sb.append(DownloadColumn.bookneednew).append(" INTEGER NOT NULL DEFAULT 0,");
        sb.append(DownloadColumn.bookreadtime).append(" LONG NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.bookcurrentchapter).append(" TEXT,");
        sb.append(DownloadColumn.attachment).append(" TEXT,");
        sb.append(DownloadColumn.lastcid).append(" TEXT,");
        sb.append(DownloadColumn.lastchapter).append(" TEXT,");
        sb.append(DownloadColumn.offlineurl).append(" TEXT,");
        sb.append(DownloadColumn.offlineurltime).append(" LONG NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.bookfree).append(" TEXT NOT NULL DEFAULT '1',");
        sb.append(DownloadColumn.autobuy).append(" TEXT,");
        sb.append(DownloadColumn.viewprogress).append(" FLOAT DEFAULT -1,");
        sb.append(DownloadColumn.txtid).append(" TEXT,");
        sb.append(DownloadColumn.bookaccesstime).append(" LONG NOT NULL DEFAULT 0,");
        sb.append(DownloadColumn.uid).append(" TEXT NOT NULL DEFAULT 'anonymous',");
        sb.append(DownloadColumn.operatestatus).append(" TEXT NOT NULL DEFAULT 'add',");
        sb.append(DownloadColumn.operatetime).append(" LONG NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.currentcid).append(" TEXT,");
        sb.append(DownloadColumn.chapterprogress).append(" FLOAT NOT NULL DEFAULT -1,");
        sb.append(DownloadColumn.contenttype.name()).append(" INTEGER NOT NULL DEFAULT 1,");
        // The last column has no trailing comma, so any column added after it must add the comma
        // to this line.
        sb.append("extra1").append(" TEXT DEFAULT '{}'");
        sb.append(");");

        // If this statement fails it throws, and creation stops before the later tables are made.
        db.execSQL(sb.toString());

        // 为小说new提示表增加一个clear操作，当new提示表的数据超过200条的时候删除最老的30条
        String sql = "CREATE TABLE IF NOT EXISTS new_tip_alert(_id INTEGER PRIMARY KEY,new_tip_alert_key TEXT,new_tip_alert_stamp LONG);";
        db.execSQL(sql);
        // When an insert pushes the count above 200, the 30 rows with the oldest stamps are
        // deleted; for example the 201st row leaves 171, so trimming happens again only after 30
        // more inserts.
        sql = "CREATE TRIGGER new_tip_alert_insert AFTER INSERT ON new_tip_alert" +
                " WHEN ( SELECT count(*) FROM new_tip_alert ) > 200" +
                " BEGIN " +
                "DELETE FROM new_tip_alert" +
                " WHERE _id IN (SELECT _id" +
                " FROM new_tip_alert" +
                " ORDER BY new_tip_alert_stamp ASC LIMIT 30" + ");" +
                " END";
        db.execSQL(sql);

        // 创建一个小说书架分组的表
        StringBuilder table = new StringBuilder();
        // group_id is the key, and uid defaults to 'anonymous' like the uid column of
        // searchboxdownload.
        table.append("CREATE TABLE ").append("novelshelfgroup").append("( ");
        table.append("group_id").append(" TEXT PRIMARY KEY,");
        table.append("uid").append(" TEXT NOT NULL DEFAULT 'anonymous',");
        table.append("gid_list").append(" TEXT,");
        table.append("group_name").append(" TEXT,");
        table.append("group_desc").append(" TEXT,");
        table.append("create_time").append(" LONG NOT NULL DEFAULT -1,");
        table.append("edit_time").append(" LONG NOT NULL DEFAULT -1");
        table.append(");");

        db.execSQL(table.toString());

        // Copy the old data into the new tables in background tasks
        CursorCloser.postTask(new SearchboxSyncTask(this, db),
                "NovelDbConrol.copyOldDataToNewDB", 2);
        // Each task receives the same db object that onCreate was given.
        CursorCloser.postTask(new TipAlertCopyTask(this, db),
                "NovelDbConrol.copyNewTipOldDataToNewDB", 2);
        CursorCloser.postTask(new NovelShelfGroupMigrator(this, db),
                "NovelDbConrol.copyShelfGroupOldDataToNewDB", 2);
        // 第一次创建DB的时候调用
        UbcUtils.onDatabaseCreate(db);
    }

    /**
     * Empty, so a higher version number changes nothing in an existing database, and the schema
     * above applies only to newly created ones.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // Checks db for null before reading its file path.
        if (db != null) {
            String dbpath = db.getPath();
        }
    }
}
