package com.hz.wzsdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.hz.wzsdk.core.db.download.DownloadApp;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用下载记录: one DownloadApp per package name (its URL, path and progress), kept in
 * hz_app_download.db so a download resumes where it stopped. init must run first (WZSDK does).
 */
public class AppDownloadDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "hz_app_download.db";
    private static final String TABLE = "download_app";
    private static volatile AppDownloadDatabase instance;

    private final Gson gson = new Gson();

    private AppDownloadDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppDownloadDatabase.class) {
                if (instance == null) {
                    instance = new AppDownloadDatabase(context.getApplicationContext());
                }
            }
        }
    }

    public static AppDownloadDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored record of the package, or null.
     */
    public synchronized DownloadApp queryByPackageName(String packageName) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "package_name = ?",
                new String[]{packageName}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), DownloadApp.class) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the record, replacing the one of the same package.
     */
    public synchronized void put(DownloadApp app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        values.put("data", gson.toJson(app));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the record on an IO thread and hands it to the observer.
     */
    public void put(final DownloadApp app, Observer<DownloadApp> observer) {
        Observable.fromCallable(new Callable<DownloadApp>() {
            @Override
            public DownloadApp call() {
                put(app);
                return app;
            }
        }).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Same as put: the record replaces the stored one.
     */
    public void update(DownloadApp app, Observer<DownloadApp> observer) {
        put(app, observer);
    }
}
