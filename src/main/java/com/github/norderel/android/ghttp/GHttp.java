/*
 * Queues HTTP requests by priority and dispatches them on one background thread, started on first
 * use. Requests that share a RequestParams key are merged into one RequestTask, and its response
 * goes to every waiting tag. sendRequest puts a RequestTag on requestQueue, and DispatchThread
 * polls it into processRequest. processRequest records the tag in pendingRequests and creates or
 * reuses the task in runningTasks. RequestTask then calls onRequestComplete, which clears both
 * maps under the instance lock, may cache the body and posts each tag's callback. init must run
 * first, because it stores the context and configuration the request classes read.
 */
package com.github.norderel.android.ghttp;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.github.norderel.android.aimee.util2.ObjectUtils;
import com.github.norderel.android.aimee.util2.AimeePreconditions;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;
import com.github.norderel.android.ghttp.internal.GhttpUtils;
import com.github.norderel.android.ghttp.internal.RequestTag;
import com.github.norderel.android.ghttp.internal.cache.CacheStore;
import com.github.norderel.android.ghttp.provider.ServiceRegistry;
import com.github.norderel.android.logger.Logger;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 请求分发线程
 *
 */
public class GHttp {
    /**
     * Passed as the request code when cancelling by callback alone, so that no handle should match on
     * the code; a handle whose request code equals this value would still match.
     */
    private static final int CANCEL_ALL = -55536;
    private static final int SYNC_MODE = 1;
    private static final int ASYNC_MODE = 2;
    /**
     * 相同URL请求，只发送一次
     */
    private final ConcurrentHashMap<RequestParams, RequestTask> runningTasks = new ConcurrentHashMap<RequestParams, RequestTask>();

    /**
     * 请求集合
     */
    private final ConcurrentHashMap<RequestParams, HashSet<RequestTag>> pendingRequests = new ConcurrentHashMap<RequestParams, HashSet<RequestTag>>();

    /**
     * The queue of Request to service.
     */
    private final PriorityBlockingQueue<QueuedRequest> requestQueue = new PriorityBlockingQueue<>(10, PRIORITY_COMPARATOR);

    /**
     * Set once by ensureThread under the instance lock and never cleared; DispatchThread compares
     * itself with it on every loop pass.
     */
    private Thread dispatchThread;

    /**
     * Created lazily by getInstance under the GHttp.class lock, which is the same lock the static
     * synchronized init holds.
     */
    private static GHttp instance;

    private GHttp() {
    }

    /**
     * Init GHttp.
     *
     * @param context       application context. can not be null.
     * @param configuration the configuration of GHttp. can not be null.
     */
    public static synchronized void init(Context context, Configuration configuration) {
        // Only the context is checked; a null configuration is stored and then dereferenced, so it
        // fails with a NullPointerException from getMonitor.
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        // init environment configuration
        GhttpEnvironment.getInstance().setContext(context);
        GhttpEnvironment.getInstance().setConfiguration(configuration);

        // init service registry
        if (configuration.getMonitor() != null) {
            // Each service is replaced only when the configuration supplies one; a null one leaves
            // whatever ServiceRegistry already holds.
            ServiceRegistry.setMonitor(configuration.getMonitor());
        }

        if (configuration.getRequestConverter() != null) {
            ServiceRegistry.setRequestConverter(configuration.getRequestConverter());
        }

        if (configuration.getResponseDecoder() != null) {
            ServiceRegistry.setResponseDecoder(configuration.getResponseDecoder());
        }
    }

    public static Configuration.Builder builder() {
        return new Configuration.Builder();
    }

    private void enqueue(RequestTag request) {
        QueuedRequest queuedRequest = new QueuedRequest();
        queuedRequest.request = request;
        // The queue orders by PRIORITY_COMPARATOR, so a later tag with higher priority is
        // dispatched before earlier ones still waiting.
        requestQueue.add(queuedRequest);
        ensureThread();
    }

