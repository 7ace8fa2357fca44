package app.cache.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import app.cache.db.BookCopyTask;
import app.cache.db.TableReader;
import app.device.SdkInitializer;
import app.ad.inner.widget.novel.reader.CursorCloser;

import app.context.AppContext;
import app.novel.detail.NovelListener;
import app.device.StoragePathProvider;

/**
 * 小说 SDK 的初始化：设置书籍目录与路径回调，并负责旧数据库数据的迁移
 */
public class NovelBootstrap {
    public static String cachedPath;
    public static boolean debug = SdkInitializer.DEBUG;
    public static NovelListener novelListener;

    static {
        // The books, cache and temp folders are the reader's (org.geometerplus.fbreader.Paths,
        // under the app's files folder); the novel's own files go to the app's external
        // "com.baidu.searchbox.novel" folder (cachedPath, resolved by bootstrap).
        novelListener = new NovelBridge();
    }

    public static NovelBootstrap instance;

    public static synchronized NovelBootstrap getInstance() {
        if (instance == null) {
            instance = new NovelBootstrap();
        }
        return instance;
    }

    /**
     * Run by NovelInitializer once the host is known: keeps the host's application and the novel's
     * storage folder.
     */
    public void bootstrap(Context context, StoragePathProvider pathProvider) {
        if (context != null && AppContext.application == null
                && context.getApplicationContext() instanceof android.app.Application) {
            AppContext.application = (android.app.Application) context.getApplicationContext();
        }
        try {
            cachedPath = pathProvider.getStoragePath(null);
        } catch (Exception e) {
            // no external storage: UbcUtils resolves the folder again when asked
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static void copyOldDataToNewDb(final SQLiteDatabase newDB) {
        final TableReader dbConrol = new TableReader();
        // Each call creates a new helper for the old database; only an old database that is
        // there is copied, none is created for it.
        java.io.File oldDb = getContext().getDatabasePath("com.baidu.searchbox.novel_SearchBox_Novel.db");
        if (!oldDb.exists()) {
            return;
        }
        dbConrol.dbHelper = new android.database.sqlite.SQLiteOpenHelper(getContext(), oldDb.getName(), null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The copy reads through dbConrol and writes into newDB, which must still be open when the
        // task runs.
        CursorCloser.submit(new BookCopyTask(dbConrol, newDB), "NovelDbConrol.copySDKOldDataToNewDB", 2);
    }
}
