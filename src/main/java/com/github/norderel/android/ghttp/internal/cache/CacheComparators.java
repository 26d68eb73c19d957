/*
 * Orders cache entries by last access time, oldest first, so that trimming removes the least
 * recently used entries.
 */
package com.github.norderel.android.ghttp.internal.cache;

import java.util.Comparator;

public final class CacheComparators {
    public static class AccessTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByAccessTime((CacheEntry) (o1), (CacheEntry) (o2));
        }

        public int compareByAccessTime(CacheEntry lhs, CacheEntry rhs) {
            // Returns only the sign of the difference, because a long difference cannot be
            // returned as an int without losing its value.
            long diff = lhs.accessTime - rhs.accessTime;
            if (diff < 0) {
                return -1;
            }
            if (diff > 0) {
                return 1;
            }
            return 0;
        }

    }
}
