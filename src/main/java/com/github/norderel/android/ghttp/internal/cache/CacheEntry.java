/*
 * Metadata of one cache row, without its data, as read during trimming.
 */
package com.github.norderel.android.ghttp.internal.cache;

public final class CacheEntry {
    public int rowId;
    public String key;
    public int cacheStrategy;
    public long updateTime;
    public long accessTime;
    public long expires;
}
