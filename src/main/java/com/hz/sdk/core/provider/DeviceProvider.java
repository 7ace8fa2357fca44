/*
 * Exposes the two token tables to other components through a ContentProvider whose authority is a
 * fixed prefix plus the host app's package name. Each request maps its URI path to a table name
 * and passes its other arguments straight to a single writable database. That database is opened
 * in onCreate and kept for the provider's lifetime. Inserts always notify observers of the URI,
 * while updates and deletes notify only when at least one row changed.
 */
package com.hz.sdk.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeviceProvider extends ContentProvider {
    private UriMatcher uriMatcher;
    public static final  String AUTHORITY_PREFIX = "com.wz.base.provider.";
    public static final  int userCode = 1;
    public static final  int USER_DEBUG_CODE = 2;
    private Context context;

    private DbHelper dbHelper = null;
    private SQLiteDatabase database = null;
    @Override
    public boolean onCreate() {
        context = getContext();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The path segment after the authority must equal a table name, so "user" selects code 1
        // and "user_debug" selects code 2.
        uriMatcher.addURI(AUTHORITY_PREFIX + context.getPackageName(), DbHelper.userTable, userCode);
        uriMatcher.addURI(AUTHORITY_PREFIX + context.getPackageName(), DbHelper.userDebugTable, USER_DEBUG_CODE);

        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        String tableName = getTableName(uri);
        // The row ID returned by insert is dropped, and the caller gets back the same URI it
        // passed in.
        database.insert(tableName, null, contentValues);
        context.getContentResolver().notifyChange(uri, null);
        return uri;
    }


    /**
     * Any URI that matches neither path, which gives NO_MATCH, falls through to the initial value
     * and is served from the regular user table.
     */
    private String getTableName(@NonNull Uri uri) {
        int i = uriMatcher.match(uri);
        String tableName = DbHelper.userTable;
        switch (i) {
            case userCode:
                tableName = DbHelper.userTable;
                break;
            case USER_DEBUG_CODE:
                tableName = DbHelper.userDebugTable;
                break;

        }
        return tableName;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        String tableName = getTableName(uri);
        int count = database.delete(tableName, s, strings);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        String table = getTableName(uri);
        // The last argument is used as orderBy, with no grouping, having or limit, and no
        // notification URI is set on the returned cursor.
        Cursor cursor = database.query(table, strings, s, strings1, null, null, s1, null);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        String tableName = getTableName(uri);
        int count = database.update(tableName, contentValues, s, strings);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;

    }
}
