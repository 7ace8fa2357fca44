/*
 * Tracks tip-alert keys and their timestamps from the new_tip_alert table through a lazily built
 * singleton. addTipKey queues a NewTipAlertOperation for a key on the executor, wrapped in a
 * ChangeNotifyTask. hasTipKey answers from an in-memory map that loadTipTimestamps fills from the
 * table, then queues a NewTipAlertCleanTask with a 30-day cutoff. getInstance hands the base class
 * a single-thread executor and the SearchBoxNovel.db helper.
 */
package app.book.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.db.cursor.ChangeNotifyTask;
import app.db.cursor.DbAccessBase;
import app.db.cursor.DbConfig;
import app.db.cursor.NovelDbHelper;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class NewTipAlertStore extends DbAccessBase {
   public static final boolean DEBUG = UbcUtils.debugFlag;
   public static volatile NewTipAlertStore instance;
   /**
    * Key-to-timestamp cache; an empty map counts as not yet loaded, so while the table has no rows
    * every lookup queries it again.
    */
   public ArrayMap<String, Long> tipTimestamps = new ArrayMap();

   public void addTipKey(String key) {
      // Null or empty keys queue nothing and are only logged in debug builds.
      if (TextUtils.isEmpty(key)) {
         if (DEBUG) {
            Log.e("NewTipAlertControl", "the key to insert is empty");
         }

      } else {
         NewTipAlertOperation operation = new NewTipAlertOperation(this, key);
         executor.execute(new ChangeNotifyTask(this, operation, null));
      }
   }

   public boolean hasTipKey(String key) {
      boolean empty = TextUtils.isEmpty(key);
      boolean found = false;
      if (empty) {
         return false;
      } else {
         String[] keys = new String[]{key};
         key = keys[0];
         // Membership comes from the cached map, which is read from the table only when it is
         // empty.
         if (loadTipTimestamps().keySet().contains(key)) {
            found = true;
         }

         // Cutoff 30 days back, handed to the clean-up task.
         long now = System.currentTimeMillis();
         String cutoff = String.valueOf(now - 2592000000L);
         // The clean-up is queued on every lookup of a non-empty key, after the answer is already
         // fixed, so it cannot change the value returned.
         NewTipAlertCleanTask cleanTask = new NewTipAlertCleanTask(this, cutoff, now - 2592000000L);
         executor.execute(new ChangeNotifyTask(this, cleanTask, null));
         return found;
      }
   }

   public NewTipAlertStore(Executor executor, SQLiteOpenHelper helper) {
      super(UbcUtils.getAppContext(), executor, helper);
   }

   public static ArrayMap getTipTimestamps(NewTipAlertStore store) {
      return store.tipTimestamps;
   }

   public static NewTipAlertStore getInstance() {
      // Double-checked locking on the volatile field means racing threads create just one store
      // and one executor.
      if (instance == null) {
         synchronized (NewTipAlertStore.class) {
            if (instance == null) {
               NovelDbHelper dbHelper = NovelDbHelper.getInstance(UbcUtils.getAppContext(), "SearchBoxNovel.db", DbConfig.defaultVersion);
               ExecutorService service = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
               instance = new NewTipAlertStore(service, dbHelper);
            }
         }
      }

      return instance;
   }

   public final ArrayMap<String, Long> loadTipTimestamps() {
      ArrayMap<String, Long> map = this.tipTimestamps;
      // A non-empty cache is returned without touching the database.
      if (map != null && map.size() > 0) {
         return this.tipTimestamps;
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("select * from new_tip_alert");
         Cursor cursor = null;
         SQLiteDatabase database = null;

         try {
            database = this.helper.getReadableDatabase();
            // The finally block ends this transaction; it is marked successful only if the query
            // and the loop complete without throwing.
            database.beginTransaction();
            cursor = database.rawQuery(builder.toString(), (String[])null);
            // An empty table makes moveToFirst return false, so the loop is skipped and the map
            // stays empty.
            if (cursor != null && cursor.moveToFirst()) {
               int keyIndex = cursor.getColumnIndexOrThrow("new_tip_alert_key");
               int stampIndex = cursor.getColumnIndexOrThrow("new_tip_alert_stamp");

               do {
                  String tipKey = cursor.getString(keyIndex);
                  long stamp = cursor.getLong(stampIndex);
                  if (this.tipTimestamps != null) {
                     this.tipTimestamps.put(tipKey, stamp);
                  }
               } while(cursor.moveToNext());
            }

            database.setTransactionSuccessful();
         } catch (SQLiteFullException e) {
            if (DEBUG) {
               e.printStackTrace();
            }
         } finally {
            CursorCloser.close(cursor);
            if (database != null) {
               database.endTransaction();
            }

         }

         return this.tipTimestamps;
      }
   }
}
