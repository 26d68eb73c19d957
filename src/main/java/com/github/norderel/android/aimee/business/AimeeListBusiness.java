/*
 * Loads a list page by page from a DataSource on a background thread and gathers the pages into
 * one item list. loadData picks reload or loadNext. reload resets pageNo to startPage and
 * totalCount to 0, and clears items once the result arrives. loadNext appends the next page. Each
 * fetch takes a fresh request id and runs as a PageTask, whose result is dropped unless that id is
 * still the latest. handleResult uses NextPageType to decide whether more pages remain, advances
 * pageNo, and reports an ItemMeta with page number, page size and an enabled flag through the base
 * class's notify methods. The base loading flag stops loadNext while a fetch runs, but reload
 * starts anyway and supersedes the earlier fetch through the id.
 */
package com.github.norderel.android.aimee.business;

import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.business.source.DataSource;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表装入封装，不考虑分页的状态保存等问题<br>
 * 处理逻辑基于分页的情况而设计<br>
 */
public class AimeeListBusiness<T> extends BaseBusiness {
    private static final int MODE_MORE = 0;

    private static final int MODE_REFRESH = 1;

    public static final String LIST_KEY = "_LIST";

    /**
     * Page number that reload resets pageNo to; the constructor sets it to 0.
     */
    private int startPage;

    protected int pageNo;

    private int pageSize;

    protected int totalCount;

    /**
     * Raised by nextRequestId for every fetch; a PageTask compares its own id against this to tell
     * whether it is still the latest request.
     */
    private volatile int requestId;

    /**
     * Set by handleResult once the last page is reached; read only through isEnded.
     */
    private boolean ended;

    private List<T> items;

    private NextPageType pageType;

    public AimeeListBusiness(DataSource dataSource) {
        this(dataSource, NextPageType.TotalCount);
    }

    public AimeeListBusiness(DataSource dataSource, NextPageType type) {
        this(dataSource, type, LIST_KEY);
    }

