/*
 * Downloads one URL to a file with OkHttp, resumes from a partial cache file, and reports progress
 * through a listener. download runs synchronously on the calling thread. It returns at once if the
 * final file exists; otherwise it sends a Range request from the cache file's current length,
 * writes the body into that file, checks the final size and renames the file to the target name.
 * The live Call for each flag is kept in calls so that pause and cancel from another thread can
 * abort it. Every listener callback is posted to the main looper, so listeners run on the UI
 * thread.
 */
package com.callevex.happy.util.downloadapk.impl;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.callevex.happy.util.downloadapk.brige.DownloadInfo;
import com.callevex.happy.util.downloadapk.brige.DownloadProgressListener;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskKey;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    /**
     * Keyed by DownloadInfo flag. download writes entries and nothing here removes them, so pause
     * or cancel acts on the latest call made for that flag.
     */
    private Map<String, Call> calls = new HashMap<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    public void download(final DownloadInfo info, final DownloadProgressListener listener) {
        String path = info.getPath();
        String name = info.getName();
        String url = info.getUrl();
        String flag = info.getFlag();
        try {
            // A new client is built for each download. Both the TLS and the cleartext connection
            // specs are allowed, so http and https URLs both connect.
            OkHttpClient client = new OkHttpClient.Builder().connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)).build();
            File targetFile = new File(path + File.separator + name);
            // An existing final file counts as already downloaded: progress 100 and completion are
            // posted without any network request.
            if (targetFile.exists()) {
                info.setCurrentProgress(100);
                postProgress(listener, info, targetFile.length(), targetFile.length());
                postComplete(listener, info);
                return;
            }
            // The partial file sits in the same folder and is named by the decimal hash code of
            // the name; removeTask in DownloadManager deletes the same path.
            File cachefile = new File(path + File.separator + name.hashCode());
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!cachefile.exists()) {
                cachefile.createNewFile();
            }
            // This length is the resume offset: 0 for a fresh download, or the bytes kept from an
            // earlier attempt.
            long locallength = cachefile.length();

            // For example, 4000 bytes already cached gives "bytes=4000-", which asks for the rest
            // of the file.
            String range = "bytes=" + locallength + "-";
            Request.Builder builder = new Request.Builder();
            builder.url(url);

            builder.header("RANGE", range);
            Request request = builder.build();
            Call call = client.newCall(request);
            calls.put(flag, call);
            // Blocks this worker thread until the response arrives. A call cancelled through pause
            // or cancel makes this call or the later read throw.
            Response response = call.execute();
            if (response == null) {
                postError(listener, info, new DownloadTaskKey(2, "empty reponse"));
                return;
            }
            if (!(response.isSuccessful() || response.isRedirect())) {
                response.close();
                // Any status that is neither success nor redirect ends with error code 1, carrying
                // the status message.
                postError(listener, info, new DownloadTaskKey(1, response.message()));
                return;
            }
            // 服务器忽略 Range 返回整个文件时从头写入
            if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                locallength = 0;
            }

            // The total is the remaining body length plus the offset. For example, 4000 bytes
            // cached and a 206 body of 6000 give 10000.
            long totalLength = response.body().contentLength() + locallength;


            // 分片传输的文件长度为分片长度

            try (InputStream is = new BufferedInputStream(response.body().byteStream());
                 //使用“rwd”参数创建文件资源以便数据同步更新到底层存储设备
                 RandomAccessFile accessFile = new RandomAccessFile(path + File.separator + name.hashCode(), "rwd")) {
                // onStart is posted only once the response is accepted and the cache file is open.
                postStart(listener, info);
                byte[] buffer = new byte[2048];
                accessFile.seek(locallength);//跳转到文件 从断点处开始
                int readLength;

                while ((readLength = is.read(buffer)) != -1) {
                    accessFile.write(buffer, 0, readLength);
                    // Progress uses the cache file's size on disk, which already includes resumed
                    // bytes. For example, 2500 of 10000 gives 25.
                    info.setCurrentProgress((int) (cachefile.length() * 1.0f / totalLength * 100));
                    postProgress(listener, info, cachefile.length(), totalLength);
                }
                // A zero total means there is nothing to save; this is reported as error code 4.
                if (totalLength == 0) {
                    postError(listener, info, new DownloadTaskKey(4, "file is incomplete"));
                    Log.e("DownloadTask", "缓存 失败  totallenght = 0");
                    return;
                }
                // The size must match the total exactly before the rename. Otherwise the cache
                // file stays in place and error 4 is posted.
                if (cachefile.length() == 0 || cachefile.length() != totalLength) {

                    Log.e("DownloadTask", "缓存 失败  locallenght = 0");
                    postError(listener, info, new DownloadTaskKey(4, "file is incomplete"));
                    return;
                }
                // The final name appears only after a complete, size-checked transfer.
                renameFile(cachefile, name);
                postComplete(listener, info);
            } catch (Exception e) {

                // Any failure while reading or writing, including the one caused by a cancelled
                // call, is reported as a pause. The partial file stays in place for a later Range
                // request.
                postPause(listener, info);
                Log.e("DownloadTask", "缓存 失败  Socket closed ");
            }

        } catch (Exception e) {
            // Failures before the body is read, such as connecting or creating the folder or file,
            // become error code 4.
            postError(listener, info, new DownloadTaskKey(4, "file is incomplete"));
            Log.e("DownloadTask", "缓存 失败  " + e.toString());
        }
    }

    /**
     * Like the other post helpers, this runs the callback on the main thread and does nothing when
     * listener is null.
     */
    private void postStart(final DownloadProgressListener listener, final DownloadInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(info);
                }
            }
        });
    }

    private void postProgress(final DownloadProgressListener listener, final DownloadInfo info, final long loadedBytes, final long totalBytes) {
        // A zero total is skipped, so listeners never receive progress with a zero denominator.
        if (totalBytes == 0) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onProgress(info, loadedBytes, totalBytes);
                }
            }
        });
    }

    private void postComplete(final DownloadProgressListener listener, final DownloadInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onComplete(info);
                }
            }
        });
    }

    private void postError(final DownloadProgressListener listener, final DownloadInfo info, final DownloadTaskKey error) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onError(info, error);
                }
            }
        });
    }

    private void postPause(final DownloadProgressListener listener, final DownloadInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onPause(info);
                }
            }
        });
    }

    private void postCancel(final DownloadProgressListener listener, final DownloadInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onCancel(info);
                }
            }
        });
    }

    /**
     * Treats the server as supporting ranges when Accept-Ranges is exactly "bytes". When that
     * header is absent or empty, it checks whether Content-Range starts with "bytes".
     */
    private boolean isResumable(Response response) {
        if (response == null) {
            return false;
        }

        String value = response.header("Accept-Ranges");
        if (!TextUtils.isEmpty(value)) {
            return "bytes".equals(value);
        }

        value = response.header("Content-Range");
        return !TextUtils.isEmpty(value) && value.startsWith("bytes");
    }


    /**
     * Takes the text after "filename=" up to the next ';' or the end and URL-decodes it as UTF-8.
     * It then renames target to that name in the same folder. The original file is returned if the
     * header is missing, the name is empty or the rename fails.
     */
    private File resolveFileName(File target, Response response) {
        String value = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(value)) {
            int index = value.indexOf("filename=");
            if (index > 0) {
                index += "filename=".length();
                int end = value.indexOf(";", index);
                if (end < 0) {
                    end = value.length();
                }

                if (end > index) {
                    try {
                        value = URLDecoder.decode(value.substring(index, end), "UTF-8");
                        File downloadPath = new File(target.getParent(), value);
                        return target.renameTo(downloadPath) ? downloadPath : target;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return target;
    }

    /**
     * The delete after renameTo acts only when the rename failed, since a renamed file no longer
     * exists at the old path. The returned path is the intended one either way.
     */
    private File renameFile(File target, String name) {
        File temporary = new File(target.getParent(), name);
        target.renameTo(temporary);
        target.delete();
        return temporary;
    }

    /**
     * Cancels the flag's call if one was recorded, and always posts onPause, even when there is no
     * call.
     */
    public void pause(DownloadInfo info, DownloadProgressListener listener) {
        if (calls != null && calls.containsKey(info.getFlag())) {
            Call call = calls.get(info.getFlag());
            if (call != null) {
                call.cancel();
            }
        }
        postPause(listener, info);
    }

    /**
     * Same as pause, except that it posts onCancel.
     */
    public void cancel(DownloadInfo info, DownloadProgressListener listener) {
        if (calls != null && calls.containsKey(info.getFlag())) {
            Call call = calls.get(info.getFlag());
            if (call != null) {
                call.cancel();
            }
        }
        postCancel(listener, info);
    }

    /**
     * Free space on the data partition, computed as available blocks times block size. The long
     * getters are used from API 18 and the int ones before it.
     */
    public static long getInternalAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockSize() : stat.getBlockSizeLong();
        long availableBlocks = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBlocks() : stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Returns -1 when external storage is not mounted, so callers can tell that apart from zero
     * free bytes.
     */
    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            File extPath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(extPath.getPath());
            long blockSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    stat.getBlockSize() : stat.getBlockSizeLong();
            long availableBlocks = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    stat.getAvailableBlocks() : stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Only the MEDIA_MOUNTED state counts; any other state, including a read-only mount, returns
     * false.
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
}
