/*
 * Generic data access for one table of DataObject rows, built on the BaseDatabase a subclass
 * supplies. Writes convert each object with toContentValues; reads run a query and map each cursor
 * row through readRow, closing the cursor afterwards. Row identity comes from getIdColumn with
 * getRowId and setRowId, and save chooses between insert and update by asking exists.
 */
package com.github.norderel.android.aimee.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据操作模型基类 *
 *
 * @param <T>
 */
public abstract class TableDao<T extends DataObject> {

    /**
     * 获取id字段的表列名
     *
     * @return
     */
    public abstract String getIdColumn();

    protected abstract long getRowId(T t);

    protected abstract void setRowId(T t, long id);

    protected abstract String getTableName();

    public abstract BaseDatabase getDatabase();

    /**
     * Decides whether save updates the object's row or inserts a new one.
     */
    protected abstract boolean exists(T t);

    /**
     * @return id of the row
     */
    public long insert(T t) {
        return getDatabase().insert(getTableName(), t.toContentValues(), SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * A null list is sent to the database as an empty values list rather than failing.
     */
    public long[] insertAll(List<T> list) {
        ArrayList<ContentValues> values = new ArrayList<ContentValues>();
        if (list != null) {
            for (T t : list) {
                values.add(t.toContentValues());
            }
        }
        return getDatabase().insertAll(getTableName(), SQLiteDatabase.CONFLICT_NONE, values);
    }


    public int update(final T t) {
        // Matches the row by the id column and the object's current id, so that id must be set
        // before calling update.
        WhereClause where = new WhereClause(getIdColumn() + "=?", getRowId(t));
        return getDatabase().update(getTableName(), t.toContentValues(), where.getClause(), where.getArgs());
    }


    public void save(final T t) {
        if (exists(t)) {
            update(t);
        } else {
            long id = insert(t);
            // Only a positive returned id is written back to the object; any other value leaves
            // its id unchanged.
            if (id > 0) {
                setRowId(t, id);
            }
        }
    }

    public int deleteById(long id) {
        WhereClause where = new WhereClause(getIdColumn() + "=?", id);
        return getDatabase().delete(getTableName(), where.getClause(), where.getArgs());
    }

    public int delete(String whereClause, String... whereArgs) {
        return getDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public long count() {
        return countWhere(null, null, new String[0]);
    }

    /**
     * Builds SELECT COUNT(column or *) FROM table with an optional WHERE; for example
     * countWhere(null, "age>?", "18") runs SELECT COUNT(*) FROM the table WHERE age>? with 18
     * bound. Returns -1 when the query yields no row.
     */
    public long countWhere(String column, String whereClause, String... whereArgs) {
        StringBuffer countSQL = new StringBuffer();
        countSQL.append("SELECT COUNT");
        countSQL.append("(");
        if (TextUtils.isEmpty(column)) {
            countSQL.append("*");
        } else {
            countSQL.append(column);
        }
        countSQL.append(")");
        countSQL.append(" FROM ");
        countSQL.append(getTableName());
        if (!TextUtils.isEmpty(whereClause)) {
            countSQL.append(" WHERE ");
            countSQL.append(whereClause);
        }

        Cursor cursor = getDatabase().rawQuery(countSQL.toString(), whereArgs);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            } else {
                return -1L;
            }
        } finally {
            cursor.close();
        }
    }

    public T queryFirst(String[] columns, String whereClause, String... whereArgs) {
        // No order or limit is passed, and readFirst then requires the query to match at most one
        // row.
        Cursor cursor = getDatabase().query(getTableName(), columns, null, null, whereClause, whereArgs);
        return readFirst(cursor);
    }

    public T queryById(String[] columns, long id) {
        WhereClause where = new WhereClause(getIdColumn() + "=?", id);
        return queryFirst(columns, where.getClause(), where.getArgs());
    }

    /**
     * Page is zero-based: page 2 with pageSize 20 gives the limit "40,20", which is rows 41 to 60.
     */
    public ArrayList<T> queryPage(String[] columns, String orderBy, int page, int pageSize, String whereClause,
                                  String... whereArgs) {
        // "offset,count" limit, or no limit when pageSize is not positive
        String limitStr = (pageSize > 0) ? page * pageSize + "," + pageSize : null;
        Cursor cursor = getDatabase().query(getTableName(), columns, orderBy, limitStr, whereClause, whereArgs);
        return readList(cursor);
    }

    protected T readFirst(Cursor cursor) {
        try {
            return readUnique(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null on an empty cursor and throws if it holds more than one row, so queryById and
     * queryFirst fail on duplicate matches rather than picking one.
     */
    protected T readUnique(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        } else {
            if (!cursor.isLast()) {
                throw new RuntimeException("Expected unique result, but count was " + cursor.getCount());
            }
            return readRow(cursor);
        }
    }


    protected ArrayList<T> readList(Cursor cursor) {
        try {
            return readRows(cursor);
        } finally {
            cursor.close();
        }
    }

    protected ArrayList<T> readRows(Cursor cursor) {
        ArrayList<T> list = new ArrayList<T>();
        // Starting from the position before the first row, moveToNext visits every row exactly
        // once.
        while (cursor.moveToNext()) {
            list.add(readRow(cursor));
        }
        return list;
    }

    protected abstract T readRow(Cursor cursor);
}
