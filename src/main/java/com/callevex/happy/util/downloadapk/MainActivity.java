/*
 * Shows a screen whose start button downloads one file through DownloadManager, and asks for
 * storage and network permissions when created. Each press builds a fresh manager with a single
 * worker thread and attaches a listener whose callbacks are all empty. It then queues one
 * DownloadInfo with a fixed flag, URL, folder and file name.
 */
package com.callevex.happy.util.downloadapk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.callevex.happy.R;
import com.callevex.happy.util.downloadapk.brige.DownloadInfo;
import com.callevex.happy.util.downloadapk.brige.DownloadProgressListener;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskKey;
import com.callevex.happy.util.downloadapk.impl.DownloadManager;

import java.io.File;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownLoadApk();
            }
        });

        try {
            // Storage write access is requested only if not yet granted, since the file is written
            // under external storage. Request codes 1 and 2 tell the two requests apart.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET}, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownLoadApk() {
        // Because each press gets a new manager, the duplicate-flag check in addTask does not
        // cover downloads started by earlier presses.
        DownloadManager downloadManager = new DownloadManager(MainActivity.this);
        // Must run before addTask, which submits to the executor this call creates.
        downloadManager.setMaxTasks(1);
        // DownloadTask creates this folder if it is missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "apkdown/";
        DownloadInfo info = new DownloadInfo("falg", "https://mcdn.yangkeduo.com/android_dev/2019-08-06/a65733e69561915ec8eedfffd41452e7.apk",
                path,
                "拼多多.apk");
        // No callback does anything, so start, progress, errors and completion are not shown.
        downloadManager.setListener(new DownloadProgressListener() {
            @Override
            public void onStart(DownloadInfo task) {

            }

            @Override
            public void onProgress(DownloadInfo task, long loadedBytes, long totalBytes) {

            }

            @Override
            public void onError(DownloadInfo task, DownloadTaskKey key) {

            }

            @Override
            public void onPause(DownloadInfo task) {

            }

            @Override
            public void onCancel(DownloadInfo task) {

            }

            @Override
            public void onComplete(DownloadInfo task) {

            }

            @Override
            public void onWait(DownloadInfo task) {

            }
        });
        downloadManager.addTask(info);
    }
}
