package app.cache.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.db.BookCopyTask;
import app.cache.db.TableReader;
import app.novel.sdk.config.database.helper.DbHelperProvider;
import app.device.SdkInitializer;
import app.ad.inner.widget.AppIdProvider;
import app.novel.sdk.runtime.privacy.PrivacyParamsRef;
import app.ad.inner.widget.novel.reader.CursorCloser;

import org.geometerplus.fbreader.Paths;

import app.context.AppContext;
import app.novel.detail.NovelListener;
import app.novel.reader.bottom.ExternalPathProvider;
import app.novel.reader.bottom.ViewUtils;

/**
 * 小说 SDK 的初始化：设置书籍目录与路径回调，并负责旧数据库数据的迁移
 */
public abstract class NovelBootstrap {
    public static String cachedPath;
    public static boolean debug = SdkInitializer.DEBUG;
    public static NovelListener novelListener;

    static {
        // Runs once, when the class is first used. With defaultFlag set, Paths changes only if
        // applicationRef is non-null; otherwise no path callback is installed.
        if (AppIdProvider.defaultFlag) {
            if (PrivacyParamsRef.applicationRef != null) {
                ViewUtils viewUtils = new ViewUtils();
                PathSetter pathSetter = new PathSetter();
                // 设置Books第一层文件夹名称
                Paths.booksDirectory = "/baidu/searchbox/Books";
                Paths.pathCallback = new ExternalPathProvider(viewUtils, pathSetter);
            }
        } else {
            Paths.booksDirectory = "/baidu/searchbox/Books";
            // Resolves the directory again on every call. Any exception, including a null
            // application or a null external files dir, is caught, and the last successful path is
            // returned. That is null if no call has ever succeeded.
            Paths.pathCallback = new Paths.QkW1eKu100QkW1eKu54du100() {
                @Override
                public String getPath() {
                    try {
                        if (AppContext.application == null) {
                            // Takes the application context from the host only while AppContext
                            // has none.
                            com.baidu.searchbox.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100.fT3KRSu101fT3KRSu257u101.QkW1eKu100QkW1eKu54du100 host = com.baidu.searchbox.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100.QkW1eKu100QkW1eKu54du100.QkW1eKĀQkW1eKՍĀ();
                            if (host != null) {
                                AppContext.application = host.getApplicationContext();
                            }
                        }
                        cachedPath = AppContext.application.getExternalFilesDir("com.baidu.searchbox.novel").getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return cachedPath;
                }
            };
        }
        // Set in every branch, even when no path callback was installed.
        novelListener = new NovelBridge();
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static void copyOldDataToNewDb(final SQLiteDatabase newDB) {
        final TableReader dbConrol = new TableReader();
        // Each call creates a new single-thread executor and a new helper for the old database.
        ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        dbConrol.dbHelper = DbHelperProvider.getDbHelper(getContext(), "com.baidu.searchbox.novel_SearchBox_Novel.db", 4, fixedThreadPool);
        // The copy reads through dbConrol and writes into newDB, which must still be open when the
        // task runs.
        CursorCloser.submit(new BookCopyTask(dbConrol, newDB), "NovelDbConrol.copySDKOldDataToNewDB", 2);
    }
}
