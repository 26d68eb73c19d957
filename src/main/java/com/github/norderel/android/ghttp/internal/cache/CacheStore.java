/*
 * Reads, writes and trims cached response bytes held by a content provider at the environment's
 * cache URI. Entries are filtered on the key from the configured KeyGenerator and on the request's
 * auth level, so the same key under two auth levels is stored as two rows. getCache removes
 * entries that fail isCacheValid as it reads them. putCache updates a matching row or inserts a
 * new one. trimCache deletes expired rows and least recently accessed rows. The environment's
 * context and configuration must be set before any of these are called.
 */
package com.github.norderel.android.ghttp.internal.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.github.norderel.android.aimee.database.WhereClause;
import com.github.norderel.android.aimee.database.WhereBuilder;
import com.github.norderel.android.aimee.util2.NetworkUtils;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;
import com.github.norderel.android.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CacheStore {

    private CacheStore() {
    }

    /**
     * 获取缓存
     *
     * @param requestParams 请求参数
     * @return 未过期的有效数据
     */
    public static byte[] getCache(RequestParams requestParams) {
        // The result stays null on a miss, on an invalid entry and on any failure, so callers see
        // all three as no cache.
        byte[] data = null;
        WhereBuilder sqlBuilder = new WhereBuilder();
        // Uses the same key generator and auth value as putCache, so a stored entry is found only
        // by a request with the same key and auth level.
        sqlBuilder.add(new WhereClause(CacheColumns.COLUMN_KEY + "=?",
                GhttpEnvironment.getInstance().getConfiguration().getKeyGenerator().generateKey(requestParams)));
        sqlBuilder.add(new WhereClause(CacheColumns.COLUMN_AUTH_LEVEL + "=?",
                requestParams.getAuth().getValue()));

        WhereClause condition = sqlBuilder.build();
        String selection = condition.getClause();
        String[] selectionArgs = condition.getArgs();
        ContentResolver contentResolver = GhttpEnvironment.getInstance().getContext().getContentResolver();
        Cursor cursor = contentResolver.query(GhttpEnvironment.getInstance().getCacheUri(),
                null, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    data = cursor.getBlob(cursor.getColumnIndexOrThrow(CacheColumns.COLUMN_DATA));
                    int cacheStrategy = cursor.getInt(cursor.getColumnIndexOrThrow(CacheColumns.COLUMN_CACHE_STRATEGY));
                    long expires = cursor.getLong(cursor.getColumnIndexOrThrow(CacheColumns.COLUMN_EXPIRES));
                    long updateTime = cursor.getLong(cursor.getColumnIndexOrThrow(CacheColumns.COLUMN_UPDATE_TIME));

                    // An invalid row is deleted using the same selection, so it cannot be returned
                    // later.
                    if (!isCacheValid(RequestCache.valueOf(cacheStrategy), expires, updateTime)) {
                        data = null;
                        contentResolver.delete(GhttpEnvironment.getInstance().getCacheUri(),
                                selection, selectionArgs);
                    } else {
                        //update access time
                        ContentValues contentValues = new ContentValues();
                        contentResolver.update(GhttpEnvironment.getInstance().getCacheUri(),
                                contentValues, selection, selectionArgs);
                    }
                }
            } catch (Exception e) {
                // Any error while reading, including a missing column, is logged and turns the
                // result into a miss.
                Logger.warn(e, e.getMessage());
                data = null;
            } finally {
                // Close errors are ignored so that they cannot replace the result.
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return data;
    }

    /**
     * NO_LIMIT entries never expire, and OFFLINE entries never expire while the device is offline.
     * Every other strategy, and OFFLINE while connected, is valid until now passes updateTime plus
     * expires. Example: updateTime 1,000,000 ms and expires 60,000 give an expiry of 1,060,000. At
     * exactly 1,060,000 the entry is still valid; at 1,060,001 it is not.
     */
    private static boolean isCacheValid(RequestCache cacheStrategy, long expires, long updateTime) {
        if(cacheStrategy==RequestCache.NO_LIMIT){
            return true;
        }
        if(cacheStrategy==RequestCache.OFFLINE){
            if(NetworkUtils.isNetworkConnected(GhttpEnvironment.getInstance().getContext())){
                if (System.currentTimeMillis() - (expires + updateTime) > 0) {
                    return false;
                }
                return true;
            }else{
                return true;
            }
        }
        if (System.currentTimeMillis() - (expires + updateTime) > 0) {
            return false;
        }
        return true;

    }

    public static void putCache(RequestParams requestParams, byte[] cacheData) {
        // Null or empty data stores nothing and leaves any existing row unchanged.
        if (cacheData == null || cacheData.length == 0) {
            return;
        }
        String key = GhttpEnvironment.getInstance().getConfiguration().getKeyGenerator().generateKey(requestParams);
        WhereBuilder sqlBuilder = new WhereBuilder();
        sqlBuilder.add(new WhereClause(CacheColumns.COLUMN_KEY + "=?", key));
        sqlBuilder.add(new WhereClause(CacheColumns.COLUMN_AUTH_LEVEL + "=?", requestParams.getAuth().getValue()));

        WhereClause condition = sqlBuilder.build();
        ContentResolver contentResolver = GhttpEnvironment.getInstance().getContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CacheColumns.COLUMN_KEY, key);
        contentValues.put(CacheColumns.COLUMN_DATA, cacheData);
        contentValues.put(CacheColumns.COLUMN_CACHE_STRATEGY, requestParams.getCache().getValue());
        // The request's cache timeout is stored as the lifetime, so it is added directly to a
        // millisecond update time.
        contentValues.put(CacheColumns.COLUMN_EXPIRES, requestParams.getCacheTimeout());
        contentValues.put(CacheColumns.COLUMN_AUTH_LEVEL, requestParams.getAuth().getValue());

        // The update replaces an existing entry with the same key and auth level. The insert runs
        // only when the update touched no rows.
        int rows = contentResolver.update(GhttpEnvironment.getInstance().getCacheUri(),
                contentValues, condition.getClause(), condition.getArgs());
        if (rows == 0) {
            contentResolver.insert(GhttpEnvironment.getInstance().getCacheUri(), contentValues);
        }
    }

    /**
     * Deletes the rows that match a selection and arguments built by the caller, which are passed
     * to the provider unchanged.
     */
    public static void deleteCache(String selection, String[] selectionArgs) {
        GhttpEnvironment.getInstance().getContext().getContentResolver().delete(GhttpEnvironment.getInstance().getCacheUri(),
                selection, selectionArgs);
    }

    /**
     * remove expired cache, then trim the cache below the configured maximum count.
     */
    public static synchronized void trimCache() {
        // The method is synchronized so that two trims in this process cannot run their scans and
        // deletes at the same time.
        ContentResolver contentResolver = GhttpEnvironment.getInstance().getContext().getContentResolver();
        //remove expired cache.
        try {
            // Only DEFAULT entries are purged by age here. OFFLINE entries are removed when
            // getCache finds them invalid, and NO_LIMIT entries never expire. The strict less-than
            // matches isCacheValid, so an entry whose expiry equals now survives.
            WhereBuilder sqlBuilder = new WhereBuilder();
            sqlBuilder.add(
                    new WhereClause(CacheColumns.COLUMN_CACHE_STRATEGY + " = ?", RequestCache.DEFAULT.getValue()));
            sqlBuilder.add(new WhereClause(CacheColumns.COLUMN_UPDATE_TIME + " + " + CacheColumns.COLUMN_EXPIRES + " < ?",
                    System.currentTimeMillis()));
            WhereClause condition = sqlBuilder.build();
            contentResolver.delete(GhttpEnvironment.getInstance().getCacheUri(),
                    condition.getClause(), condition.getArgs());
        } catch (Exception e) {
            // A failed purge is logged, and trimming still goes on to the count check.
            Logger.error(e, e.getMessage());
        }

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GhttpEnvironment.getInstance().getCacheUri(),
                    new String[]{BaseColumns._ID, CacheColumns.COLUMN_CACHE_STRATEGY,
                            CacheColumns.COLUMN_UPDATE_TIME, CacheColumns.COLUMN_ACCESS_TIME, CacheColumns.COLUMN_EXPIRES},
                    null, null, null);
            if (cursor == null) {
                return;
            }
            int size = cursor.getCount();
            // Nothing more is deleted while the row count is below the configured maximum.
            if (size < GhttpEnvironment.getInstance().getConfiguration().getMaxCacheCount()) {
                return;
            }
            List<CacheEntry> cacheInfos = new ArrayList<>(size);
            int columnIndexId = cursor.getColumnIndex(BaseColumns._ID);
            int columnIndexCacheStrategy = cursor.getColumnIndex(CacheColumns.COLUMN_CACHE_STRATEGY);
            int columnIndexUpdateTime = cursor.getColumnIndex(CacheColumns.COLUMN_UPDATE_TIME);
            int columnIndexAccessTime = cursor.getColumnIndex(CacheColumns.COLUMN_ACCESS_TIME);
            int columnIndexExpires = cursor.getColumnIndex(CacheColumns.COLUMN_EXPIRES);
            for (int i = 0; i < size; i++) {
                cursor.moveToPosition(i);
                CacheEntry info = new CacheEntry();
                info.rowId = cursor.getInt(columnIndexId);
                info.cacheStrategy = cursor.getInt(columnIndexCacheStrategy);
                info.updateTime = cursor.getLong(columnIndexUpdateTime);
                info.accessTime = cursor.getLong(columnIndexAccessTime);
                info.expires = cursor.getLong(columnIndexExpires);
                cacheInfos.add(info);
            }

            // The clauses are joined with OR so that one delete call removes every chosen row by
            // id.
            WhereBuilder sqlBuilder = new WhereBuilder(WhereBuilder.OR);
            // Sorting puts the least recently accessed entries first, so they are chosen first.
            Collections.sort(cacheInfos, new CacheComparators.AccessTimeComparator());
            for (Iterator<CacheEntry> iterator = cacheInfos.iterator(); iterator.hasNext(); ) {
                CacheEntry info = iterator.next();
                // NO_LIMIT rows are never chosen but still count toward size. When enough rows are
                // NO_LIMIT, the table can stay at or above the maximum.
                if (info.cacheStrategy == RequestCache.NO_LIMIT.getValue()) {
                    continue;
                }
                //delete rarely used caches.
                sqlBuilder.add(new WhereClause(BaseColumns._ID + "=?", info.rowId));
                iterator.remove();
                size--;
                //delete extra cache data to reserve the capacity to add new entry
                if (size < GhttpEnvironment.getInstance().getConfiguration().getMaxCacheCount()) {
                    break;
                }

            }
            // When no row was chosen, no delete call is made.
            if (!sqlBuilder.isEmpty()) {
                WhereClause condition = sqlBuilder.build();
                contentResolver.delete(GhttpEnvironment.getInstance().getCacheUri(),
                        condition.getClause(), condition.getArgs());
            }
        } catch (Exception e) {
            Logger.error(e, e.getMessage());
        } finally {
            // This close runs on every return and every failure. Closing a null cursor throws
            // NullPointerException, which is caught and ignored here.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