    private void ensureThread() {
        synchronized (this) {
            // Checked under the lock, so concurrent first calls start only one DispatchThread.
            if (dispatchThread == null) {
                dispatchThread = new DispatchThread();
                dispatchThread.start();
            }
        }
    }

    /**
     * distribute mode dispatching request by priority queue.
     *
     * @param requestCode code handed back to the callback
     */
    public void sendRequest(int requestCode, RequestParams request, ResponseCallback callback) {
        // Checked on the caller's thread before anything is queued; a request with neither url nor
        // apiName fails here, and a null request throws NullPointerException.
        AimeePreconditions.checkArgument(!TextUtils.isEmpty(request.getUrl()) || !TextUtils.isEmpty(request.getApiName()), "Please provide url or apiName");

        Logger.debug("sendRequest. url=" + request.getUrl() + ", apiName=" + request.getApiName() + ", apiVersion=" + request.getApiVersion() + ", parameters: " + request.getParams());

        // This request code is only the one handed back to callbacks and matched by cancelByCode.
        // Queue order comes from RequestParams.getPriority.
        enqueue(new RequestTag(request, requestCode, callback));
    }

    /**
     * 同步接口
     *
     * @param requestCode
     * @param request
     */
    public Response requestSync(int requestCode, RequestParams request) {
        // Threads without a Looper pass; the main thread is refused, because the latch below would
        // hold it for the whole request.
        AimeePreconditions.checkArgument((Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()), "Can not be invoked registerSync in the Main Thread.");

        final CountDownLatch latch = new CountDownLatch(1);
        // A one-slot holder for the anonymous callback to write into; countDown happens before
        // await returns, so the waiting thread sees the stored value.
        final Object[] responses = new Object[1];

        // Both callbacks store the response and release the latch, so failures are returned too;
        // the caller tells them apart by the error code.
        sendRequest(requestCode, request, new ResponseCallback() {

            @Override
            public void onSuccess(int requestCode, Response response, Object tag) {
                responses[0] = response;
                latch.countDown();
            }

            @Override
            public void onFailure(int requestCode, Response response, Object tag) {
                responses[0] = response;
                latch.countDown();
            }
        });

        try {
            // There is no timeout. If interrupted, the exception is logged, the thread keeps its
            // interrupt flag, and the method returns null, because responses[0] is never set.
            latch.await();
        } catch (Exception e) {
            Logger.warn(e, e.getMessage());
            Thread.currentThread().interrupt();
        }

        return (Response) responses[0];
    }

    public void cancelByCode(int requestCode) {
        // A null callback leaves only the request-code test, so every pending tag with this code
        // and a non-null callback matches.
        cancelRequests(requestCode, null, false);
    }

    public void cancelByCallback(ResponseCallback callback) {
        // Using CANCEL_ALL as the code leaves the decision to ObjectUtils.equal between the given
        // callback and each tag's callback.
        cancelRequests(CANCEL_ALL, callback, false);
    }

    /**
     * A handle matches when its request code or its callback equals the given one.
     * Handles with a null callback never match. Tags still waiting in requestQueue are not in
     * pendingRequests yet, so they are not cancelled.
     */
    public void cancelRequests(int requestCode, ResponseCallback callback, boolean sync) {
        // Each match removes the whole key, so other tags on that key lose their place too.
        // Example: tags A (code 1) and B (code 2) share a key; cancelByCode(1) drops both. With
        // sync false the task still finishes, and onRequestComplete then delivers only to the tag
        // that created it.
        synchronized (this) {
            for (Map.Entry<RequestParams, HashSet<RequestTag>> entry : pendingRequests.entrySet()) {
                RequestParams request = entry.getKey();
                HashSet<RequestTag> requestHandles = entry.getValue();
                if (requestHandles != null && requestHandles.size() > 0) {
                    for (RequestTag handle : requestHandles) {
                        if (handle != null && handle.getCallback() != null && (handle.getRequestCode() == requestCode || (callback != null && ObjectUtils.equal(callback, handle.getCallback())))) {
                            removeRequest(handle.getRequest(), sync);
                        }
                    }
                }
            }
        }
    }

