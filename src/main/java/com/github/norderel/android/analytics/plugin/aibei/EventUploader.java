/*
 * Stores analytics events in a local table and uploads them in batches to the "analytics.add" API
 * through GHttp, using one process-wide instance. addEvents inserts on a TaskExecutor thread. A
 * repeating timer keyed by handlerToken runs uploadRunnable, which starts an upload only when the
 * configured interval has passed since the last attempt and a network is connected. init must run
 * first to fill the device and app fields sent with every batch, and it also trims the table.
 * Lifecycle callbacks start the timer when the app comes to the foreground and cancel it in the
 * background.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.norderel.android.aimee.Aimee;
import com.github.norderel.android.aimee.lifecycle.ActivityCallback;
import com.github.norderel.android.aimee.time.Clock;
import com.github.norderel.android.aimee.util.Lists;
import com.github.norderel.android.aimee.database.WhereBuilder;
import com.github.norderel.android.aimee.database.WhereClause;
import com.github.norderel.android.aimee.util2.DeviceUtils;
import com.github.norderel.android.aimee.util2.JsonUtils;
import com.github.norderel.android.aimee.util2.NetworkUtils;
import com.github.norderel.android.aimee.util2.AppUtils;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.ghttp.GHttp;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestMethod;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.hera.PermissionManager;
import com.github.norderel.android.logger.Logger;

import java.util.List;

public class EventUploader implements ActivityCallback {
    private static EventUploader instance;

    /**
     * Identifies this instance's upload timer, so schedule, cancel and isPending all act on the
     * same pending task.
     */
    private final int handlerToken = TaskExecutor.generateToken();
    /**
     * Tag passed to GHttp with every synchronous upload request.
     */
    private final int requestCode = TaskExecutor.generateToken();

    /**
     * Phone identifiers, filled by init or later by uploadPendingEvents once READ_PHONE_STATE is
     * granted; without the permission they are sent as null.
     */
    private String imei;
    private String imsi;
    private String osVersion;
    private String osLanguage;
    private String channel;
    private String appVersion;
    private String deviceModel;
    private String deviceBrand;
    private String deviceResolution;
    /**
     * Set by setLongLoginUserId; until then uploadBatch sends the text "null", because it passes
     * this field through String.valueOf.
     */
    private String longLoginUserId;

    /**
     * Starts at 0, so the interval check in uploadRunnable passes on the first tick.
     */
    private long lastUploadTime;
    /**
     * Tick period of the timer: 5 × 5,400 = 27,000 ms, about 27 seconds. The ticks are frequent,
     * and uploadIntervalMinutes decides how often an upload actually starts.
     */
    private final int uploadPeriodMillis = 5 * 5400;

    /**
     * Enforced only when init runs its trim statement, not on each insert.
     */
    private final int maxStoredEvents = 5000; // max stored events in db

    private AnalyticsEventTable eventTable;

    /**
     * Written by the lifecycle callbacks and read on executor threads, hence volatile; it decides
     * whether the timer re-arms.
     */
    private volatile boolean isForeground;

    private int uploadIntervalMinutes = 5; // default 5 miniutes

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("uploadEventsRunnable");
            // Example: with the default 5 minutes the interval is 5 × 1000 × 60 = 300,000 ms, so
            // after an attempt at time T the next upload starts on the first tick at or after T +
            // 300,000; earlier ticks only re-arm.
            if (lastUploadTime + uploadIntervalMinutes * 1000 * 60 <= Clock.getInstance().currentTimeMillis() &&
                    NetworkUtils.isNetworkConnected(Aimee.getContext())) {
                // The upload runs on the executor, so the timer tick never waits on the network.
                // lastUploadTime is stamped after the attempt whether or not it succeeded.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadPendingEvents();
                        lastUploadTime = Clock.getInstance().currentTimeMillis();
                    }
                });
            }
            // Re-arms itself only in the foreground. After onBackground the chain stops until
            // onFirstStarted restarts it.
            if (isForeground) {
                TaskExecutor.schedule(handlerToken, this, uploadPeriodMillis);
            }
        }
    };

    /**
     * Registering for lifecycle callbacks lets onFirstStarted and onBackground control the timer.
     * Cancelling before scheduling keeps a single pending tick for the token.
     */
    private EventUploader() {
        eventTable = new AnalyticsEventTable();

        Aimee.getCore().addCallback(this);

        TaskExecutor.cancel(handlerToken);
        TaskExecutor.schedule(handlerToken, uploadRunnable, uploadPeriodMillis);
    }

    /**
     * Creates the instance lazily; synchronized so that concurrent first calls build only one
     * instance and register only one callback.
     */
    public static synchronized EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    /**
     * Sets every field that uploadBatch sends, so it belongs before any upload. It shares its lock
     * with uploadPendingEvents.
     */
    public synchronized void init(Context context, String channel) {
        this.channel = channel;
        appVersion = AppUtils.getVersionName(context);

        try {
            // Opens the database early; a failure is only logged, so the rest of the setup still
            // runs.
            AnalyticsDatabase.getInstance();
        } catch (Throwable ex) {
            Logger.warn(ex, ex.getMessage());
        }

        deviceModel = DeviceUtils.getModel();
        deviceBrand = DeviceUtils.getBrand();
        Rect screenRect = DeviceUtils.getScreenRect(context);
        if (screenRect != null) {
            // For example, a rect 1080 wide and 1920 high gives "1080x1920"; a null rect leaves
            // the field null.
            deviceResolution = screenRect.width() + "x" + screenRect.height();
        }
        osVersion = DeviceUtils.getOsVersion();
        osLanguage = DeviceUtils.getLanguage();

        // Without the permission, imei and imsi stay null until
        // uploadPendingEvents finds the permission granted.
        if (PermissionManager.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = DeviceUtils.getDeviceId(context);
            imsi = DeviceUtils.getSubscriberId(context);
        }

        // Runs off the caller's thread: it first flushes pending events, then trims the table.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                uploadPendingEvents();

                try {
                    AnalyticsDatabase database = AnalyticsDatabase.getInstance();
                    // Keeps only the newest maxStoredEvents rows by id, deleting every row past an
                    // offset of 5,000 in descending order. Example: with 5,200 rows the 200 lowest
                    // ids are deleted; with 5,000 or fewer, nothing is.
                    database.execute("DELETE FROM events WHERE (SELECT COUNT(*) FROM events) > " + maxStoredEvents + " AND id IN (SELECT id FROM events ORDER BY id DESC LIMIT (SELECT COUNT(*) FROM events) OFFSET " + maxStoredEvents + " )  ");
                } catch (Throwable ex) {
                    Logger.error(ex, ex.getMessage());
                }
            }
        });
    }

    public void setLongLoginUserId(String longLoginUserId) {
        this.longLoginUserId = longLoginUserId;
    }

    /**
     * The insert runs on the executor, never on the caller's thread. The timer is armed only in
     * the foreground (onFirstStarted arms it again on return) and only if none is pending, so a
     * steady stream of events cannot keep pushing the upload back.
     */
    public void addEvents(final List<AnalyticsEvent> events) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    saveEventsToDb(events);

                    // schedule the upload task if it's not pending
                    if (isForeground && !TaskExecutor.isPending(handlerToken)) {
                        TaskExecutor.schedule(handlerToken, uploadRunnable, uploadPeriodMillis);
                    }
                } catch (Throwable ex) {
                    Logger.error(ex, ex.getMessage());
                }

            }
        });
    }

    private void saveEventsToDb(List<AnalyticsEvent> events) {
        eventTable.insertAll(events);

    }

    /**
     * Builds one id=? clause per uploaded event and joins them with OR, so rows added after the
     * batch was queried stay in the table.
     */
    private void deleteUploadedEvents(List<AnalyticsEvent> events) {
        List<WhereClause> clauses = Lists.newArrayList();
        for (AnalyticsEvent event : events) {
            clauses.add(new WhereClause("id=?", event.getId()));
        }

        WhereBuilder builder = new WhereBuilder(WhereBuilder.OR);
        builder.setClauses(clauses);

        WhereClause whereCondition = builder.build();
        eventTable.delete(whereCondition.getClause(), whereCondition.getArgs());
    }

    /**
     * Sends up to 5 batches of the 20 newest rows (count * 4). Each successful batch deletes its
     * rows, so the next query returns the next newest ones. The first failed batch stops the loop
     * and leaves its rows for a later attempt. Being synchronized, a timer upload and the init
     * flush cannot send the same rows at the same time.
     */
    public synchronized void uploadPendingEvents() {
        try {
            // Retries the phone identifiers here because the permission may have been granted
            // after init.
            if (TextUtils.isEmpty(imei) && PermissionManager.checkPermission(Aimee.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = DeviceUtils.getDeviceId(Aimee.getContext());
                imsi = DeviceUtils.getSubscriberId(Aimee.getContext());
            }
            int count = 5;

            for (int i = 0; i < count; i++) {
                List events = eventTable.queryPage(null, "id DESC", 0, count * 4, null);
                if (events != null && events.size() > 0) {
                    if (!uploadBatch(events, true)) {
                        break;
                    }
                }
            }


        } catch (Throwable ex) {
            Logger.error(ex, ex.getMessage());
        }
    }

    /**
     * Returns true only when the POST succeeded and the sent rows were deleted. With fromDB false,
     * a failed batch is saved to the table so it is kept; with fromDB true the rows are already
     * there.
     */
    private boolean uploadBatch(List<AnalyticsEvent> events, boolean fromDB)
            throws Exception {

        Logger.debug("upload. eventSize=" + (events == null ? 0 : events.size()) + ", fromDB=" + fromDB);

        String networkType;
        // Maps NetworkUtils' integer codes 1 to 4 to labels; any other code is sent as "Unknown".
        switch (NetworkUtils.getNetworkType(Aimee.getContext())) {
            case 1:
                networkType = "WIFI";
                break;
            case 2:
                networkType = "2G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 4:
                networkType = "4G";
                break;
            default:
                networkType = "Unknown";
                break;
        }

        Parameter reqParams = new Parameter();
        reqParams.put("sdkVersion", "1.0.0");
        reqParams.put("imei", imei);
        reqParams.put("imsi", imsi);
        reqParams.put("osVersion", osVersion);
        reqParams.put("osLanguage", osLanguage);
        reqParams.put("channel", channel);
        reqParams.put("appVersion", appVersion);
        reqParams.put("deviceModel", deviceModel);
        reqParams.put("deviceBrand", deviceBrand);
        reqParams.put("deviceResolution", deviceResolution);
        reqParams.put("longLoginUserId", String.valueOf(longLoginUserId));
        reqParams.put("networkType", networkType);
        // The whole batch travels as a single JSON string parameter.
        reqParams.put("events", JsonUtils.toJsonString(events));


        RequestParams params = new RequestParams.Builder().setApi("analytics.add", "2.0")
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setMethod(RequestMethod.POST)
                .setParams(reqParams)
                .build();
        // Blocks until the response arrives; the callers in this class reach it from TaskExecutor
        // threads.
        if (GHttp.getInstance().requestSync(requestCode, params).isSuccess()) {
            deleteUploadedEvents(events);
            return true;
        } else {
            if (!fromDB) {
                saveEventsToDb(events);
            }
            return false;
        }
    }

    public int getUploadIntervalMinutes() {
        return uploadIntervalMinutes;
    }

    /**
     * Read on every timer tick, so a change takes effect on the next tick without rescheduling.
     */
    public void setUploadIntervalMinutes(int uploadIntervalMinutes) {
        this.uploadIntervalMinutes = uploadIntervalMinutes;
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onFirstStarted(Activity activity) {
        // Cancelling and then scheduling restarts the 27-second countdown and replaces any tick
        // left pending.
        isForeground = true;
        TaskExecutor.cancel(handlerToken);
        TaskExecutor.schedule(handlerToken, uploadRunnable, uploadPeriodMillis);
    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onResumed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onPaused(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onBackground() {
        // Cancelling drops the pending tick; a tick that is already running sees isForeground as
        // false and does not re-arm.
        isForeground = false;
        TaskExecutor.cancel(handlerToken);
    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
