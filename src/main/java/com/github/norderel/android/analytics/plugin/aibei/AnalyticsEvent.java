/*
 * Carries one analytics event both as a row of the events table and as a JSON object. The plugin
 * fills the no-argument constructor through setters. The Cursor constructor reads a stored row by
 * column name, and toContentValues produces the values for an insert. Columns use snake_case
 * names, while the JSONField annotations give camelCase keys.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.annotation.JSONField;
import com.github.norderel.android.aimee.database.DataObject;

public class AnalyticsEvent extends DataObject {
    /**
     * These names must match the columns created in AnalyticsEventTable.createTable.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CLIENT_TIME = "client_time";
    public static final String COLUMN_PAGE = "page";
    public static final String COLUMN_EVENT_ID = "event_id";
    public static final String COLUMN_ARG1 = "arg1";
    public static final String COLUMN_ARG2 = "arg2";
    public static final String COLUMN_ARG3 = "arg3";
    public static final String COLUMN_ARGS = "args";
    /**
     * Stays zero for a new event; AnalyticsEventTable counts an event as already stored only when
     * this is above zero.
     */
    private long id;
    private long clientTime;
    private String page;
    private String eventId;
    private String arg1;
    private String arg2;
    private String arg3;
    /**
     * Extra arguments, flattened by the plugin into comma-separated key=value pairs.
     */
    private String args;

    public AnalyticsEvent() {
    }

    public AnalyticsEvent(Cursor cursor) {
        this.id = getCursorLong(cursor, COLUMN_ID);
        this.clientTime = getCursorLong(cursor, COLUMN_CLIENT_TIME);
        this.page = getCursorString(cursor, COLUMN_PAGE);
        this.eventId = getCursorString(cursor, COLUMN_EVENT_ID);
        this.arg1 = getCursorString(cursor, COLUMN_ARG1);
        this.arg2 = getCursorString(cursor, COLUMN_ARG2);
        this.arg3 = getCursorString(cursor, COLUMN_ARG3);
        this.args = getCursorString(cursor, COLUMN_ARGS);
    }

    @Override
    public ContentValues toContentValues() {
        // The id is left out, so the AUTOINCREMENT primary key assigns it on insert.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CLIENT_TIME, this.clientTime);
        contentValues.put(COLUMN_PAGE, this.page);
        contentValues.put(COLUMN_EVENT_ID, this.eventId);
        contentValues.put(COLUMN_ARG1, this.arg1);
        contentValues.put(COLUMN_ARG2, this.arg2);
        contentValues.put(COLUMN_ARG3, this.arg3);
        contentValues.put(COLUMN_ARGS, this.args);
        return contentValues;
    }

    /**
     * Excluded from JSON output, so the local row id is not serialized with the event.
     */
    @JSONField(serialize = false)
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "clientTime")
    public long getClientTime() {
        return clientTime;
    }

    @JSONField(name = "clientTime")
    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    @JSONField(name = "page")
    public String getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(String page) {
        this.page = page;
    }

    @JSONField(name = "eventId")
    public String getEventId() {
        return eventId;
    }

    @JSONField(name = "eventId")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @JSONField(name = "arg1")
    public String getArg1() {
        return arg1;
    }

    @JSONField(name = "arg1")
    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    @JSONField(name = "arg2")
    public String getArg2() {
        return arg2;
    }

    @JSONField(name = "arg2")
    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    @JSONField(name = "arg3")
    public String getArg3() {
        return arg3;
    }

    @JSONField(name = "arg3")
    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    @JSONField(name = "args")
    public String getArgs() {
        return args;
    }

    @JSONField(name = "args")
    public void setArgs(String args) {
        this.args = args;
    }
}
