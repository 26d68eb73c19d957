/*
 * Checks a remote version record against the installed version code and, when the remote build is
 * higher, offers an update dialog. From that dialog it downloads the APK, shows progress in a
 * notification and hands the file to the system installer. A single shared instance listens to a
 * BaseBusiness whose data source is the version request: checkUpdate stores the activity and
 * current build, then refresh leads to onSuccess, which filters on the update tag and shows the
 * dialog. Pressing update runs startDownload; onComplete then passes the file to installApkFile,
 * which opens the installer only if the APK's signatures equal the installed app's.
 */
package com.callevex.happy.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.Listener;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.AppUtils;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Version;
import com.callevex.happy.ui.view.dialog.TipDialog;
import com.callevex.happy.util.downloadapk.brige.DownloadInfo;
import com.callevex.happy.util.downloadapk.brige.DownloadProgressListener;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskKey;
import com.callevex.happy.util.downloadapk.impl.DownloadManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements Listener so the results of the version request arrive in onSuccess, onStart and
 * onError below.
 */
public class AppUpdateManager implements Listener {
    /**
     * Tag given to the BaseBusiness and compared in onSuccess, so only results of this update
     * request are handled.
     */
    private static final String UPDATE_TAG = "_update";
    /**
     * Lazily created by getInstance; because it is static, the activity stored by checkUpdate
     * stays referenced until the next check replaces it.
     */
    private static AppUpdateManager instance;
    /**
     * The same id is passed to notify and cancel, so each progress update replaces the one
     * download notification rather than adding another.
     */
    private int notificationId = 110;
    private Activity activity;
    private TipDialog updateDialog;
    private NotificationManager notificationManager;
    /**
     * Built by showDownloadNotification; onProgress edits its contentView in place and reposts it,
     * so it must exist before the first progress callback.
     */
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Progress only moves forward: updates at or below this value are ignored. It is reset when a
     * download starts.
     */
    private int lastProgress;
    /**
     * Created with the update tag; the constructor attaches this object as its listener and the
     * version request as its data source.
     */
    private BaseBusiness business = new BaseBusiness(null, UPDATE_TAG);

    /**
     * Installed version code, refreshed on each checkUpdate so isNewerVersion compares against the
     * current install.
     */
    private int currentBuild;