    private void removeRequest(RequestParams request, boolean sync) {
        // With sync false only the pending tags are forgotten: the task stays in runningTasks and
        // keeps running, so a new request with the same key joins it in processRequest.
        if (sync) {
            RequestTask task = runningTasks.remove(request);
            if (task != null) {
                task.cancelTask();
            }
        }

        pendingRequests.remove(request);
    }

    /**
     * Runs on DispatchThread for each polled tag; it logs by apiName when url is null, and by url
     * otherwise.
     */
    void processRequest(RequestTag request) {
        if (request.getRequest().getUrl() == null) {
            Logger.debug("\u5904\u7406\u8bf7\u6c42\u4efb\u52a1\u3002apiName=" + request.getRequest().getApiName() + ", apiVersion=" + request.getRequest().getApiVersion() + ", parameters="
                    + request.getRequest().getParams());
        } else {
            Logger.debug("\u5904\u7406\u8bf7\u6c42\u4efb\u52a1\u3002rul=" + request.getRequest().getUrl() + ", parameters=" + request.getRequest().getParams());
        }

        // Requests sharing one RequestParams key join a single RequestTask and all receive its
        // response. The lock is the one cancelRequests and onRequestComplete hold, so a tag is
        // never added to a set while another thread reads or drops it.
        synchronized (this) {
            RequestParams requestParams = request.getRequest();
            HashSet<RequestTag> requestList = pendingRequests.get(requestParams);
            // make sure only one request in a time
            if (requestList == null) {
                requestList = new HashSet<RequestTag>();
                pendingRequests.put(requestParams, requestList);
            }
            requestList.add(request);

            RequestTask task = runningTasks.get(requestParams);
            // RequestParams inherits equals from Object, so only tags holding the same
            // RequestParams instance meet here and share one task.
            if (task == null) {
                task = new RequestTask(request);
                runningTasks.put(requestParams, task);
                onEnqueued(request);
            } else {
                Logger.debug("\u5f53\u524d\u8bf7\u6c42\u6b63\u5728\u8fdb\u884c\uff0c\u53d6\u6d88\u672c\u6b21\u8bf7\u6c42\u3002URL=" + request.getRequest().getUrl() + ", apiName=" + request.getRequest().getApiName()
                        + ", apiVersion=" + request.getRequest().getApiVersion());
            }

            task.enqueue();
        }
    }

    /**
     * The first call also trims the cache store through initStorage, on the calling thread and
     * while holding the class lock.
     */
    public static GHttp getInstance() {
        synchronized (GHttp.class) {
            if (instance == null) {
                instance = new GHttp();
                instance.initStorage();
            }
        }

        return instance;
    }

