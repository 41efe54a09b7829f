/*
 * Opens a SQLite database at schema version 1 and creates its schema with one SQL statement the
 * first time the database is created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String tableName = null;
    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;
    /**
     * Passed to the superclass. Android calls onUpgrade when this exceeds the version stored in
     * the database file.
     */
    private static final int version = 1;

    public DatabaseHelper(Context context) {
        super(context, StringDecoder2.decode(new byte[]{}, 29), null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Android calls onCreate only when the database file does not exist yet, so this statement
        // runs once per install.
        db.execSQL(StringDecoder2.decode(new byte[]{}, 250));
        Log.d(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.timer(new byte[]{}, 112));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
