/*
 * Reports free, total and available bytes for the data directory and the external storage
 * directory through one shared instance from getInstance. The first query sets up both directories
 * and their StatFs objects under the lock, with a double check so only one thread does this. Each
 * later query calls refreshIfStale, which re-reads both file systems only when the last refresh is
 * more than two minutes old and the lock is free. A contended caller skips the refresh and reads
 * the cached stats. Both StatFs fields are volatile, so readers outside the lock see the latest
 * objects.
 */
package com.github.norderel.android.aimee.statfs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * StatFs 帮助类
 */
@ThreadSafe
public class StatFsHelper {

    public enum StorageType {
        INTERNAL,
        EXTERNAL,
    }

    private static StatFsHelper instance;
    private volatile File dataDir;
    private volatile File externalDir;
    private volatile StatFs internalStat = null;
    private volatile StatFs externalStat = null;
    private volatile boolean initialized = false;
    private final Lock lock = new ReentrantLock();

    /**
     * Two minutes is 120,000 ms, compared against SystemClock.uptimeMillis differences.
     */
    private static final long REFRESH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(2);
    @GuardedBy("lock")
    private long lastRefreshTime;

    protected StatFsHelper() {
    }

    public static synchronized StatFsHelper getInstance() {
        if (instance == null) {
            instance = new StatFsHelper();
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void initialize() {
        // The unlocked check is the fast path once set up. The check is repeated inside the lock
        // so that two threads arriving together run the setup only once.
        if (!initialized) {
            lock.lock();
            try {
                if (!initialized) {
                    dataDir = Environment.getDataDirectory();
                    externalDir = Environment.getExternalStorageDirectory();
                    refreshStats();
                    // The flag is set last, so a reader that sees true also sees both directories
                    // and the first stats.
                    initialized = true;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 是否可用空间过低
     *
     * @param type      类型
     * @param threshold 阀值
     * @return true 是，false否
     */
    public boolean isSpaceLow(StorageType type, long threshold) {
        initialize();
        long available = getAvailableBytes(type);
        // A result of 0 or below always counts as low. For example, a missing external directory
        // makes getAvailableBytes return 0, and the method returns true whatever the threshold is.
        return available > 0 ? available < threshold : true;
    }

    /**
     * 获取空闲空间
     *
     * @param type 类型
     * @return 字节数，无法获取时返回-1
     */
    @SuppressLint("DeprecatedMethod")
    public long getFreeBytes(StorageType type) {
        initialize();
        refreshIfStale();
        StatFs stats = type == StorageType.INTERNAL ? internalStat : externalStat;
        if (stats != null) {
            // On API levels below 18 the block size is cast to long before the multiply, so the
            // product does not overflow int. For example, 4096 × 1,000,000 blocks is about 4.1e9
            // bytes.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? stats.getBlockSizeLong() * stats.getFreeBlocksLong()
                    : (long) stats.getBlockSize() * stats.getFreeBlocks();
        }
        // Returns -1 when that directory's stats could not be obtained. getAvailableBytes returns
        // 0 in the same case.
        return -1;
    }

    /**
     * 获取总计空间
     *
     * @param type 类型
     * @return 字节数，无法获取时返回-1
     */
    @SuppressLint("DeprecatedMethod")
    public long getTotalBytes(StorageType type) {
        initialize();
        refreshIfStale();
        StatFs stats = type == StorageType.INTERNAL ? internalStat : externalStat;
        if (stats != null) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? stats.getBlockSizeLong() * stats.getBlockCountLong()
                    : (long) stats.getBlockSize() * stats.getBlockCount();
        }
        return -1;
    }

    /**
     * 获取可用空间
     *
     * @param type 类型
     * @return 字节数，无法获取时返回0
     */
    @SuppressLint("DeprecatedMethod")
    public long getAvailableBytes(StorageType type) {
        initialize();
        refreshIfStale();
        StatFs stats = type == StorageType.INTERNAL ? internalStat : externalStat;
        if (stats != null) {
            // Available blocks are those usable by the app, while free blocks in getFreeBytes
            // include reserved ones. For example, block size 4096 × 1000 available blocks gives
            // 4,096,000 bytes.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? stats.getBlockSizeLong() * stats.getAvailableBlocksLong()
                    : (long) stats.getBlockSize() * stats.getAvailableBlocks();
        }
        return 0;
    }

    /**
     * 刷新
     */
    private void refreshIfStale() {
        // tryLock lets a busy refresh elsewhere make this call skip its own refresh and serve the
        // current stats. For example, after a refresh at 10,000 ms, a call at 130,001 ms refreshes
        // because the gap of 120,001 ms exceeds 120,000 ms.
        if (lock.tryLock()) {
            try {
                if (SystemClock.uptimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MILLIS) {
                    refreshStats();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 强制刷新
     */
    public void forceRefresh() {
        if (lock.tryLock()) {
            try {
                // The lock is reentrant, so initialize may lock it again while this thread already
                // holds it.
                initialize();
                refreshStats();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Reuses each existing StatFs where possible and restamps the refresh time even when a stat
     * came back null.
     */
    @GuardedBy("lock")
    private void refreshStats() {
        internalStat = updateStat(internalStat, dataDir);
        externalStat = updateStat(externalStat, externalDir);
        lastRefreshTime = SystemClock.uptimeMillis();
    }

    /**
     * 更新
     *
     * @param stat 已有的 StatFs，可为空
     * @param dir  目录
     * @return 更新后的 StatFs，目录不存在或无效时返回null
     */
    private StatFs updateStat(@Nullable StatFs stat, @Nullable File dir) {
        StatFs statFs = null;
        // A null or nonexistent directory yields null, dropping any previous stats for it.
        if (dir != null && dir.exists()) {
            try {
                if (stat == null) {
                    statFs = createStatFs(dir.getAbsolutePath());
                } else {
                    // If restat throws, statFs stays null and the old object is discarded rather
                    // than returned.
                    stat.restat(dir.getAbsolutePath());
                    statFs = stat;
                }
            } catch (IllegalArgumentException e) {
                // 路径无效，返回null
            }
            return statFs;
        } else {
            return null;
        }
    }

    /**
     * Any IllegalArgumentException thrown while building the StatFs is caught in updateStat.
     */
    protected static StatFs createStatFs(String path) {
        return new StatFs(path);
    }
}
