/*
 * Android calls onCreate the first time the database is opened and onUpgrade when DATABASE_VERSION
 * rises, and both hand the table work to AnalyticsEventTable. Failures there are logged rather
 * than thrown.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.norderel.android.logger.Logger;

/**
 * Opens the analytics database, which holds the "events" table of events waiting for upload. A
 * version change drops the stored events.
 */
public class AnalyticsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "aibei_analytics.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which discards every queued event.
     */
    private static final int DATABASE_VERSION = 1;

    public AnalyticsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            AnalyticsEventTable.createTable(db, true);
        } catch (Exception e) {
            Logger.error(e, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            AnalyticsEventTable.dropTable(db, true);
        } catch (Exception e) {
            Logger.error(e, e.getMessage());
        }
        // Runs even when the drop failed; a failure to create is then logged by onCreate.
        onCreate(db);
    }
}
