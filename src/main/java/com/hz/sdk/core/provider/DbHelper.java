/*
 * Creates and versions a local SQLite database with two tables of the same shape, one for the
 * regular user record and one for its debug twin. Each table holds a device ID, a token and a
 * token time, and is seeded with one placeholder row whose _id is 1. A version change drops both
 * tables and repeats the same creation and seeding.
 */
package com.hz.sdk.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {


    public final static String userTable = "user";
    public final static String userDebugTable = "user_debug";
    private static final String DB_NAME = "base_sdk_provider.db";
    /**
     * Raising this number makes the platform run onUpgrade on existing databases the next time
     * they are opened.
     */
    private static final int DB_VERSION = 2;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("CREATE ");
        buffer.append("TABLE IF NOT EXISTS ");
        buffer.append("user");
        buffer.append("(");
        buffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        buffer.append("deviceId TEXT,");
        buffer.append("token TEXT, ");
        buffer.append("tokenTime Long");
        buffer.append(")");
        db.execSQL(buffer.toString());

        StringBuilder buffer2 = new StringBuilder();
        buffer2.append("CREATE ");
        buffer2.append("TABLE IF NOT EXISTS ");
        buffer2.append("user_debug");
        buffer2.append("(");
        buffer2.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        buffer2.append("deviceId TEXT,");
        buffer2.append("token TEXT, ");
        buffer2.append("tokenTime Long");
        buffer2.append(")");
        db.execSQL(buffer2.toString());


        // Clearing before seeding leaves exactly one row, because the insert below would fail on a
        // duplicate primary key if a row with _id 1 were already present.
        String inSql = new StringBuilder().append("delete from ").append(userTable).toString();
        db.execSQL(inSql);

        // The values are positional, so they fill _id, deviceId, token and tokenTime in declared
        // order, giving the row (1, '', '', 0).
        inSql = new StringBuilder().append("insert into ").append(userTable).append(" values(1, '', '', ").append(0).append(")").toString();
        db.execSQL(inSql);

        String inSql2 = new StringBuilder().append("delete from ").append(userDebugTable).toString();
        db.execSQL(inSql2);

        inSql2 = new StringBuilder().append("insert into ").append(userDebugTable).append(" values(1, '', '', ").append(0).append(")").toString();
        db.execSQL(inSql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables discards any stored device ID and token, whatever oldVersion and
        // newVersion are; onCreate then rebuilds the placeholder rows.
        String dropSQL = new StringBuilder().append("drop table if exists ").append(userTable).toString();
        db.execSQL(dropSQL);

        String dropSQL2 = new StringBuilder().append("drop table if exists ").append(userDebugTable).toString();
        db.execSQL(dropSQL2);
        onCreate(db);
    }
}
