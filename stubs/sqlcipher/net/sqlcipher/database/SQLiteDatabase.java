/*
 * Stand-in for net.zetetic:android-database-sqlcipher's SQLiteDatabase, whose native code runs only
 * on Android. It opens the file with the platform's SQLite and passes the members the app calls on
 * to it. The password is accepted and NOT applied: files are written and read unencrypted, and an
 * encrypted SQLCipher file cannot be opened with it.
 */
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public final class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The platform's SQLite is loaded already: nothing to load. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    public int getVersion() { return db.getVersion(); }

    public void setVersion(int version) { db.setVersion(version); }

    public boolean enableWriteAheadLogging() { return db.enableWriteAheadLogging(); }

    public void beginTransaction() { db.beginTransaction(); }

    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }

    public void endTransaction() { db.endTransaction(); }

    public void execSQL(String sql) { db.execSQL(sql); }

    public void execSQL(String sql, Object[] bindArgs) { db.execSQL(sql, bindArgs); }

    public android.database.Cursor rawQuery(String sql, String[] selectionArgs) { return db.rawQuery(sql, selectionArgs); }

    public boolean isOpen() { return db.isOpen(); }

    public String getPath() { return db.getPath(); }

    public void close() { db.close(); }
}
