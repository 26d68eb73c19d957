/*
 * Keeps cached HTTP responses in one SQLite table, served through a ContentProvider. URIs are
 * matched against the environment's authority: "caches" addresses the whole table and
 * "caches/<id>" one row. For the id form, buildSelection adds an _id condition to any selection
 * the caller passes, and query, update and delete all use it. query also stamps access_time on the
 * matched rows. update writes only the fields it is given, and insert fills defaults and returns
 * the new row's URI. DatabaseHelper creates the schema and rebuilds it on any version change.
 */
package com.github.norderel.android.ghttp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.github.norderel.android.aimee.database.WhereClause;
import com.github.norderel.android.aimee.database.WhereBuilder;
import com.github.norderel.android.aimee.util2.StringUtils;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;
import com.github.norderel.android.logger.Logger;

public class GHttpProvider extends ContentProvider {

	/**
	 * Serves both as the table name and as the URI path segment that matchUri registers.
	 */
	private static final String tableName = "caches";
	private static final String mimeTypeDir = "vnd.android.cursor.dir/cache";
	private static final String mimeTypeItem = "vnd.android.cursor.item/cache";

	private static final String databaseName = "ghttp.db";
	private static final int databaseVersion = 1;

	private static final int matchCodeCaches = 1;
	private static final int matchCodeCacheId = 2;

