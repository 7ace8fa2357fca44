package app.novel.book;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;
import app.cache.bridge.NovelBootstrap;
import app.context.AppContext;
import app.discovery.novel.ReaderHost;

public abstract class NovelUtils {
    public static final NovelUtils INSTANCE = new NovelUtils() {
    };

    /** The reader's host; none set: null. */
    public ReaderHost host;

    public static NovelUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Copied once when the class loads, so later changes to debugEnabled are not seen here.
     */
    public static boolean currentProgress = UbcUtils.DEBUG;

    /** The host application's context (the novel runs inside the host app). */
    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static String getAppPackage(boolean useContextPackage) {
        // The novel runs inside the host app, so the host's package is reported either way.
        return getContext().getPackageName();
    }

    /**
     * Each call builds a new NovelDao (the novel pages' opener).
     */
    public static NovelDao createDao() {
        return new NovelDao();
    }

    /**
     * Caches the path in NovelBootstrap.cachedPath on first success. getExternalFilesDir may return
     * null, so getPath can throw. The error is printed, null is returned and the next call tries
     * again.
     */
    public static String getNovelDir() {
        if (NovelBootstrap.cachedPath == null) {
            try {
                NovelBootstrap.cachedPath = getContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NovelBootstrap.cachedPath;
    }
}
