/*
 * Wraps a SQLiteOpenHelper and runs inserts, updates, deletes and queries through it. Each call
 * fetches a writable database for changes or a readable one for queries. The helper opens the
 * database on first use and reuses it afterwards.
 */
package com.github.norderel.android.aimee.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * One SQLite database opened through its helper; the operations TableDao runs on its tables.
 */
public class BaseDatabase {

    private SQLiteOpenHelper helper;

    public BaseDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * conflict is one of SQLiteDatabase.CONFLICT_*; returns the new row id, or -1 on failure.
     */
    public long insert(String table, ContentValues values, int conflict) {
        return helper.getWritableDatabase().insertWithOnConflict(table, null, values, conflict);
    }

    /**
     * Inserts all rows in one transaction; returns their row ids in list order.
     */
    public long[] insertAll(String table, int conflict, List<ContentValues> valuesList) {
        // An empty list gives an empty array after an empty transaction.
        long[] ids = new long[valuesList.size()];
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction makes the batch all or nothing and avoids a commit per row. If an
        // exception is thrown, setTransactionSuccessful is skipped, so endTransaction rolls every
        // row back.
        db.beginTransaction();
        try {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = db.insertWithOnConflict(table, null, valuesList.get(i), conflict);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // The caller owns the returned Cursor and must close it.
        return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String orderBy, String limit, String whereClause, String[] whereArgs) {
        // The arguments are reordered for SQLiteDatabase.query, which takes the selection first;
        // no GROUP BY or HAVING is used. limit is a string such as "10", and null means no limit.
        return helper.getReadableDatabase().query(table, columns, whereClause, whereArgs, null, null, orderBy, limit);
    }

    public void execute(String sql) {
        helper.getWritableDatabase().execSQL(sql);
    }
}
