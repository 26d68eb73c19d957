/*
 * Runs one non-paged load from a DataSource on a background thread and reports start, success and
 * error to a single Listener, each on the main thread through TaskExecutor. Every callback gets
 * the key given at construction, GET_KEY by default, so one listener can tell several business
 * objects apart. The loading flag is set before the task is queued and cleared in finally, so a
 * loadData call made while one is running is ignored. release drops the listener and data source;
 * after that, loadData stops at the null data source check and, with no listener, reports nothing.
 */
package com.github.norderel.android.aimee.business;

import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.business.source.DataSource;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.logger.Logger;

/**
 * 当没有特殊数据结构处理及分页加载业务则使用此基类<br>
 */
public class BaseBusiness {

    public static final String GET_KEY = "_GET";

    /**
     * Volatile because the background task writes it while the calling thread reads it.
     */
    private volatile boolean loading = false;

    private DataSource dataSource;

    private Listener listener;

    private String key;

    public BaseBusiness(DataSource dataSource) {
        this(dataSource, GET_KEY);
    }

    public BaseBusiness(DataSource dataSource, String key) {
        this.dataSource = dataSource;
        this.key = key;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 清空监听和数据源,不再响应任何事项
     */
    public void release() {
        listener = null;
        dataSource = null;
    }

    /**
     * Passes true, which this class's loadData ignores; subclasses use it to choose a full reload.
     */
    public void refresh() {
        loadData(true);
    }

    /**
     * The refresh argument is not used here; every call does the same single load.
     */
    public void loadData(boolean refresh) {
        if (getDataSource() == null) {
            notifyError(new AimeeError(1001, "DataSource is null."));
            return;
        }
        if (isLoading()) {
            return;
        }
        setLoading(true);
        notifyStart();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Object result = dataSource.load();
                    ItemMeta itemMeta = new ItemMeta();
                    // A single load has no next page, so the meta is always disabled and carries
                    // the result as payload.
                    itemMeta.setEnabled(false);
                    itemMeta.setPayload(result);
                    notifySuccess(itemMeta);
                } catch (Throwable t) {
                    Logger.error(t.getMessage(), t);
                    if (t instanceof AimeeError) {
                        notifyError((AimeeError) t);
                    } else {
                        notifyError(new AimeeError(1001, t.getMessage()));
                    }
                } finally {
                    // Runs even when load or the notification throws, so a failure never leaves
                    // the object stuck in loading.
                    setLoading(false);
                }
            }
        });
    }

    protected void notifyStart() {
        if (listener != null) {
            // The listener is checked on the calling thread but read again when the runnable runs
            // on the main thread; any Throwable from the callback is logged, not propagated.
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onStart(getKey());
                    } catch (Throwable t) {
                        Logger.error(t, t.getMessage());
                    }
                }
            });
        }
    }

    protected void notifySuccess(final ItemMeta itemMeta) {
        if (listener != null) {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onSuccess(getKey(), itemMeta);
                    } catch (Throwable t) {
                        Logger.error(t, t.getMessage());
                    }
                }
            });
        }
    }

    protected void notifyError(final AimeeError error) {
        if (listener != null) {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onError(getKey(), error);
                    } catch (Throwable t) {
                        Logger.error(t, t.getMessage());
                    }
                }
            });
        }
    }

    protected String getKey() {
        return key;
    }
}