    public AimeeListBusiness(DataSource dataSource, NextPageType pageType,
                             String key) {
        super(dataSource, key);
        startPage = 0;
        pageNo = startPage;
        // Default page size when setPageSize is never called.
        pageSize = 20;
        items = new ArrayList<T>();
        this.pageType = pageType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isEnded() {
        // ended only counts while no fetch is running, so an in-flight reload makes the list look
        // not ended.
        return ended && !isLoading();
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void add(T item) {
        items.add(item);
    }

    public void insert(int index, T item) {
        items.add(index, item);
    }

    public void addAll(Collection<T> collection) {
        items.addAll(collection);
    }

    /**
     * Returns the same list that handleResult appends to and clears; after release it returns
     * null.
     */
    public List<T> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    @Override
    public void release() {
        try {
            items.clear();
            items = null;
        } catch (Exception ex) {
        }
        super.release();
    }

    /**
     * Synchronized so callers on different threads never get the same id; the first fetch gets 1.
     */
    protected synchronized int nextRequestId() {
        return ++requestId;
    }

    protected int getRequestId() {
        return requestId;
    }

    @Override
    public void loadData(boolean refresh) {
        if (getDataSource() == null) {
            notifyError(new AimeeError(1001, "DataSource is null."));
            return;
        }
        if (refresh) {
            reload();
        } else {
            loadNext();
        }
    }

    protected void loadNext() {
        // While ended is true and nothing is loading, no fetch is made. A disabled ItemMeta for
        // the current page is reported instead.
        if (isEnded()) {
            ItemMeta itemMeta = new ItemMeta();
            itemMeta.setStatus(getPageNo());
            itemMeta.setCount(getPageSize());
            itemMeta.setEnabled(false);
            notifySuccess(itemMeta);
            return;
        }
        if (isLoading()) {
            return;
        }
        setLoading(true);
        notifyStart();
        PageTask task = new PageTask(nextRequestId(), getDataSource(), MODE_MORE);
        TaskExecutor.runInBackground(task);
    }

    protected void reload() {
        setLoading(true);
        /* 做了重置pageNo,totalCount的操作 */
        setPageNo(getStartPage());
        totalCount = 0;
        notifyStart();
        PageTask task = new PageTask(nextRequestId(), getDataSource(), MODE_REFRESH);
        TaskExecutor.runInBackground(task);
    }

    class PageTask implements Runnable {
        int mode;

        /**
         * Captured at creation; this shadows the outer field, which is why the outer one is
         * reached through AimeeListBusiness.this.
         */
        int requestId;

        DataSource source;

        PageTask(int requestId, DataSource source, int mode) {
            this.requestId = requestId;
            this.source = source;
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                // pageNo and pageSize are read on the background thread at run time.
                ItemList pageData = source.loadPage(getPageNo(), getPageSize());
                if (pageData == null) {
                    Logger.debug("pageData is empty");
                } else {
                    Logger.debug("pageData item size is " + pageData.totalNum);
                }
                handleResult(pageData);
            } catch (Throwable t) {
                // As in handleResult, a stale request reports nothing; the latest one ends loading,
                // so a later load can start. An AimeeError is passed on unchanged. Any other
                // Throwable becomes code 1001 with its message.
                if (requestId == AimeeListBusiness.this.requestId) {
                    AimeeListBusiness.this.setLoading(false);
                    if (t instanceof AimeeError) {
                        AimeeListBusiness.this.notifyError((AimeeError) t);
                    } else {
                        AimeeListBusiness.this.notifyError(new AimeeError(1001, t.getMessage()));
                    }
                }
                Logger.error(t,null);
            }
        }

        public boolean handleResult(ItemList<T> pageData) {
            // Stale results are discarded without any notification; the method returns true on
            // every path.
            if (requestId != AimeeListBusiness.this.requestId) {
                return true;
            }
            // Loading is cleared before the error checks, so every outcome of the latest request
            // ends the loading state.
            AimeeListBusiness.this.setLoading(false);

            if (pageData == null) {
                AimeeListBusiness.this.notifyError(new AimeeError(-4, "pageData is null."));
                return true;
            }

            // Only a positive errorCode counts as a failure; zero or negative codes are handled as
            // data.
            if (pageData.errorCode > 0) {
                AimeeListBusiness.this.notifyError(new AimeeError(pageData.errorCode, pageData.errorMsg));
                return true;
            }

            // A refresh clears old items only when a usable result arrives, so a failed refresh
            // keeps the previous items.
            if (mode == MODE_REFRESH) {
                items.clear();
            }
            ItemMeta itemMeta = new ItemMeta();
            // Status carries the page number just loaded, before pageNo is advanced below.
            itemMeta.setStatus(getPageNo());
            itemMeta.setCount(getPageSize());
            // With TotalCount, totalNum 0 counts as no data even if items is non-empty. With
            // HasData, an empty page is no data and ends the list.
            if (pageData.items != null && (pageType != NextPageType.TotalCount ? !pageData.items.isEmpty() : pageData.totalNum != 0)) {
                totalCount = pageData.totalNum;
                addAll(pageData.items);

                // && binds before ||. Example with TotalCount, pageSize 20 and totalNum 45: after
                // page 0 there are 20 items, fewer than 45, so the list stays enabled. After page
                // 1 there are 40. Page 2 adds 5, giving 45, which is not below 45, so the list
                // ends. With HasData every non-empty page stays enabled.
                if (pageType == NextPageType.TotalCount && totalCount > items.size()
                        || pageType == NextPageType.HasData) {
                    itemMeta.setEnabled(true);
                    notifySuccess(itemMeta);
                    // pageNo advances only after a successful page with more to come, so a failed
                    // fetch retries the same page.
                    pageNo++;
                    setEnded(false);
                } else {
                    itemMeta.setEnabled(false);
                    notifySuccess(itemMeta);
                    setEnded(true);
                }
            } else {
                // In the no-data case totalCount and items stay as they were, apart from the clear
                // done on refresh.
                setEnded(true);
                itemMeta.setEnabled(false);
                notifySuccess(itemMeta);
            }

            return true;
        }

    }

    /**
     * 表明适用于哪种方式的分页加载
     */
    public enum NextPageType {
        /**
         * 使用totalNum作为分页继续的判断
         */
        TotalCount,
        /**
         * 使用是否有数据作为分页继续判断
         */
        HasData
    }

}
