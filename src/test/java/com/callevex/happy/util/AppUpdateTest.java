/*
 * Covers the update flow that HomeActivity starts. The backend publishes a latest version and Home
 * shows a TipDialog. Accepting it either downloads the APK under a notification and then starts an
 * ACTION_VIEW install intent through the FileProvider, or asks for the install permission when
 * that is not granted. The last two tests drive DownloadManager on its own, once against the
 * backend's static APK and once against a local HttpServer. Both record the listener callbacks
 * into a list that the waits poll.
 */
package com.callevex.happy.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.ui.activity.HomeActivity;
import com.callevex.happy.ui.activity.LotteryDetailActivity;
import com.callevex.happy.ui.fragment.Cards;
import com.callevex.happy.ui.view.dialog.TipDialog;
import com.callevex.happy.util.downloadapk.brige.DownloadInfo;
import com.callevex.happy.util.downloadapk.brige.DownloadProgressListener;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskKey;
import com.callevex.happy.util.downloadapk.impl.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check that Home runs on creation: the offer, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Opens Home and waits for a new update dialog. */
    private TipDialog offer() throws Exception {
        // Remembering the previous dialog lets the wait ignore a TipDialog from an earlier offer,
        // which the second offer in the first test needs.
        final Object before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(HomeActivity.class).setup();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog() != before);
        return (TipDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        backend.get().setLatestVersion("3", "修复了一些问题", false);
        PackageManager pm = app.getPackageManager();
        // With installs allowed, the flow goes to the installer instead of to the permission
        // settings screen used in the forced test.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        // The update is signed like the installed app (the host can't read the placeholder APK's certificates).
        Signature[] signatures = {new Signature("0a0b0c")};
        // The same array is given to the installed package and to the archive, so their signatures
        // compare equal.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        // The archive info is registered under the exact path the app downloads to, built from
        // getDownloadDir and the expected file name.
        File apk = new File(AppUpdateManager.getInstance().getDownloadDir(app), "haoyun_1.0.3.apk");
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

        backend.login("13900001001");
        TipDialog dialog = offer();
        assertEquals("修复了一些问题", Cards.textOf(dialog.findViewById(R.id.dialog_title)));
        // The refuse button is visible because this update is not forced.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_left_buton).getVisibility());
        dialog.findViewById(R.id.dialog_right_buton).performClick();
        assertFalse(dialog.isShowing());
        // While the download runs, notification 110 exists with a content view.
        assertNotNull(shadowOf(notifications).getNotification(110).contentView);

        Intent install = Cards.started(Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.callevex.happy.fileprovider", install.getData().getAuthority());
        // The installer finds the downloaded file behind the URI.
        Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null);
        assertTrue(file.moveToFirst());
        assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the provider URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(apk.length() > 0);
        // Once the download has finished, notification 110 is gone.
        assertNull(shadowOf(notifications).getNotification(110));

        // Offered again (Home opened anew): the second download's notification ends as well.
        offer().findViewById(R.id.dialog_right_buton).performClick();
        Cards.started(Intent.ACTION_VIEW);
        assertNull(shadowOf(notifications).getNotification(110));
    }

    @Test
    public void forcedUpdateCannotBeRefusedAndAsksForInstallPermission() throws Exception {
        // Version 5 is published as forced, and package installs are not allowed.
        backend.get().setLatestVersion("5", "必须更新", true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);

        backend.login("13900001002");
        TipDialog dialog = offer();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_left_buton).getVisibility());
        // A forced offer has no refuse button and cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialog_right_buton).performClick();
        // After accepting, the dialog stays up because the permission is missing; the app opens
        // the unknown-sources settings and toasts instead.
        assertTrue(dialog.isShowing());

        Intent settings = Cards.started(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("请打开安装权限", Cards.toast());
    }

    @Test
    public void noOfferWhenTheServerVersionIsNotNewer() throws Exception {
        backend.get().setLatestVersion("2", "同一版本", false);
        backend.login("13900001003");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until Home has started LotteryDetailActivity, then gives the update check half a
        // second and an idle main looper. With version 2 published, no dialog may appear.
        Cards.started(LotteryDetailActivity.class.getName());
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A manager with one download at a time whose callbacks are written to events. */
    private static DownloadManager manager(final List<String> events) {
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
        // One task at a time, so a second task would have to wait and report "wait".
        manager.setMaxTasks(1);
        manager.setListener(new DownloadProgressListener() {
            public void onStart(DownloadInfo info) { }
            public void onProgress(DownloadInfo info, long loaded, long total) { }
            public void onError(DownloadInfo info, DownloadTaskKey key) { events.add("error"); }
            public void onPause(DownloadInfo info) { events.add("pause"); }
            public void onCancel(DownloadInfo info) { events.add("cancel"); }
            public void onComplete(DownloadInfo info) { events.add("complete"); }
            public void onWait(DownloadInfo info) { events.add("wait"); }
        });
        return manager;
    }

    @Test
    public void downloadManagerStartsBatchesRepeatsResumesAndRemovesTasks() throws Exception {
        final List<String> events = new ArrayList<>();
        final DownloadManager manager = manager(events);
        File dir = new File(app.getCacheDir(), "downloads");
        final DownloadInfo info = new DownloadInfo("apk", "http://api.app.example/static/apk/happy.apk", dir.getPath(), "a.apk");
        File apk = new File(dir, "a.apk");
        // The expected bytes are read from the stub backend's file at the same static path as the
        // URL.
        byte[] served = Files.readAllBytes(new File("stubs/localbackend/static/apk/happy.apk").toPath());

        manager.addTasks(Collections.singletonList(info));
        // The wait also requires the task to have left the manager, so the repeat below is added
        // fresh.
        BackendRule.await(() -> events.contains("complete") && !manager.containsTask(info));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        // The same item again once the first has finished: downloaded anew, not left waiting.
        events.clear();
        // The file is deleted first, so the file found after the next download must have been
        // written anew.
        assertTrue(apk.delete());
        manager.addTask(info);
        BackendRule.await(() -> events.contains("complete") && !manager.containsTask(info));
        // A "wait" event here would mean the finished item was queued instead of downloaded.
        assertFalse(events.contains("wait"));

        // Resuming a paused task downloads it.
        events.clear();
        assertTrue(apk.delete());
        // Pause and resume come back to back; resuming must still run the download to completion.
        manager.pauseTask(info);
        manager.resumeTask(info);
        BackendRule.await(() -> events.contains("complete"));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        // Removing a task deletes its file and leaves no cache file.
        manager.removeTask(info);
        assertFalse(apk.exists());
        // A partial download is cached under the hash code of the file name, and removal must
        // leave no such file.
        assertFalse(new File(dir, String.valueOf("a.apk".hashCode())).exists());
    }

    @Test
    public void partialDownloadStartsOverWhenTheServerSendsTheWholeFile() throws Exception {
        final byte[] body = "the whole file".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which the task URL reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets a 200 with the full body, whatever range it asked for.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File dir = new File(app.getCacheDir(), "downloads");
            assertTrue(dir.mkdirs());
            // A four-byte partial file is written under the cache name. Because the server answers
            // 200 with the whole file, the final file must equal body alone, with no leftover
            // prefix.
            Files.write(new File(dir, String.valueOf("b.apk".hashCode())).toPath(), "part".getBytes("UTF-8"));
            List<String> events = new ArrayList<>();
            manager(events).addTask(new DownloadInfo("b", "http://localhost:" + server.getAddress().getPort() + "/b.apk", dir.getPath(), "b.apk"));
            // The wait ends on either outcome, and the byte comparison then decides.
            BackendRule.await(() -> events.contains("complete") || events.contains("error"));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "b.apk").toPath()));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