    private AppUpdateManager() {
        business.setListener(this);
        business.setDataSource(new RemotePageLoader(ApiRequests.getVersion()));
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once an instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null)
                    instance = new AppUpdateManager();
            }
        }
        return instance;
    }

    /**
     * Needs a live activity, since both the dialog and the install-permission screen are opened
     * from it; the result arrives asynchronously in onSuccess.
     */
    public void checkUpdate(Activity activity) {
        this.activity = activity;
        this.currentBuild = AppUtils.getVersionCode(HappyApplication.getInstance());
        business.refresh();
    }

    /**
     * Returns silently when no activity has been stored.
     */
    private void showUpdateDialog(final Version version) {
        if (activity == null) {
            return;
        }
        TipDialog.Builder builder = new TipDialog.Builder(activity);

        // Only an optional update gets a dismiss-only button; a forced one offers nothing but the
        // update button.
        if (!version.force) {
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        updateDialog = builder
                .setMessage(version.info)
                .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A forced update keeps the dialog open after the press, so the user
                        // cannot get back into the app while the download runs.
                        if (!version.force) {
                            dialog.dismiss();
                        }

                        // Any exception from starting the download is printed and dropped, leaving
                        // the dialog as it was.
                        try {
                            startDownload(version.url, version.ver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create();

        // Forced updates also ignore back presses and outside taps.
        if (version.force) {
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
        }
        // Shown only while the activity is not finishing, and skipped if this dialog is already on
        // screen.
        if (!activity.isFinishing() && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Parses the remote build number, and any value that fails to parse counts as 0. Example: "42"
     * with currentBuild 41 gives true, "42" with 42 gives false, and "4.2" becomes 0 and gives
     * false for any installed code of 0 or more.
     */
    private boolean isNewerVersion(String remoteBuild) {
        int newBuild;
        try {
            newBuild = Integer.parseInt(remoteBuild);
        } catch (Exception e) {
            newBuild = 0;
        }
        return newBuild > currentBuild;
    }

    @Override
    public void onSuccess(String tag, ItemMeta meta) {
        if (TextUtils.equals(tag, UPDATE_TAG)) {
            // The payload is cast to Version; nothing is shown unless its build is strictly
            // greater than the installed one.
            Version version = (Version) meta.getPayload();
            if (isNewerVersion(version.build)) {
                showUpdateDialog(version);
            }
        }
    }

    /**
     * Order matters: the notification is built first because onProgress reads it, and lastProgress
     * is cleared so a previous download's final value does not suppress the new progress.
     */
    private void startDownload(final String url, String ver) {
        showDownloadNotification();
        lastProgress = 0;
        downloadApk(url, ver);
    }

    private void downloadApk(final String url, String ver) {
        // A fresh manager is made for each download and limited to one task; the file goes into
        // getDownloadDir.
        DownloadManager manager = new DownloadManager(HappyApplication.getInstance());
        manager.setMaxTasks(1);
        String path = getDownloadDir(HappyApplication.getInstance()).getAbsolutePath();
        // The file name embeds the remote version, e.g. ver "2.1" gives haoyun_2.1.apk, and
        // onComplete rebuilds the full path from the directory and this name.
        DownloadInfo task = new DownloadInfo("falg", url, path, "haoyun_" + ver + ".apk");
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void onStart(DownloadInfo downloadInfo) {
                Log.d("wenbin", "onStart----->");
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo, long currentSize, long totalSize) {
                Log.d("wenbin", "onProgress----->" + downloadInfo.getCurrentProgress());
                int rate = downloadInfo.getCurrentProgress();

                // Only rises are acted on. Below 100, the bar and percentage text are updated and
                // the notification is reposted. At 100 or more, the notification is removed and,
                // on Android 8.0+, channel "1" is deleted. Example: 37 after 35 redraws to 37%,
                // while a repeated 37 is skipped.
                if (lastProgress < rate) {
                    if (rate < 100) {
                        RemoteViews contentView = notification.contentView;
                        // The null check skips drawing when the built notification carries no
                        // content view.
                        if (contentView != null) {
                            contentView.setTextViewText(R.id.rate, rate + "%");
                            contentView.setProgressBar(R.id.progress, 100, rate, false);
                            notificationManager.notify(notificationId, notification);
                        }
                    } else {
                        notificationManager.cancel(notificationId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.deleteNotificationChannel("1");
                        }
                    }
                    lastProgress = rate;
                }
            }

            @Override
            public void onComplete(DownloadInfo downloadInfo) {
                Log.d("wenbin", "onComplete----->" + downloadInfo.getPath());
                installApkFile(downloadInfo.getPath() + File.separator + downloadInfo.getName());
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {

            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) {

            }

            @Override
            public void onWait(DownloadInfo downloadInfo) {

            }

            @Override
            public void onError(DownloadInfo downloadInfo, DownloadTaskKey downloadTaskKey) {

            }
        };
        manager.setListener(listener);
        manager.addTask(task);
    }

    /**
     * On Android 8.0+ without the unknown-sources permission, it opens that settings page for this
     * package and shows a toast, and nothing installs the file in that branch. Below 8.0, or with
     * the permission, it goes straight to openApkInstaller.
     */
    private void installApkFile(String downloadFile) {
         /*
         * 通过Intent发起安装Apk文件
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0以后需要询问是否授予安装应用的权限
            boolean haveInstallPermission = HappyApplication.getInstance().getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有安装权限
                Uri packageURI = Uri.parse("package:" + AppUtils.getPackageName(HappyApplication.getInstance()));
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                activity.startActivityForResult(intent, 10086);
                ToastHelper.showShortToast(activity, "请打开安装权限");
            } else {//有安装权限

                openApkInstaller(HappyApplication.getInstance(), downloadFile);
            }
        } else {
            openApkInstaller(HappyApplication.getInstance(), downloadFile);
        }
    }

    /**
     * 打开Apk安装界面
     *
     * @param context      上下文
     * @param downloadFile 下载的apk文件路径
     */
    public void openApkInstaller(Context context, String downloadFile) {

        // Refuses to launch the installer unless the downloaded archive carries exactly the
        // installed app's signature set; a mismatch is only logged.
        if (!hasSameSignatures(context, downloadFile)) {
            Log.e("update", "apk signature mismatch: " + downloadFile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(downloadFile);
        // NEW_TASK is needed because an application context is passed in here; the read grant lets
        // the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
             /*
             * 设置intent的file与MimeType
             */
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Compares signatures as sets, so order is irrelevant but every signature must match on both
     * sides. An unreadable archive, an archive with no signatures, missing installed info or any
     * exception all give false.
     */
    private boolean hasSameSignatures(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            Set<Signature> archiveSet = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSet = new HashSet<>(Arrays.asList(installed.signatures));
            return archiveSet.equals(installedSet);
        } catch (Exception e) {
            Log.e("update", "[hasSameSignatures]", e);
            return false;
        }
    }

    /**
     * Starts from a fixed external path for this package. With a context and external storage
     * mounted, it prefers getExternalCacheDir, falling back to getCacheDir if that throws (for
     * example when getPath is called on a null directory). With storage not mounted it uses
     * getCacheDir, and a null context keeps the fixed path.
     */
    public File getDownloadDir(Context context) {
        String cachePath = "/mnt/sdcard/Android/data/" + AppUtils.getPackageName(HappyApplication.getInstance()) + "/cache";
        if (null != context) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    try {
                        cachePath = context.getExternalCacheDir().getPath();
                    } catch (Exception e) {
                        Log.e("cache", "[getDiskCacheDir]", e);
                        try {
                            cachePath = context.getCacheDir().getPath();
                        } catch (Exception e2) {
                            Log.e("cache", "[getDiskCacheDir]", e2);
                        }
                    }
                } else {
                    try {
                        cachePath = context.getCacheDir().getPath();
                    } catch (Exception e) {
                        Log.e("cache", "[getDiskCacheDir]", e);
                    }
                }

            } catch (Exception e) {
            }
        }

        return new File(cachePath);
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onError(String tag, AimeeError error) {

    }

    /**
     * Gets the notification manager, fills the custom layout starting at 0%, builds the
     * notification and posts it. On Android 8.0+ a low-importance channel "1" is created first and
     * the platform builder is used; earlier versions use the compat builder marked ongoing.
     */
    private void showDownloadNotification() {
        notificationManager = (NotificationManager) HappyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(AppUtils.getPackageName(HappyApplication.getInstance()), R.layout.download_notification_layout);
        remoteViews.setImageViewResource(R.id.imageView, R.drawable.icon);
        remoteViews.setTextViewText(R.id.txtName, HappyApplication.getInstance().getResources().getString(R.string.app_name));
        remoteViews.setTextViewText(R.id.rate, "0%");
        remoteViews.setProgressBar(R.id.progress, 100, 0, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "haoyunchannel", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(HappyApplication.getInstance())
                    .setChannelId("1")
                    .setAutoCancel(true)
                    .setCustomContentView(remoteViews)
                    .setSmallIcon(R.drawable.icon).build();
        } else {
            notificationBuilder = new NotificationCompat.Builder(HappyApplication.getInstance())
                    .setSmallIcon(R.drawable.icon)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setCustomContentView(remoteViews)
                    .setChannelId("1");
            notification = notificationBuilder.build();
        }
        notificationManager.notify(notificationId, notification);
    }
}
