package app.novel.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.novel.detail.base.util.common.NovelRuntime;
import app.novel.core.stats.NovelStats;
import app.novel.core.stats.event.logger.NovelStatsLogger;

public abstract class NovelUtils implements app.novel.core.NovelBase {
    /**
     * Copied once when the class loads, so later changes to debugEnabled are not seen here.
     */
    public static boolean currentProgress = NovelRuntime.debugEnabled;

    public static Context getContext() {
        if (NovelStats.isNovelApp) {
            return host.runtime.app.context.AppContext.getAppContext();
        }
        return NovelRuntime.getAppContext();
    }

    public static String getAppPackage(boolean useContextPackage) {
        // Inside the novel app the fixed package name is reported unless the context's one is asked for
        if (!useContextPackage && NovelStats.isNovelApp) {
            return "com.baidu.searchbox.novel";
        }
        return getContext().getPackageName();
    }

    public static void initNovelTasks() {
        NovelStatsLogger.register(new lib.common.core.stats.init.StatsInitializer());
    }

    /**
     * Each call builds a new DAO over the shared dbProvider.
     */
    public static NovelDao createDao() {
        return new NovelDao(NovelRuntime.dbProvider);
    }

    public static void createTables(SQLiteDatabase database) {
        NovelRuntime.createTables(database);
    }

    /**
     * Caches the path in NovelRuntime.externalDir on first success. getExternalFilesDir may return
     * null, so getPath can throw. The error is printed, null is returned and the next call tries
     * again.
     */
    public static String getNovelDir() {
        if (NovelRuntime.externalDir == null) {
            try {
                NovelRuntime.externalDir = lib.common.core.app.AppUtils.getContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NovelRuntime.externalDir;
    }
}