	/**
	 * Created in onCreate. Every CRUD method opens its database through it.
	 */
	private SQLiteOpenHelper dbHelper = null;
	/**
	 * Volatile because matchUri reads it outside the lock in its double-checked build.
	 */
	private volatile UriMatcher uriMatcher;

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(final Uri uri) {
		switch (matchUri(uri)) {
			case matchCodeCaches:
				return mimeTypeDir;
			case matchCodeCacheId:
				return mimeTypeItem;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	/**
	 * Returns null when there is neither a caller selection nor an id. The caller then passes null
	 * to SQLite, and the operation covers the whole table. For "caches/42", path segment 1 is
	 * "42", which becomes the argument of "_id = ?" next to any selection the caller gave.
	 */
	private WhereClause buildSelection(final Uri uri, final String selection, final Object[] selectionArgs, final int matchCode) {
		final WhereBuilder builder = new WhereBuilder();
		if (!TextUtils.isEmpty(selection)) {
			builder.add(new WhereClause(selection, selectionArgs));
		}

		if (matchCode == matchCodeCacheId) {
			builder.add(new WhereClause("_id = ?", uri.getPathSegments().get(1)));
		}
		return builder.isEmpty() ? null : builder.build();
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
	                    final String selection, final String[] selectionArgs,
	                    final String sortOrder) {
		final int matchCode = matchUri(uri);
		if (matchCode == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		String newSelection = null;
		String[] newSelectionArgs = null;
		final WhereClause info = buildSelection(uri, selection, selectionArgs, matchCode);
		if (info != null) {
			newSelection = info.getClause();
			newSelectionArgs = info.getArgs();
		}

		// Uses a writable database even for reads, because matched rows get their access_time
		// updated below.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final Cursor c = db.query(tableName, projection, newSelection,
				newSelectionArgs, null, null, sortOrder);
		if (c != null) {
			// Lets observers registered on this URI hear of later changes reported through
			// notifyChange.
			c.setNotificationUri(getContext().getContentResolver(), uri);
			// The access_time update uses the same selection and arguments as the query, so it
			// touches exactly the rows returned. It sends no change notification.
			if (c.getCount() > 0) {
				// 更新访问时间
				final ContentValues cv = new ContentValues();
				cv.put("access_time", System.currentTimeMillis());
				db.update(tableName, cv, newSelection, newSelectionArgs);
			}
		}
		return c;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
	                  final String[] selectionArgs) {
		final int matchCode = matchUri(uri);
		if (matchCode == UriMatcher.NO_MATCH) {
			Logger.debug("updating unknown/invalid URI: " + uri);
			throw new IllegalArgumentException("Cannot update URI: " + uri);
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rows = 0;

		// 仅更新参数给定的字段，其他未给定的字段保持原始值不变
		final ContentValues updateValues = new ContentValues();
		// Only non-null fields are copied, so a values set holding just "key" changes key and
		// access_time and nothing else.
		final String key = values.getAsString("key");
		if (key != null) {
			updateValues.put("key", key);
		}

		final byte[] data = values.getAsByteArray("data");
		// A non-empty data array is what triggers a content refresh. It sets update_time and
		// writes cache_strategy if given. It resets expires and auth_level to 0 when they are
		// absent. Without data, none of these columns is touched.
		if (data != null && data.length > 0) {
			updateValues.put("data", data);
			updateValues.put("update_time", System.currentTimeMillis());

			final Integer cacheStrategy = values.getAsInteger("cache_strategy");
			if (cacheStrategy != null) {
				updateValues.put("cache_strategy", cacheStrategy);
			}

			final Long expires = values.getAsLong("expires");
			if (expires != null) {
				updateValues.put("expires", expires);
			} else {
				updateValues.put("expires", 0);
			}

			final Integer authLevel = values.getAsInteger("auth_level");
			if (authLevel != null) {
				updateValues.put("auth_level", authLevel);
			} else {
				updateValues.put("auth_level", 0);
			}
		}

		// Every successful update counts as an access, whatever fields were supplied.
		updateValues.put("access_time", System.currentTimeMillis());
		String newSelection = null;
		String[] newSelectionArgs = null;
		final WhereClause info = buildSelection(uri, selection, selectionArgs, matchCode);
		if (info != null) {
			newSelection = info.getClause();
			newSelectionArgs = info.getArgs();
		}
		rows = db.update(tableName, updateValues, newSelection, newSelectionArgs);

		// Observers are notified only when at least one row changed.
		if (rows > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return rows;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final int matchCode = matchUri(uri);
		// Inserts are accepted only on the table URI. "caches/<id>" throws here, even though
		// query, update and delete accept it.
		if (matchCode != matchCodeCaches) {
			Logger.debug("calling insert on an unknown/invalid URI: " + uri);
			throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = 0;

		final ContentValues insertValues = new ContentValues();
		// key and cache_strategy are copied as given, with no default, unlike expires and
		// auth_level below.
		insertValues.put("key", values.getAsString("key"));
		insertValues.put("cache_strategy",
				values.getAsInteger("cache_strategy"));

		// 处理数据内容字段
		final byte[] data = values.getAsByteArray("data");
		if (data != null && data.length > 0) {
			insertValues.put("data", data);
		}

		// 处理数据过期时间
		final Long expires = values.getAsLong("expires");
		if (expires == null) {
			insertValues.put("expires", 0);
		} else {
			insertValues.put("expires", expires);
		}

		// 数据更新时间
		final long updateTime = System.currentTimeMillis();
		// update_time and access_time share one timestamp, so a new row counts as accessed when it
		// is created.
		insertValues.put("update_time", updateTime);

		// 数据访问时间：第一次认为第一次产生数据时即为第一次访问
		insertValues.put("access_time", updateTime);

		// 数据权限等级
		final Integer authLevel = values.getAsInteger("auth_level");
		if (authLevel == null) {
			insertValues.put("auth_level", 0);
		} else {
			insertValues.put("auth_level", authLevel);
		}

		// SQLiteDatabase.insert returns -1 on failure, so only a positive id counts as a success.
		rowId = db.insert(tableName, null, insertValues);
		if (rowId > 0) {
			// The returned and notified URI is built from the environment's cache URI plus the new
			// id, not from the URI the caller passed.
			final Uri cacheUri = ContentUris.withAppendedId(
					GhttpEnvironment.getInstance().getCacheUri(), rowId);
			getContext().getContentResolver().notifyChange(cacheUri, null);
			return cacheUri;
		} else {
			Logger.error("Failed to insert row into " + uri);
		}
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		int rows = 0;
		final int matchCode = matchUri(uri);
		if (matchCode == UriMatcher.NO_MATCH) {
			Logger.debug("deleting unknown/invalid URI: " + uri);
			throw new IllegalArgumentException("Cannot delete URI: " + uri);
		}

		String newSelection = null;
		String[] newSelectionArgs = null;
		final WhereClause info = buildSelection(uri, selection, selectionArgs, matchCode);
		if (info != null) {
			newSelection = info.getClause();
			newSelectionArgs = info.getArgs();
		}
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		rows = db.delete(tableName, newSelection, newSelectionArgs);

		// Notifies observers even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

	/**
	 * The matcher is built on first use and throws if the environment authority is still empty
	 * then. It is published only once both patterns are in, so a thread that skips the lock never
	 * sees it half built. An unmatched URI gives -1 (UriMatcher.NO_MATCH).
	 */
	private int matchUri(final Uri uri) {
		if (uriMatcher == null) {
			synchronized (this) {
				if (uriMatcher == null) {
					if (StringUtils.isEmpty(GhttpEnvironment.getInstance().getAuthority())) {
						throw new IllegalArgumentException("The Configuration.AUTHORITY is empty.");
					}

					UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
					matcher.addURI(GhttpEnvironment.getInstance().getAuthority(), tableName, matchCodeCaches);
					matcher.addURI(GhttpEnvironment.getInstance().getAuthority(), tableName + "/#", matchCodeCacheId);
					uriMatcher = matcher;
				}
			}
		}
		return uriMatcher.match(uri);
	}

	/**
	 * onCreate delegates to onUpgrade from version 0, so first creation and later upgrades share
	 * one drop-and-create path. Every version change discards all cached rows.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(final Context context) {
			super(context, databaseName, null, databaseVersion);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			Logger.debug("populating new database");
			onUpgrade(db, 0, databaseVersion);
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			Logger.debug("Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			recreateTable(db);
		}

		private void recreateTable(final SQLiteDatabase db) {
			try {
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				db.execSQL("CREATE TABLE "
						+ tableName
						+ "("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "key VARCHAR(500) NOT NULL, "
						+ "data BLOB NOT NULL, "
						+ "cache_strategy INTEGER NOT NULL, "
						+ "expires LONG NOT NULL, "
						+ "update_time LONG NOT NULL, "
						+ "access_time LONG NOT NULL, "
						+ "auth_level INTEGER NOT NULL DEFAULT 0" + ")");
			} catch (final SQLException ex) {
				// Rethrows after logging, so opening the database fails instead of going on with
				// no table.
				Logger.error("couldn't create table in " + tableName + " database");
				throw ex;
			}
		}
	}
}
