/*
 * Keeps a database file bundled in the app's assets mirrored in the app's database directory, then
 * opens it read-only. ensureDatabase checks whether an on-disk copy exists and matches the asset,
 * first by the byte counts the streams report as available and then by MD5 digest. It overwrites
 * the copy from the asset when they differ. openDatabase opens whatever file ensureDatabase put at
 * that path, so ensureDatabase should succeed first.
 */
package com.misalia.android.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.norderel.android.aimee.io.Files;
import com.github.norderel.android.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetDatabaseHelper {

    private Context context;
    private String assetName;
    private String databaseName;

    public AssetDatabaseHelper(Context context, String assetName) {
        this.context = context.getApplicationContext();
        this.assetName = assetName;
        // The on-disk name is the last path segment of the asset name, so an asset "db/words.db"
        // is stored as "words.db".
        this.databaseName = new File(this.assetName).getName();
    }

    /**
     * Any exception from the check or the copy is logged and turned into false; true means the
     * on-disk file was already current or was just copied.
     */
    public boolean ensureDatabase() {
        try {
            if (!isUpToDate()) {
                copyFromAssets();
            }
            return true;
        } catch (Exception ex) {
            Logger.error(ex, "init database failure.");
            return false;
        }
    }

    private boolean isUpToDate() throws IOException {
        File databaseFile = this.context.getDatabasePath(this.databaseName);
        if (!databaseFile.exists()) {
            return false;
        }
        return matchesAsset(databaseFile);
    }

    private boolean matchesAsset(File file) throws IOException {
        InputStream asset = null;
        InputStream stream = null;
        try {
            asset = this.context.getAssets().open(this.assetName);
            stream = new FileInputStream(file);
            // Differing available byte counts are treated as a mismatch without hashing; equal
            // counts fall through to the digest comparison.
            if (asset.available() != stream.available()) {
                return false;
            }
            // compares the digests of both streams
            return Files.md5(asset).equals(Files.md5(stream));
        } finally {
            if (asset != null) {
                try {
                    asset.close();
                } catch (IOException ignored) {
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void copyFromAssets() throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = this.context.getAssets().open(this.assetName);
            File outFile = context.getDatabasePath(databaseName);
            // A stale copy is deleted and missing parent directories are created before the new
            // file is created and written from the asset stream.
            if (outFile.exists()) {
                outFile.delete();
            }
            if (!outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            outFile.createNewFile();
            outputStream = new FileOutputStream(outFile);
            Files.copy(inputStream, outputStream);
        } finally {
            // Close failures are swallowed so they cannot replace an exception thrown by the copy
            // itself.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    protected synchronized SQLiteDatabase openDatabase() throws Exception {
        String path = this.context.getDatabasePath(this.databaseName).getAbsolutePath();
        // The database is opened read-only and without localized collators.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public Context getContext() {
        return context;
    }
}