    void onRequestComplete(RequestTag request, Response response) {
        Logger.debug("onRequestComplete. apiName=" + request.getRequest().getApiName() + ", apiVersion=" + request.getRequest().getApiVersion() + ", responseErrorCode=" + response.getErrorCode()
                + ", responseErrorMsg=" + response.getErrorMessage());
        // Only network responses are written back, and only when the cache policy is not NO_CACHE
        // and GhttpUtils.isSuccessful accepts them. The write runs through TaskExecutor, so this
        // thread does not wait on storage.
        if (!response.isCache() && request.getRequest().getCache() != RequestCache.NO_CACHE) {
            if (GhttpUtils.isSuccessful(response)) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CacheStore.putCache(request.getRequest(), response.getByteData());
                    }
                });
            }
        }

        HashSet<RequestTag> handles;
        // The set is read and the key removed under the lock processRequest holds, so a tag
        // arriving later starts a new task instead of joining a finished one.
        synchronized (this) {
            handles = pendingRequests.get(request.getRequest());
            // remove request
            removeRequest(request.getRequest(), true);
        }

        // check whether the response callback is null
        if (handles != null) {
            // Delivery runs outside the lock; the set is no longer reachable from pendingRequests,
            // so nothing else changes it during the loop.
            for (final RequestTag handle : handles) {
                deliverResponse(handle, response);
            }
        } else {
            // Reached when a cancel already removed the key: only the tag that created the task is
            // told.
            deliverResponse(request, response);
        }
    }

    private void deliverResponse(final RequestTag handle, final Response response) {
        // Tags without a callback get nothing; each tag gets its own posted Runnable, and an
        // exception from a callback is logged rather than thrown.
        if (handle.getCallback() != null) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The outcome depends only on errorCode equalling ErrorCodes.successCode;
                        // any other code, including the negative ones RequestTask sets, goes to
                        // onFailure.
                        if (response.getErrorCode() == ErrorCodes.successCode) {
                            Logger.debug("\u8bf7\u6c42\u6210\u529f\uff0cURL=" + handle.getRequest().getUrl() + ", apiName=" + handle.getRequest().getApiName() + ", apiVersion="
                                    + handle.getRequest().getApiVersion());
                            handle.getCallback().onSuccess(handle.getRequestCode(), response, handle.getRequest().getTag());
                        } else {
                            Logger.debug("\u8bf7\u6c42\u5931\u8d25\uff0cURL=" + handle.getRequest().getUrl() + ", apiName=" + handle.getRequest().getApiName() + ", apiVersion="
                                    + handle.getRequest().getApiVersion() + ", errorCode=" + response.getErrorCode() + ", errorMsg=" + response.getErrorMessage());
                            handle.getCallback().onFailure(handle.getRequestCode(), response, handle.getRequest().getTag());
                        }
                    } catch (Exception e) {
                        Logger.error(e, e.getMessage());
                    }
                }
            });
        }
    }

    public void deleteCache(String selection, String[] selectionArgs) {
        CacheStore.deleteCache(selection, selectionArgs);
    }

    public void clearCache() {
        CacheStore.deleteCache(null, null);
    }

    /**
     * Trim the cache store.
     */
    void initStorage() {
        CacheStore.trimCache();
    }

    private void onEnqueued(RequestTag request) {

    }

    static class QueuedRequest {
        RequestTag request;
    }

    /**
     * Static, so it is set when the class loads, before any instance builds requestQueue with it.
     */
    private static final Comparator<QueuedRequest> PRIORITY_COMPARATOR = new Comparator<QueuedRequest>() {

        @Override
        public int compare(QueuedRequest o1, QueuedRequest o2) {
            // Example: priorities 5 and 1 give -(5 - 1) = -4, so the 5 sorts first; equal
            // priorities give 0, and PriorityBlockingQueue keeps no arrival order between them.
            RequestParams request1 = o1.request.getRequest();
            RequestParams request2 = o2.request.getRequest();

            // Higher priority values come first
            return -(request1.getPriority() - request2.getPriority());
        }
    };

    /**
     * Request dispatch thread
     */
    class DispatchThread extends Thread {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                synchronized (GHttp.this) {
                    // Stops any thread that is not the one recorded in dispatchThread; otherwise
                    // the loop never exits.
                    if (dispatchThread != this) {
                        throw new IllegalStateException("multiple DispatchThreads in GHttp");
                    }
                }

                // Polls every 100 ms instead of blocking, so a new tag can wait up to that long;
                // an interrupt only ends the current sleep.
                if (requestQueue.isEmpty()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                } else {
                    // Only this thread removes from the queue, so poll after the non-empty check
                    // returns a tag.
                    QueuedRequest queuedRequest = requestQueue.poll();
                    processRequest(queuedRequest.request);
                }
            }
        }
    }
}
