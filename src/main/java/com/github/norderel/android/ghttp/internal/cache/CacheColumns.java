/*
 * Column names of the cache table. _ID from BaseColumns identifies a row, key together with
 * auth_level selects an entry, and update_time plus expires gives the moment the entry expires.
 */
package com.github.norderel.android.ghttp.internal.cache;

import android.provider.BaseColumns;

public class CacheColumns implements BaseColumns {
    public static final String COLUMN_KEY="key";
    public static final String COLUMN_DATA="data";
    public static final String COLUMN_UPDATE_TIME="update_time";
    public static final String COLUMN_CACHE_STRATEGY="cache_strategy";
    public static final String COLUMN_EXPIRES="expires";
    public static final String COLUMN_ACCESS_TIME="access_time";
    public static final String COLUMN_AUTH_LEVEL="auth_level";
}
