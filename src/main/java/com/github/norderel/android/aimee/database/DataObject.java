/*
 * Base for database rows: subclasses read columns from a Cursor by name through these helpers and
 * turn themselves into ContentValues for writing.
 */
package com.github.norderel.android.aimee.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public abstract class DataObject implements Serializable {

    protected long getCursorLong(Cursor cursor, String columnName) {
        return getCursorLong(cursor, columnName, 0L);
    }

    protected long getCursorLong(Cursor cursor, String columnName, long defaultValue) {
        // getColumnIndex returns -1 for a column the cursor lacks, so a missing column yields the
        // default (0L, 0 or null in the short overloads) instead of an error.
        int colIndex = cursor.getColumnIndex(columnName);
        return colIndex >= 0 ? cursor.getLong(colIndex) : defaultValue;
    }

    protected int getCursorInt(Cursor cursor, String columnName) {
        return getCursorInt(cursor, columnName, 0);
    }

    protected int getCursorInt(Cursor cursor, String columnName, int defaultValue) {
        int colIndex = cursor.getColumnIndex(columnName);
        return colIndex >= 0 ? cursor.getInt(colIndex) : defaultValue;
    }

    protected String getCursorString(Cursor cursor, String columnName) {
        return getCursorString(cursor, columnName, null);
    }

    protected String getCursorString(Cursor cursor, String columnName, String defaultValue) {
        int colIndex = cursor.getColumnIndex(columnName);
        return colIndex >= 0 ? cursor.getString(colIndex) : defaultValue;
    }


    /**
     * TableDao passes the result straight to the database's insert and update calls.
     */
    public abstract ContentValues toContentValues();

}
