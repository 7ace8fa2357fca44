/*
 * Process-wide reporter for story records: the first getInstance call builds the single instance,
 * which keeps the application context and creates a thread pool stored in static fields.
 * enqueueValues hands ContentValues to that pool as background tasks, while saveStoryRecord
 * forwards a record straight to the registered host listener. isStoryEnabled reports a debug flag
 * read once at class load.
 */
package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StoryReporter {
      /**
       * Read once at class load; later changes to the debug flag are not seen here.
       */
      public final static boolean isEnabled = app.ad.inner.union.stats.UbcUtils.debugEnabled;
      public static StoryReporter instance;
      public static final String packageName = "\u141d.\u141d.\u037a.\u1d54.y";
      public static List<Long> pendingIds = new ArrayList<Long>();
      public static Object lock = new Object();
      public static HashMap<Long, ChapterDiffCollector> cacheById = new HashMap<Long, ChapterDiffCollector>();
      public static HashMap<Long, ChapterDiffCollector> pendingById = new HashMap<Long, ChapterDiffCollector>();
      
      static {
         // A list is created at class load but never kept.
         new ArrayList<Long>();
      }
      
      public static BlockingQueue<Runnable> taskQueue;
      public static ThreadPoolExecutor executor;
      public Context appContext;
      
      /**
       * Only the first call's context is used; later calls return the existing instance whatever
       * context they pass.
       */
      public final static StoryReporter getInstance(Context context) {
           if (instance == null) {
                   synchronized (StoryReporter.class){
                     if (instance == null) {
                        instance = new StoryReporter(context);
                    }
                }
            }
            return instance;
      }
      
      public final static boolean isStoryEnabled() {
            return isEnabled;
      }
      
      /**
       * Does nothing when no host listener is registered. A registered listener must be a
       * NovelBridge or the cast throws.
       */
      public void saveStoryRecord(String item, String source, String content, ContentValues values) {
           Context context = app.ad.inner.union.stats.UbcUtils.getAppContext();
           app.novel.detail.NovelListener listener = app.cache.bridge.NovelBootstrap.novelListener;
           if (listener != null) {
                   ((app.cache.bridge.NovelBridge) listener)
                           .onSaveRecord(context, values, item, "", "", source, "text/plain-story", 0L);
            }
      }
      
      public StoryReporter(Context context) {
           // Keeps the application context rather than the one passed in.
           appContext = context.getApplicationContext();
            taskQueue = new LinkedBlockingQueue<Runnable>();
            // With a core size of 0 and an unbounded queue, tasks wait in the queue and run on at
            // most one thread, created on demand and stopped after 60 seconds idle.
            executor = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS, taskQueue);
      }

      public void enqueueValues(ContentValues values) {
            executor.execute(new NovelDownloadDirectoryRunnable(this.appContext, values));
           
      }
}
