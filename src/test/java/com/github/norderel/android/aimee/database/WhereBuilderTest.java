/*
 * Checks WhereBuilder's joining against a real in-memory SQLite table with the key, auth-level and
 * id columns that CacheStore filters on. The built clause and its args go straight into
 * SQLiteDatabase.delete, so the counts of rows deleted show how the clauses were joined.
 */
package com.github.norderel.android.aimee.database;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The where builder joins as CacheStore uses it: AND for key plus auth level, OR for the list of
 * rows its trim deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class WhereBuilderTest {

    @Test
    public void andMatchesAllClausesOrMatchesAny() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE cache (_id INTEGER PRIMARY KEY, cache_key TEXT, auth_level INTEGER)");
        // With AND, only row 2 has key a and level 1, so one row goes. With OR, ids 1 and 4 go (2
        // rows), which leaves only row 3.
        db.execSQL("INSERT INTO cache VALUES (1, 'a', 0), (2, 'a', 1), (3, 'b', 0), (4, 'c', 1)");

        WhereClause and = new WhereBuilder()
                .add(new WhereClause("cache_key=?", "a"))
                .add(new WhereClause("auth_level=?", 1))
                .build();
        assertEquals(1, db.delete("cache", and.getClause(), and.getArgs()));

        WhereClause or = new WhereBuilder(WhereBuilder.OR)
                .add(new WhereClause("_id=?", 1))
                .add(new WhereClause("_id=?", 4))
                .build();
        assertEquals(2, db.delete("cache", or.getClause(), or.getArgs()));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "cache"));
    }
}
