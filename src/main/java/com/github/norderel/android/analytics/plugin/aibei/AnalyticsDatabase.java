/*
 * Keeps one lazily created AnalyticsDatabase, backed by an AnalyticsDbHelper built from
 * Aimee.getContext() at first use.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import com.github.norderel.android.aimee.Aimee;
import com.github.norderel.android.aimee.database.BaseDatabase;

public class AnalyticsDatabase extends BaseDatabase {
    private static AnalyticsDatabase instance = null;

    private AnalyticsDatabase() {
        super(new AnalyticsDbHelper(Aimee.getContext()));
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AnalyticsDatabase getInstance() {
        if (instance == null) {
            instance = new AnalyticsDatabase();
        }
        return instance;
    }
}
