/*
 * Maps AnalyticsEvent objects to the events table of the AnalyticsDatabase singleton for the
 * generic TableDao. Each abstract hook casts the DataObject and delegates to a typed protected
 * method that a subclass can override instead. createTable and dropTable hold the schema; they are
 * static and take a raw SQLiteDatabase.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.norderel.android.aimee.database.BaseDatabase;
import com.github.norderel.android.aimee.database.DataObject;
import com.github.norderel.android.aimee.database.TableDao;

public class AnalyticsEventTable extends TableDao {
    public static final String TABLE_NAME = "events";

    @Override
    protected DataObject readRow(Cursor c) {
        return newEvent(c);
    }

    @Override
    protected void setRowId(DataObject entity, long id) {
        setEntityId((AnalyticsEvent) entity, id);
    }

    @Override
    protected boolean exists(DataObject entity) {
        // An event counts as existing when its id is above zero; a new AnalyticsEvent starts with
        // id 0.
        return isValid((AnalyticsEvent) entity);
    }

    @Override
    protected long getRowId(DataObject entity) {
        return getEntityId((AnalyticsEvent) entity);
    }

    protected AnalyticsEvent newEvent(Cursor c) {
        return new AnalyticsEvent(c);
    }

    protected boolean isValid(AnalyticsEvent entity) {
        return entity != null && entity.getId() > 0;
    }

    protected void setEntityId(AnalyticsEvent entity, long id) {
        entity.setId(id);
    }

    protected long getEntityId(AnalyticsEvent entity) {
        return entity.getId();
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) throws Exception {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        // SQLite rejects a row whose event_id is null, but it does not enforce the VARCHAR
        // lengths.
        db.execSQL("CREATE TABLE " + constraint + "\"events\" ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "client_time INTEGER, "
                + "page VARCHAR(50), "
                + "event_id VARCHAR(50) NOT NULL, "
                + "arg1 VARCHAR(500), "
                + "arg2 VARCHAR(500), "
                + "arg3 VARCHAR(500), "
                + "args VARCHAR(8000) )");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) throws Exception {
        // With ifExists false, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + '"' + TABLE_NAME + '"';
        db.execSQL(sql);
    }

    @Override
    public BaseDatabase getDatabase() {
        return AnalyticsDatabase.getInstance();
    }
}
