package com.misalia.android.common.db;

import android.database.Cursor;

/**
 * Converts a Cursor to a POJO.
 *
 * @param <T> the POJO.
 */
public interface CursorMapper<T> {
    /**
     * Builds one T from the cursor as passed. This interface sets no rule on moving or closing it.
     */
    public T map(Cursor cursor);
}
